/*
 * Carries channel identifiers and parameters plus an extra-package path and size, as parsed from a
 * string map by AppendixLoader. AppInfoUtil copies the six channel values into AppInfo. The
 * extra-package pair appears in toString but not in toJSON. The size setter takes text, so the int
 * field is 0 when that text was null or empty.
 */
package mobi.zendanix.sdk.app.appendix;

import mobi.zendanix.sdk.json.JSONString;
import mobi.zendanix.sdk.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class Appendix implements JSONString {
    /**
     * 通道-包id
     */
    private String packageId;
    /**
     * 通道-渠道id
     */
    private String channelId;
    /**
     * 通道分配的参数1
     */
    private String channelParam1;
    /**
     * 通道分配的参数2
     */
    private String channelParam2;
    /**
     * 通道分配的参数3
     */
    private String channelParam3;
    /**
     * 通道分配的参数4
     */
    private String channelParam4;

    /**
     * 附加的内容路径
     */
    private String extraPackage;

    /**
     * 附加的内容大小
     */
    private int extraPackageSize;

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelParam1() {
        return channelParam1;
    }

    public void setChannelParam1(String channelParam1) {
        this.channelParam1 = channelParam1;
    }

    public String getChannelParam2() {
        return channelParam2;
    }

    public void setChannelParam2(String channelParam2) {
        this.channelParam2 = channelParam2;
    }

    public String getChannelParam3() {
        return channelParam3;
    }

    public void setChannelParam3(String channelParam3) {
        this.channelParam3 = channelParam3;
    }

    public String getChannelParam4() {
        return channelParam4;
    }

    public void setChannelParam4(String channelParam4) {
        this.channelParam4 = channelParam4;
    }

    public String getExtraPackage() {
        return extraPackage;
    }

    public void setExtraPackage(String extraPackage) {
        this.extraPackage = extraPackage;
    }

    public int getExtraPackageSize() {
        return extraPackageSize;
    }

    /**
     * Takes a string because the loader passes raw map values. Null or "" give 0, and any other
     * text is converted by StringUtil.toInt; for example "1024" gives 1024.
     */
    public void setExtraPackageSize(String extraPackageSize) {
        if (extraPackageSize == null || "".equals(extraPackageSize)) {
            this.extraPackageSize = 0;
        } else {
            this.extraPackageSize = StringUtil.toInt(extraPackageSize);
        }
    }

    /**
     * Shows all eight fields, including the extra-package pair that toJSON leaves out.
     */
    @Override
    public String toString() {
        return "Appendix{" +
                "packageId='" + packageId + '\'' +
                ", channelId='" + channelId + '\'' +
                ", channelParam1='" + channelParam1 + '\'' +
                ", channelParam2='" + channelParam2 + '\'' +
                ", channelParam3='" + channelParam3 + '\'' +
                ", channelParam4='" + channelParam4 + '\'' +
                ", extraPackage='" + extraPackage + '\'' +
                ", extraPackageSize='" + extraPackageSize + '\'' +
                '}';
    }

    @Override
    public String toJSON() {
        JSONObject obj = new JSONObject();
        try {
            // org.json removes a key when its value is null, so only channel fields that were set
            // appear in the JSON.
            obj.put("package_id", packageId);
            obj.put("channel_id", channelId);
            obj.put("channel_param1", channelParam1);
            obj.put("channel_param2", channelParam2);
            obj.put("channel_param3", channelParam3);
            obj.put("channel_param4", channelParam4);
        } catch (JSONException e) {

        }
        // A JSONException from put is swallowed, and the string holds whatever keys were added
        // before it.
        return obj.toString();
    }
}
