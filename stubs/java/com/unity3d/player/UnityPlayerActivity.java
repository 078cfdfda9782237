/*
 * Stand-in for the Unity engine's UnityPlayerActivity: an Activity whose content view is the
 * engine's view, mUnityPlayer.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        UnityPlayer.currentActivity = this;
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
    }

    /** Ends the engine's view. */
    public void destroy() {
        mUnityPlayer.removeAllViews();
    }
}
