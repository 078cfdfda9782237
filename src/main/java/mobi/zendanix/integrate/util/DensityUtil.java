package mobi.zendanix.integrate.util;

import android.content.Context;

/**
 * dp to px, rounded, at the screen's density.
 */
public class DensityUtil {

	public static int dip2px(Context context, float dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	public static int dpToPx(Context context, int dp) {
		return dip2px(context, dp);
	}
}
