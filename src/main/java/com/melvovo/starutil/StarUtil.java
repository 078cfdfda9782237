package com.melvovo.starutil;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.unity3d.player.UnityPlayer;

public class StarUtil {
    /**
     * Returns an empty string when the key is absent, its value is null or the lookup fails, so
     * callers never receive null.
     */
    public static String getMeta(String key) {
        Object val = getObjectFromApplicationMetaData(UnityPlayer.currentActivity, key);
        return val == null ? "" : val.toString();
    }

    public static Object getObjectFromApplicationMetaData(Activity activity, String infoName) {
        Object o = null;
        try {
            Context context = activity.getApplicationContext();
            return getObjectFromApplicationMetaData(context, infoName);
        } catch (Exception e) {
            return o;
        }
    }

    public static Object getObjectFromApplicationMetaData(Context context, String infoName) {
        Object o = null;
        try {
            ApplicationInfo info = getApplicationInfo(context);
            return info.metaData.get(infoName);
        } catch (Exception e) {
            return o;
        }
    }

    public static ApplicationInfo getApplicationInfo(Context context) {
        ApplicationInfo info = null;
        try {
            // Flag 128 asks for meta-data; without it info.metaData stays null and every lookup
            // above returns null.
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return info;
        }
    }
}
