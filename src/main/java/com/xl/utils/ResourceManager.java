/*
 * Looks up a resource id in the app's own package; returns 0 when none exists.
 */
package com.xl.utils;

import android.content.Context;

/**
 * Resource ids by name.
 */
public class ResourceManager {

	public static int getIdByName(Context ctx, String type, String name) {
		return ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
	}
}
