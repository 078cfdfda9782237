package com.xl.permission;

import android.content.Context;

import java.util.List;

/**
 * Tells the user why the permissions are asked for, then resumes or cancels the request.
 */
public interface Rationale {
	void showRationale(Context context, List<String> permissions, Request request);
}
