/*
 * Android service that asks the server for updates and applies them. start and checkNow send
 * intents that onStartCommand routes to checkUpdate, which skips the call while less than
 * CHECK_INTERVAL milliseconds have passed since the last attempt, or to checkUpdateNow, which
 * requests at once when the network is available. When the response reports an available update,
 * the callback adopts the server's interval and queues a ConfigApplyTask on a single-thread
 * executor, so applies run one at a time in submission order.
 */
package mobi.zendanix.sdk.update;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mobi.zendanix.sdk.ZendaNixSDK;
import mobi.zendanix.sdk.server.ServerCallback;
import mobi.zendanix.sdk.server.ServerRequest;
import mobi.zendanix.sdk.server.ServerResponse;
import mobi.zendanix.sdk.update.check.CheckUpdateResponse;
import mobi.zendanix.sdk.update.check.UpdateRequestFactory;
import mobi.zendanix.sdk.update.download.ConfigApplyTask;

public class UpdateService extends Service {
    public static final String ACTION_START = "mobi.zendanix.sdk.update.START_SERVICE";
    public static final String CHECK_NOW = "mobi.zendanix.sdk.update.CHECK_NOW";

    /**
     * 60 * 6000 = 360000 ms. Static, so the server's interval set by the callback applies to every
     * later check in the process.
     */
    public static int CHECK_INTERVAL = 60 * 6000; //六分钟检查一次更新;

    private final IBinder binder = new LocalBinder();

    /**
     * Zero at start, so the first START triggers a check: delta is then the current epoch time,
     * far above any interval.
     */
    private long lastCheckTime = 0;

    private ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, UpdateService.class);
        intent.setAction(ACTION_START);
        context.startService(intent);
    }

    public static void checkNow(Context context) {
        Intent intent = new Intent(context, UpdateService.class);
        intent.setAction(CHECK_NOW);
        context.startService(intent);
    }

    @TargetApi(Build.VERSION_CODES.ECLAIR)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (ACTION_START.equals(intent.getAction())) {
                checkUpdate();
            } else if (CHECK_NOW.equals(intent.getAction())) {
                checkUpdateNow();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public void checkUpdate() {
        long delta = System.currentTimeMillis() - lastCheckTime;
        // E.g. a START 120000 ms after the last attempt returns here, as 120000 < 360000.
        if (delta < CHECK_INTERVAL) {
            return;
        }
        checkUpdateNow();
    }

    public void checkUpdateNow() {
        // Stamped before the network test, so an attempt made offline still starts a new interval.
        lastCheckTime = System.currentTimeMillis();
        ZendaNixSDK zendaNixSDK = ZendaNixSDK.getInstance(getApplicationContext());
        if (zendaNixSDK.isNetworkAvaliable() == false) {
            return;
        }
        ServerRequest request = UpdateRequestFactory.buildRequest(zendaNixSDK);
        ServerCallback callback=new ServerCallback() {
            @Override
            public void onResonse(ServerResponse response) {
                handleResponse((CheckUpdateResponse)response);
            }

            public void handleResponse(CheckUpdateResponse response){
                applyUpdate(response);
            }

            public void applyUpdate(CheckUpdateResponse response){
                if (ServerResponse.isOK(response) && response.isAvailable()) {
                    CHECK_INTERVAL = response.getCheckInterval();
                    executor.execute(new ConfigApplyTask(getApplicationContext(),response.getContent()));
                }
            }
        };
        zendaNixSDK.makeRequest(request, callback);
    }

    @Override
    public void onDestroy() {
        // Queued apply tasks still run; no new ones are accepted.
        executor.shutdown();
        super.onDestroy();
    }

    public class LocalBinder extends Binder {
        /**
         * Lets a client bound in the same process call the service's methods directly.
         */
        public UpdateService getService() {
            return UpdateService.this;
        }
    }
}
