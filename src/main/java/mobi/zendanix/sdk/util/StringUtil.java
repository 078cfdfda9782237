package mobi.zendanix.sdk.util;

import android.text.TextUtils;
import android.util.Base64;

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

    /**
     * Encodes text for the SDK's one-line files (Base64 of UTF-8, no ';' and no line breaks).
     */
    public static String encode(String text) throws Exception {
        return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
    }

    public static String decode(String text) throws Exception {
        return new String(Base64.decode(text, Base64.NO_WRAP), "UTF-8");
    }
}
