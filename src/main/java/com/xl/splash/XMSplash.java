package com.xl.splash;

import android.app.Activity;

/**
 * One splash of a sequence; it tells the listener when it is over.
 */
public abstract class XMSplash {
    public abstract void play(Activity activity, XMSplashListener listener);
}
