package mobi.zendanix.integrate.util;

import android.content.Context;

/**
 * Looks resources up by name in the app's package.
 */
public class ResourceIds {

	/**
	 * The string in the current locale; the name itself when there is no such string.
	 */
	public static String getString(Context context, String name) {
		int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
		return id == 0 ? name : context.getString(id);
	}
}
