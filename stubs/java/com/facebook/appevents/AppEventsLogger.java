/*
 * Stand-in for the Facebook SDK's AppEventsLogger (see com.facebook.FacebookSdk): logs each app
 * event and keeps them, in order, for a reader.
 */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;

public class AppEventsLogger {
    /** Each logged event: {name, value}. */
    public static final List<Object[]> events = Collections.synchronizedList(new ArrayList<Object[]>());

    private AppEventsLogger() {
    }

    public static void activateApp(Context context) {
        log("fb_mobile_activate_app", 0);
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        log(eventName, 0);
    }

    public void logEvent(String eventName, double value) {
        log(eventName, value);
    }

    /**
     * The bundle is dropped, unlike the real logger, which sends it.
     */
    public void logEvent(String eventName, double value, Bundle parameters) {
        log(eventName, value);
    }

    public void logPurchase(BigDecimal amount, Currency currency) {
        // Currency joins the name; the real logger sends it as a parameter.
        log("fb_mobile_purchase " + currency.getCurrencyCode(), amount.doubleValue());
    }

    private static void log(String eventName, double value) {
        Log.i("AppEvents", eventName + " " + value);
        events.add(new Object[] {eventName, value});
    }
}
