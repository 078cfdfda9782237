package mobi.zendanix.integrate.util;

import android.content.Context;

/**
 * Keeps the context that last opened the SDK's screens.
 */
public class ContextUtil {
	public static Context context;

	public static void init(Context context) {
		ContextUtil.context = context;
	}
}
