/*
 * Stand-in for the AppsFlyer SDK (an attribution service that can't be had here): it logs what it
 * is given and keeps the tracked events, in order, for a reader.
 */
package com.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    private static final String TAG = "AppsFlyer";

    /** Each tracked event: its name, then its values. */
    public final List<Object[]> events = Collections.synchronizedList(new ArrayList<Object[]>());
    private String customerUserId;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void init(String devKey, AppsFlyerConversionListener listener, Context context) {
        Log.i(TAG, "init with dev key " + devKey);
    }

    public void startTracking(Application application) {
        Log.i(TAG, "tracking " + application.getPackageName());
    }

    public void sendDeepLinkData(Activity activity) {
        Log.i(TAG, "deep link of " + activity.getIntent());
    }

    public void setCustomerUserId(String id) {
        customerUserId = id;
        Log.i(TAG, "customer user id " + id);
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i(TAG, eventName + " " + eventValues + " for " + customerUserId);
        events.add(new Object[] {eventName, eventValues});
    }
}
