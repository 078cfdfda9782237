package com.xl.permission.def;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.xl.lrbattle.R;

import java.util.List;

/**
 * For permissions refused for good: a dialog that sends the user to the app's settings; the return
 * comes to the activity's onActivityResult with request code 101.
 */
public class DefaultPermissionSetting {
	public static final int REQUEST_CODE = 101;
	private final Activity activity;

	public DefaultPermissionSetting(Activity activity) {
		this.activity = activity;
	}

	public void showSetting(List<String> permissions) {
		new AlertDialog.Builder(activity)
				.setCancelable(false)
				.setTitle(R.string.title_dialog)
				.setMessage(activity.getString(R.string.message_permission_always_failed, PermissionNames.of(activity, permissions)))
				.setPositiveButton(R.string.star_setting, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
								Uri.fromParts("package", activity.getPackageName(), null)), REQUEST_CODE);
					}
				})
				.setNegativeButton(R.string.star_cancel, null)
				.show();
	}
}
