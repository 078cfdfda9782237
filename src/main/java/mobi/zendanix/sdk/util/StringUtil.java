package mobi.zendanix.sdk.util;

import android.text.TextUtils;

public class StringUtil {

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * Throws NumberFormatException for text that is not a number.
     */
    public static int toInt(String text) {
        return Integer.parseInt(text.trim());
    }
}
