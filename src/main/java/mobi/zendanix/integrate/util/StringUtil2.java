package mobi.zendanix.integrate.util;

import android.util.Base64;

/**
 * Encodes text for the SDK's one-line files (Base64 of UTF-8, no ';' and no line breaks).
 */
public class StringUtil2 {

    public static String encode(String text) throws Exception {
        return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
    }

    public static String decode(String text) throws Exception {
        return new String(Base64.decode(text, Base64.NO_WRAP), "UTF-8");
    }
}
