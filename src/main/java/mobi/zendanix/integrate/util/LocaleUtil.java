package mobi.zendanix.integrate.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import mobi.zendanix.integrate.game.Constants;

/**
 * Sets the resources' locale from Constants.LANGUAGE_TYPE: "TW" is Traditional Chinese, anything
 * else English.
 */
public class LocaleUtil {

	public static void applyLocale(Context context) {
		Locale locale = "TW".equals(Constants.LANGUAGE_TYPE) ? Locale.TRADITIONAL_CHINESE : Locale.ENGLISH;
		Resources resources = context.getResources();
		Configuration configuration = resources.getConfiguration();
		configuration.setLocale(locale);
		resources.updateConfiguration(configuration, resources.getDisplayMetrics());
	}
}
