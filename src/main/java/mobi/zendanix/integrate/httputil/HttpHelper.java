/*
 * Sends a JSON string as the body of an HTTP POST through one shared OkHttp client, and returns
 * the queued Call without waiting for the response.
 */
package mobi.zendanix.integrate.httputil;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

/**
 * Posts JSON to the SDK's servers.
 */
public class HttpHelper {
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Created once when the class loads and reused by every post.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Asynchronous: the callback runs on okhttp's worker thread.
     */
    public static Call post(String url, String json, Callback callback) {
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(JSON, json))
                .build();
        Call call = client.newCall(request);
        // enqueue returns at once, so post never blocks; the returned Call lets the caller cancel
        // the request before its callback runs.
        call.enqueue(callback);
        return call;
    }
}
