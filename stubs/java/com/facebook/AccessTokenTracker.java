/* Stand-in for the Facebook SDK's AccessTokenTracker (see FacebookSdk). */
package com.facebook;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AccessTokenTracker {
    private static final List<AccessTokenTracker> tracking = new CopyOnWriteArrayList<AccessTokenTracker>();

    public AccessTokenTracker() {
        startTracking();
    }

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

    public void startTracking() {
        if (!tracking.contains(this)) {
            tracking.add(this);
        }
    }

    public void stopTracking() {
        tracking.remove(this);
    }

    /**
     * Calls trackers at once, even for an unchanged token, unlike the Facebook SDK.
     */
    static void changed(AccessToken old, AccessToken current) {
        for (AccessTokenTracker tracker : tracking) {
            tracker.onCurrentAccessTokenChanged(old, current);
        }
    }
}
