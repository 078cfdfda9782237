/*
 * Looks up application-level manifest meta-data for the current Unity activity. The key passes
 * from getMeta through the Activity overload to the Context overload and then to
 * getApplicationInfo. Each failure along that chain collapses into null, including a missing
 * activity, package or meta-data bundle, and getMeta turns null into an empty string.
 */
package com.melvovo.starutil;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.unity3d.player.UnityPlayer;

public class StarUtil {
    public static String getMeta(String key) {
        Object val = getObjectFromApplicationMetaData(UnityPlayer.currentActivity, key);
        // Non-string meta-data values such as integers or booleans come back through toString.
        return val == null ? "" : val.toString();
    }

    public static Object getObjectFromApplicationMetaData(Activity activity, String infoName) {
        try {
            Context context = activity.getApplicationContext();
            return getObjectFromApplicationMetaData(context, infoName);
        } catch (Exception e) {
            return null;
        }
    }

    public static Object getObjectFromApplicationMetaData(Context context, String infoName) {
        try {
            ApplicationInfo info = getApplicationInfo(context);
            return info.metaData.get(infoName);
        } catch (Exception e) {
            return null;
        }
    }

    public static ApplicationInfo getApplicationInfo(Context context) {
        try {
            // Without GET_META_DATA, info.metaData stays null and every lookup above returns null.
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
