/* Stand-in for the maker's eaglecs library (not served by any registry): the maker's app list and rating flag. */
package eaglecs.lib.awabeapp;

import android.content.Context;

import java.util.ArrayList;

public class DefJalnotiaApp {
	public static ArrayList<AppEntry> appList;

	public static boolean isSkipRatingApp(Context c) {
		return c.getSharedPreferences("reference_control", Context.MODE_PRIVATE).getBoolean("skip_rating_app", false);
	}
}
