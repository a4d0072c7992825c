/* Stand-in for the maker's eaglecs library (not served by any registry): plain "rate this app" screen. */
package eaglecs.lib.awabeapp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import eaglecs.lib.common.UtilFunction;
import eaglecs.lib.controler.ReferenceControl;

/**
 * "Rate this app" keeps that the app was rated and that the rating may be skipped, and opens the
 * store page; "Not now" keeps only that the rating may be skipped.
 */
public class RatingJalnotiaAppActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView rate = new TextView(this);
		rate.setText("Rate this app");
		rate.setOnClickListener(v -> {
			ReferenceControl.setBooleanValue(this, "rated_app", true);
			ReferenceControl.setBooleanValue(this, "skip_rating_app", true);
			UtilFunction.gotoAppMarket(this, getPackageName());
			finish();
		});
		TextView notNow = new TextView(this);
		notNow.setText("Not now");
		notNow.setOnClickListener(v -> {
			ReferenceControl.setBooleanValue(this, "skip_rating_app", true);
			finish();
		});
		layout.addView(rate);
		layout.addView(notNow);
		setContentView(layout);
	}
}
