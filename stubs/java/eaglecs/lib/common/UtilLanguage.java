/* Stand-in for the maker's eaglecs library (not served by any registry): applies the language to an activity. */
package eaglecs.lib.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class UtilLanguage {
	public static void updateLanguage(Activity a) {
		Resources res = a.getResources();
		Configuration config = res.getConfiguration();
		config.setLocale(Locale.getDefault());
		res.updateConfiguration(config, res.getDisplayMetrics());
	}

	public static String getLanguageCode(Context c) {
		return c.getResources().getConfiguration().getLocales().get(0).getLanguage();
	}
}
