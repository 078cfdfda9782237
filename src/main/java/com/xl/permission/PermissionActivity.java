/*
 * Runs the system prompt for the permissions in its intent, then finishes and reports to the
 * Request held in the static field.
 */
package com.xl.permission;

import android.app.Activity;
import android.os.Bundle;

/**
 * A see-through activity that runs the system's permission request for a Request.
 */
public class PermissionActivity extends Activity {
	static final String EXTRA_PERMISSIONS = "permissions";
	static Request request;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), 1);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		finish();
		// The field is cleared before report(), so a Request started from inside the callbacks
		// keeps its own slot.
		Request done = request;
		request = null;
		if (done != null) {
			done.report();
		}
	}
}
