/*
 * On/off switch for SDK debug output: messages go to Logcat under "sdk_debug" and exceptions print
 * their stack traces, but only while debug is true.
 */
package mobi.zendanix.integrate.util;

import android.util.Log;

public class DebugLog {
    /**
     * Starts false and is public and static, so any code can turn logging on for the whole
     * process.
     */
    public static boolean debug = false;

    public static void log(String message) {
        if (debug) {
            // Appending "" turns a null message into the text "null" before logging.
            Log.e("sdk_debug", message + "");
        }
    }

    public static void logException(Exception e) {
        if (debug) {
            e.printStackTrace();
        }
    }
}
