/* Stand-in for the maker's eaglecs library (not served by any registry): plain promotion screen for one app. */
package eaglecs.lib.awabeapp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import eaglecs.lib.common.UtilFunction;

public class AdmodJalnotiaAppActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppEntry entry = (AppEntry) getIntent().getSerializableExtra("EXTRA_APP_ENTRY");
		TextView text = new TextView(this);
		text.setText(entry.getName());
		text.setOnClickListener(v -> UtilFunction.gotoAppMarket(this, entry.getStrpackage()));
		setContentView(text);
	}
}
