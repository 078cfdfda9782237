/*
 * Stand-in for the Facebook SDK (sign-in, share, game requests, app events; a service that can't be
 * had here): called members only. Its dialogs open com.facebook.FacebookActivity for a result, as
 * the real ones do, and the answer comes back through onActivityResult and CallbackManager.
 */
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        Log.i("FacebookSdk", "initialized for " + context.getPackageName());
    }
}
