package mobi.zendanix.sdk.util;

import android.content.Context;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipFile;

/**
 * Reads the channel appendix attached to the installed APK: the APK's zip comment, written by the
 * channel packer as "KEY=value" lines (PACKAGE_ID, CHANNEL_ID, CHANNEL_PARAM1..4, EXTRA_PACKAGE,
 * EXTRA_PACKAGE_SIZE).
 */
public class Helper {

    /**
     * Returns null when the APK carries no appendix.
     */
    public static Map<String, String> getPackageInfo(Context context) throws Exception {
        ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir);
        String comment;
        try {
            comment = apk.getComment();
        } finally {
            apk.close();
        }
        if (StringUtil.isEmpty(comment)) {
            return null;
        }
        Properties properties = new Properties();
        properties.load(new StringReader(comment));
        Map<String, String> info = new HashMap<String, String>();
        for (String key : properties.stringPropertyNames()) {
            info.put(key, properties.getProperty(key));
        }
        return info;
    }
}
