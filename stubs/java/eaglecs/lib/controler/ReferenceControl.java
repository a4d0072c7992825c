/* Stand-in for the maker's eaglecs library (not served by any registry): app preferences. */
package eaglecs.lib.controler;

import android.content.Context;
import android.content.SharedPreferences;

public class ReferenceControl {
	private static SharedPreferences prefs(Context c) {
		return c.getSharedPreferences("reference_control", Context.MODE_PRIVATE);
	}

	public static int getIntervalHaftHourReminder(Context c) {
		return prefs(c).getInt("interval_haft_hour_reminder", 4);
	}

	public static void setIntervalHaftHourReminder(Context c, int halfHours) {
		prefs(c).edit().putInt("interval_haft_hour_reminder", halfHours).apply();
	}

	public static boolean isRatedApp(Context c) {
		return prefs(c).getBoolean("rated_app", false);
	}

	public static int getIntValue(Context c, String key) {
		return prefs(c).getInt(key, 0);
	}

	public static void setIntValue(Context c, String key, int value) {
		prefs(c).edit().putInt(key, value).apply();
	}

	public static void setBooleanValue(Context c, String key, boolean value) {
		prefs(c).edit().putBoolean(key, value).apply();
	}
}
