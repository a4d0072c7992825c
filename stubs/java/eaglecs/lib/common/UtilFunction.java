/* Stand-in for the maker's eaglecs library (not served by any registry): small app helpers. */
package eaglecs.lib.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;

public class UtilFunction {
	public static boolean isOnline(Context c) {
		ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isLandScape(Context c) {
		return c.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	public static boolean isTablet(Context c) {
		return c.getResources().getConfiguration().smallestScreenWidthDp >= 600;
	}

	public static int getSreenWidth(Activity a, double ratio) {
		return (int) (a.getResources().getDisplayMetrics().widthPixels * ratio);
	}

	public static void fadeInView(View v, int durationMs) {
		v.setAlpha(0f);
		v.setVisibility(View.VISIBLE);
		v.animate().alpha(1f).setDuration(durationMs);
	}

	public static void share(Activity a, String subject, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		a.startActivity(Intent.createChooser(intent, subject));
	}

	public static void gotoAppMarket(Context c, String packageName) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			c.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
			c.startActivity(intent);
		}
	}

	public static void sendFeedback(Activity a, String subject, String email) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		a.startActivity(intent);
	}

	public static boolean isAppInstall(Context c, String packageName) {
		try {
			c.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static void startPronunciation(Activity a) {
		openMarket(a, "market://search?q=pronunciation");
	}

	public static void startComboTranslate(Activity a) {
		openMarket(a, "market://search?q=translate");
	}

	private static void openMarket(Activity a, String uri) {
		try {
			a.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
		} catch (ActivityNotFoundException e) {
			// no market app: nothing to open
		}
	}
}
