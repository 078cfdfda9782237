package mobi.zendanix.sdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads the application's meta-data from the manifest.
 */
public class MetaDataUtil {

    /**
     * A numeric android:value arrives as a number, so the value is read as an Object.
     */
    public static String getString(Context context, String key, String def) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null || !info.metaData.containsKey(key)) {
                return def;
            }
            return String.valueOf(info.metaData.get(key));
        } catch (Exception e) {
            return def;
        }
    }
}
