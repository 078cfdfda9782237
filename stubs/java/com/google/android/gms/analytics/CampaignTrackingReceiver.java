/*
 * Stand-in for Google Analytics' CampaignTrackingReceiver (outside code that can't be had here):
 * it logs the campaign referrer it is handed.
 */
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class CampaignTrackingReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("CampaignTracking", "campaign referrer: " + intent.getStringExtra("referrer"));
    }
}
