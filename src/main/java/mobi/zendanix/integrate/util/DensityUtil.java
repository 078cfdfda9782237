package mobi.zendanix.integrate.util;

import android.content.Context;

/**
 * dp to px, rounded, at the screen's density.
 */
public class DensityUtil {

	public static int dpToPx(Context context, float dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}
}
