/*
 * Maps permissions to the display names of the groups that list them, joined in first-seen order.
 */
package com.xl.permission.def;

import android.content.Context;

import com.xl.lrbattle.R;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The names of the permission groups (the arrays calendar, contacts, phone, sms and storage) that
 * the permissions belong to.
 */
class PermissionNames {
	private static final int[][] GROUPS = {
			{R.array.calendar, R.string.permission_name_calendar},
			{R.array.contacts, R.string.permission_name_contacts},
			{R.array.phone, R.string.permission_name_phone},
			{R.array.sms, R.string.permission_name_sms},
			{R.array.storage, R.string.permission_name_storage}};

	static String of(Context context, List<String> permissions) {
		Set<String> names = new LinkedHashSet<String>();
		for (String permission : permissions) {
			for (int[] group : GROUPS) {
				// The arrays are read again for each permission and group; a permission in no
				// group adds nothing.
				if (Arrays.asList(context.getResources().getStringArray(group[0])).contains(permission)) {
					names.add(context.getString(group[1]));
				}
			}
		}
		// Set.toString gives "[a, b]"; removing the brackets leaves "a, b", or an empty string
		// when nothing matched.
		return names.toString().replaceAll("[\\[\\]]", "");
	}
}
