package mobi.zendanix.sdk.update.check;

import mobi.zendanix.sdk.json.JSONField;
import mobi.zendanix.sdk.server.ServerResponse;

/**
 * Description: 更新检查的响应; content is the address of the config package.
 */
public class CheckUpdateResponse extends ServerResponse {
    @JSONField("available")
    private boolean available;

    /** ms */
    @JSONField("check_interval")
    private int checkInterval;

    @JSONField("content")
    private String content;

    public boolean isAvailable() {
        return available;
    }

    public int getCheckInterval() {
        return checkInterval;
    }

    public String getContent() {
        return content;
    }
}
