package com.xl.activity;

import android.app.Activity;
import android.os.Bundle;

import com.xl.lrbattle.StarSDK;

/**
 * The host activity of an AIR build of the game; the SDK's messages go to it through
 * StarDragonExtension.
 */
public class FlashPlayerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StarSDK.currentActivity = this;
	}
}
