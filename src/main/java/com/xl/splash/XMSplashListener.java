/*
 * Called once a splash, or the whole sequence, has finished.
 */
package com.xl.splash;

public interface XMSplashListener {
    void onFinish();
}
