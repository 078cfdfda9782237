/*
 * Empty lifecycle hooks for a new intent and for activity destruction, for subclasses to override.
 */
package com.xl.lrbattle;

import android.app.Activity;
import android.content.Intent;

public class ILauncherLifeCycle{
	public void onNewIntent(Intent intent){
		
	}
	
	public void onDestroy(Activity ctx) {
		
	}
}
