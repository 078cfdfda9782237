package com.xl.permission;

import android.app.Activity;

import java.util.List;

/**
 * Runtime permissions: a request with a rationale and the granted and denied results.
 */
public class AndPermission {

	public static Request with(Activity activity) {
		return new Request(activity);
	}

	/** Whether the user refused one of them for good ("don't ask again"). */
	public static boolean hasAlwaysDeniedPermission(Activity activity, List<String> deniedPermissions) {
		for (String permission : deniedPermissions) {
			if (!activity.shouldShowRequestPermissionRationale(permission)) {
				return true;
			}
		}
		return false;
	}
}
