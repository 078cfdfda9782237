/*
 * Turns the key-value map from Helper.getPackageInfo into an Appendix, and returns null when that
 * map is null or the lookup throws. Absent keys leave fields null, or the size 0. A failure while
 * copying stops further copying, but the partly filled Appendix is still returned.
 */
package mobi.zendanix.sdk.app.appendix;

import android.content.Context;

import java.util.Map;

import mobi.zendanix.sdk.util.Helper;

public class AppendixLoader {
    public static Appendix loadAppendix(Context context) {
        Map<String, String> info = null;

        try {
            info = Helper.getPackageInfo(context);
            if (info == null) {
                return null;
            }
        } catch (Exception e) {
            return null;
        }

        Appendix appendix = new Appendix();

        try {
            appendix.setPackageId(info.get("PACKAGE_ID"));
            appendix.setChannelId(info.get("CHANNEL_ID"));
            appendix.setChannelParam1(info.get("CHANNEL_PARAM1"));
            appendix.setChannelParam2(info.get("CHANNEL_PARAM2"));
            appendix.setChannelParam3(info.get("CHANNEL_PARAM3"));
            appendix.setChannelParam4(info.get("CHANNEL_PARAM4"));
            appendix.setExtraPackage(info.get("EXTRA_PACKAGE"));
            appendix.setExtraPackageSize(info.get("EXTRA_PACKAGE_SIZE"));
        } catch (Exception e) {

        }

        return appendix;
    }
}
