/*
 * Rationale shown as a dialog naming the permission groups; resume calls Request.execute and
 * cancel calls Request.cancel.
 */
package com.xl.permission.def;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.xl.lrbattle.R;
import com.xl.permission.Rationale;
import com.xl.permission.Request;

import java.util.List;

/**
 * A dialog that names the permission groups asked for; "resume" runs the request, "cancel" gives
 * up.
 */
public class DefaultRationale implements Rationale {
	private final Context context;

	public DefaultRationale(Context context) {
		this.context = context;
	}

	@Override
	public void showRationale(Context c, List<String> permissions, final Request request) {
		// Not cancelable, so the dialog closes only through one of its two buttons.
		new AlertDialog.Builder(context)
				.setCancelable(false)
				.setTitle(R.string.title_dialog)
				.setMessage(context.getString(R.string.message_permission_rationale, PermissionNames.of(context, permissions)))
				.setPositiveButton(R.string.star_resume, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// execute marks the request as asked, so a later start() goes straight to
						// the system prompt.
						request.execute();
					}
				})
				.setNegativeButton(R.string.star_cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						request.cancel();
					}
				})
				.show();
	}
}
