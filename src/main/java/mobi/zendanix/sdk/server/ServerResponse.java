package mobi.zendanix.sdk.server;

import mobi.zendanix.sdk.json.JSONField;

/**
 * Description: Server响应对象; code 0 is OK.
 */
public class ServerResponse {
    public static final int CODE_OK = 0;

    @JSONField("code")
    protected int code = -1;

    @JSONField("message")
    protected String message;

    public static boolean isOK(ServerResponse response) {
        return response != null && response.code == CODE_OK;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
