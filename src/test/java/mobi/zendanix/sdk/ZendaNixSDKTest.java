package mobi.zendanix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mobi.zendanix.sdk.server.ServerCallback;
import mobi.zendanix.sdk.server.ServerRequest;
import mobi.zendanix.sdk.server.ServerResponse;
import mobi.zendanix.sdk.update.check.CheckUpdateResponse;
import standin.SdkServer;
import standin.ServerTest;
import standin.Wait;

@RunWith(RobolectricTestRunner.class)
public class ZendaNixSDKTest extends ServerTest {

    /**
     * A separate flag marks that the callback ran, because a null response is a valid answer and
     * cannot serve as the signal.
     */
    private ServerResponse request(String url, Object params) {
        AtomicReference<ServerResponse> answer = new AtomicReference<ServerResponse>();
        // A one-element array lets the anonymous callback set a flag the enclosing method reads.
        boolean[] called = {false};
        ZendaNixSDK.getInstance(RuntimeEnvironment.getApplication()).makeRequest(
                new ServerRequest(url, params, CheckUpdateResponse.class), new ServerCallback<ServerResponse>() {
                    @Override
                    public void onResonse(ServerResponse response) {
                        answer.set(response);
                        called[0] = true;
                    }
                });
        Wait.until(() -> called[0]);
        return answer.get();
    }

    @Test
    public void requestPostsParamsAndMapsTheReply() throws Exception {
        // The route copies "want" and "name" from the posted JSON into the reply, so the
        // assertions prove the params were sent.
        server.route("api.sdkvendor.example/echo", r -> SdkServer.Reply.json("code", 0,
                "available", r.json().getBoolean("want"), "content", r.json().getString("name")));
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("want", true);
        params.put("name", "pkg");
        // The map is posted as JSON and the reply is built as the class given to ServerRequest,
        // hence the cast.
        CheckUpdateResponse response = (CheckUpdateResponse) request("http://api.sdkvendor.example/echo", params);
        assertTrue(ServerResponse.isOK(response));
        assertTrue(response.isAvailable());
        assertEquals("pkg", response.getContent());
    }

    @Test
    public void unreadableReplyGivesNull() {
        // An unrouted path still records one request, but its reply cannot be read as a response,
        // so the callback gets null.
        assertNull(request("http://api.sdkvendor.example/missing", "{}"));
        assertEquals(1, server.to("api.sdkvendor.example/missing").size());
    }
}
