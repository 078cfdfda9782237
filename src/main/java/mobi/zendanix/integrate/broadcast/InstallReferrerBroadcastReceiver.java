/*
 * Reacts to an install-referrer broadcast by getting the install's campaign referrer and posting
 * it, with device and SDK fields, as JSON. The Play Store app's version code chooses the path.
 * Below a fixed threshold it reads the referrer extra from the broadcast intent. Otherwise it
 * connects InstallReferrerClient and, once setup is OK, reads the details on a background thread.
 * Both paths hand the intent to CampaignTrackingReceiver and end in uploadInstallReferrer, which
 * uses the context and intent saved in fields by onReceive.
 */
package mobi.zendanix.integrate.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import mobi.zendanix.integrate.game.Constants;
import mobi.zendanix.integrate.util.DebugLog;
import mobi.zendanix.sdk.device.DeviceInfo;
import mobi.zendanix.sdk.device.DeviceInfoUtil;
import mobi.zendanix.integrate.httputil.HttpHelper;

import org.json.JSONObject;

public class InstallReferrerBroadcastReceiver extends BroadcastReceiver {

    /**
     * Kept in a field because the background thread in uploadInstallMessage reads from it and ends
     * its connection.
     */
    private InstallReferrerClient mReferrerClient;
    private Context context;
    private Intent intent;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Gives -1 when the Play Store package cannot be read, which takes the intent-extra path.
        int versionCode = getAppVersionCode(context);
        this.context = context;
        this.intent = intent;
        DebugLog.log("收到广播的回调mAction=" + intent.getAction());
        if (versionCode < 80837300) {
            DebugLog.log("旧版获取渠道来源数据");
            getInstallReferrerData();
        } else {
            DebugLog.log("新版获取渠道来源数据");
            startReferrerConnection();
        }
    }

    private void getInstallReferrerData() {
        try {
            Bundle extras = intent.getExtras();
            // The upload runs only when a referrer extra is present. The intent is still passed on
            // to CampaignTrackingReceiver either way.
            if (extras != null && extras.getString("referrer") != null) {
                String referrer = extras.getString("referrer");
                uploadInstallReferrer(referrer);
            }
            //交给谷歌
            new CampaignTrackingReceiver().onReceive(context, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取Google Play版本号
     */
    public static int getAppVersionCode(Context context) {
        int versionCode = -1;
        try {
            // Reads the version code of the com.android.vending package. Any failure leaves -1.
            versionCode =
                    context.getPackageManager().getPackageInfo("com.android.vending", 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    private void startReferrerConnection() {
        try {
            // Setup is asynchronous; the result comes back through installReferrerStateListener.
            mReferrerClient = InstallReferrerClient.newBuilder(context).build();
            mReferrerClient.startConnection(installReferrerStateListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private InstallReferrerStateListener installReferrerStateListener =
            new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    switch (responseCode) {
                        // Only the OK result leads to an upload. FEATURE_NOT_SUPPORTED and
                        // SERVICE_UNAVAILABLE are logged, and other codes are ignored.
                        case InstallReferrerClient.InstallReferrerResponse.OK:
                            DebugLog.log("与谷歌商店连接成功");
                            //交给谷歌
                            new CampaignTrackingReceiver().onReceive(context, intent);
                            uploadInstallMessage();

                            break;
                        case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                            DebugLog.log("与谷歌商店连接失败败：API not available on the current Play Store app");
                            break;
                        case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                            DebugLog.log(
                                    "InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE");
                            break;
                    }
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {
                    DebugLog.log("onInstallReferrerServiceDisconnected()");
                    // Reconnects at once after a disconnect, using the same listener, so a
                    // successful setup can trigger another upload.
                    startReferrerConnection();
                }
            };

    /**
     * 获取安装来源数据，并上传
     */
    private void uploadInstallMessage() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Waits 5 seconds before reading the details. This runs on its own thread, so
                    // the receiver's callback is not blocked.
                    Thread.sleep(5000);
                    ReferrerDetails response = mReferrerClient.getInstallReferrer();
                    // The connection is ended right after the details are read; later calls on
                    // mReferrerClient need a new startConnection.
                    mReferrerClient.endConnection();
                    String referrerUrl = response.getInstallReferrer();
                    long referrerClickTime = response.getReferrerClickTimestampSeconds();
                    long appInstallTime = response.getInstallBeginTimestampSeconds();
                    // Adds the two timestamps as extra key=value pairs. For example,
                    // "utm_source=x" becomes
                    // "utm_source=x&referrerClickTimestampSeconds=10&installBeginTimestampSeconds=12".
                    String returnMsg = referrerUrl + "&referrerClickTimestampSeconds=" + referrerClickTime;
                    returnMsg = returnMsg + "&installBeginTimestampSeconds=" + appInstallTime;
                    uploadInstallReferrer(returnMsg);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 上传渠道来源数据
     */
    private void uploadInstallReferrer(String referrerUrl) {
        // Starts from the referrer's own pairs, so the device and SDK keys put below overwrite any
        // referrer pair that has the same name.
        JSONObject jsonObject = getSplitData(referrerUrl);
        try {
            DeviceInfo deviceInfo = DeviceInfoUtil.getDeviceInfo(context);
            // Nothing is posted when DeviceInfoUtil returns null.
            if (deviceInfo != null) {
                jsonObject.put("android_id", deviceInfo.getAndroidId());
                jsonObject.put("serial_number", deviceInfo.getSerialNumber());
                jsonObject.put("mac", deviceInfo.getMac());
                jsonObject.put("device_code", Constants.DEVICE_ID);
                jsonObject.put("package_id", Constants.ZENDANIX_PACKET_ID);
                jsonObject.put("game_id", Constants.ZENDANIX_GAME_ID);
                // Sent as the fixed integer 1.
                jsonObject.put("platform", 1);
                jsonObject.put("sdk_version", Constants.SDK_VERSION_NAME);
                jsonObject.put("lang", Constants.LANGUAGE_TYPE);

                DebugLog.log("上传安装来源的数据==" + jsonObject.toString());
                // Posts asynchronously through HttpHelper; the result is only logged, and a failed
                // request is not retried.
                HttpHelper.post("https://passport.sdk-platform.example/log/install",
                        jsonObject.toString(),
                        new Callback() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                DebugLog.log("上传渠道来源数据失败" + request.toString());
                                e.printStackTrace();
                            }

                            @Override
                            public void onResponse(Response response) throws IOException {
                                DebugLog.log("上报渠道来源数据返回的response=" + response);
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拆分渠道来源的数据
     */
    private JSONObject getSplitData(String data) {
        JSONObject jsonObject = new JSONObject();
        // Splits on '&' into pairs and each pair on '='. For example, "a=1&b=2" gives
        // {"a":"1","b":"2"}, and a later duplicate key replaces the earlier one.
        String[] split = data.split("&");
        for (String keyValue : split) {
            String[] splits = keyValue.split("=");
            for (int i = 0; i < splits.length; i++) {
                try {
                    // Only the first two parts are used, so "a=1=2" stores a as "1". A pair with
                    // no '=' throws on splits[1]; the exception is caught and that pair is left
                    // out.
                    jsonObject.put(splits[0], splits[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonObject;
    }
}
