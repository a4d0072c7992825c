/* Stand-in for the maker's eaglecs library (not served by any registry): plain "rate this app" screen. */
package eaglecs.lib.awabeapp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import eaglecs.lib.common.UtilFunction;

public class RatingJalnotiaAppActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("Rate this app");
		text.setOnClickListener(v -> {
			UtilFunction.gotoAppMarket(this, getPackageName());
			finish();
		});
		setContentView(text);
	}
}
