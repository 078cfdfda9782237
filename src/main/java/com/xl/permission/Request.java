package com.xl.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A runtime-permission request. start() reports onGranted when all are granted; otherwise it shows
 * the rationale (before the first system prompt, if asked to) and runs the system request through
 * PermissionActivity, then reports onGranted or onDenied.
 */
public class Request {
	private final Activity activity;
	private String[] permissions = new String[0];
	private Rationale rationale;
	private boolean firstShowRationale;
	private boolean asked;
	private Action granted;
	private Action denied;

	Request(Activity activity) {
		this.activity = activity;
	}

	public Request permission(String... permissions) {
		this.permissions = permissions;
		return this;
	}

	public Request rationale(Rationale rationale) {
		this.rationale = rationale;
		return this;
	}

	public Request setFirstShowRationale(boolean firstShowRationale) {
		this.firstShowRationale = firstShowRationale;
		return this;
	}

	public Request onGranted(Action granted) {
		this.granted = granted;
		return this;
	}

	public Request onDenied(Action denied) {
		this.denied = denied;
		return this;
	}

	public void start() {
		List<String> deniedList = getDeniedPermissions();
		if (deniedList.isEmpty()) {
			report();
		} else if (rationale != null && firstShowRationale && !asked) {
			rationale.showRationale(activity, deniedList, this);
		} else {
			execute();
		}
	}

	/** Runs the system request. */
	public void execute() {
		asked = true;
		PermissionActivity.request = this;
		activity.startActivity(new Intent(activity, PermissionActivity.class)
				.putExtra(PermissionActivity.EXTRA_PERMISSIONS, getDeniedPermissions().toArray(new String[0])));
	}

	/** Gives up: the permissions not granted are reported denied. */
	public void cancel() {
		if (denied != null) {
			denied.onAction(getDeniedPermissions());
		}
	}

	/** The permissions still denied. */
	public List<String> getDeniedPermissions() {
		List<String> list = new ArrayList<String>();
		for (String permission : permissions) {
			if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				list.add(permission);
			}
		}
		return list;
	}

	void report() {
		List<String> deniedList = getDeniedPermissions();
		if (deniedList.isEmpty()) {
			if (granted != null) {
				granted.onAction(Arrays.asList(permissions));
			}
		} else if (denied != null) {
			denied.onAction(deniedList);
		}
	}
}
