package mobi.zendanix.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Map;

import mobi.zendanix.integrate.httputil.HttpHelper;
import mobi.zendanix.sdk.android.log.Logger;
import mobi.zendanix.sdk.device.DeviceInfoUtil;
import mobi.zendanix.sdk.json.JSONMapper;
import mobi.zendanix.sdk.json.JSONMapperFactory;
import mobi.zendanix.sdk.server.ServerCallback;
import mobi.zendanix.sdk.server.ServerRequest;
import mobi.zendanix.sdk.server.ServerResponse;

/**
 * Description: SDK入口, sends server requests and maps their replies.
 */
public class ZendaNixSDK {
    private static ZendaNixSDK sInstance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ZendaNixSDK(Context context) {
        this.context = context;
    }

    public static synchronized ZendaNixSDK getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ZendaNixSDK(context.getApplicationContext());
        }
        return sInstance;
    }

    public Context getContext() {
        return context;
    }

    public boolean isNetworkAvaliable() {
        return DeviceInfoUtil.isNetworkConnected(context);
    }

    /**
     * Posts the request's params as JSON, maps the reply into the request's response class and
     * hands it to the callback on the main thread: null when the request or the mapping fails.
     */
    public void makeRequest(final ServerRequest request, final ServerCallback callback) {
        Object params = request.getParams();
        String body;
        if (params instanceof Map) {
            JSONMapper mapper = JSONMapperFactory.getInstance().getMapper(params.getClass());
            body = mapper.getJson(params);
        } else {
            body = params == null ? "{}" : String.valueOf(params);
        }
        HttpHelper.post(request.getUrl(), body, new Callback() {
            @Override
            public void onFailure(Request req, IOException e) {
                Logger.e(e);
                deliver(callback, null);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String json = response.body().string();
                deliver(callback, (ServerResponse) JSONMapperFactory.getInstance()
                        .getMapper(request.getResponseClass()).getObject(json));
            }
        });
    }

    private void deliver(final ServerCallback callback, final ServerResponse response) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResonse(response);
            }
        });
    }
}
