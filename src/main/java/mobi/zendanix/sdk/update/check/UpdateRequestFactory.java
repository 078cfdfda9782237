package mobi.zendanix.sdk.update.check;

import java.util.HashMap;
import java.util.Map;

import mobi.zendanix.sdk.ZendaNixSDK;
import mobi.zendanix.sdk.app.AppInfoUtil;
import mobi.zendanix.sdk.device.DeviceInfoUtil;
import mobi.zendanix.sdk.server.ServerKeyValueRequest;
import mobi.zendanix.sdk.server.ServerRequest;

/**
 * Description: 构建更新检查请求, sending the app and device info.
 */
public class UpdateRequestFactory {
    public static final String CHECK_UPDATE = "http://api.sdkvendor.example/sdk/check_update";

    public static ServerRequest buildRequest(ZendaNixSDK sdk) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app", AppInfoUtil.getAppInfo(sdk.getContext()));
        params.put("device", DeviceInfoUtil.getDeviceInfo(sdk.getContext()));
        return new ServerKeyValueRequest(CHECK_UPDATE, params, CheckUpdateResponse.class);
    }
}
