/* Stand-in for the maker's eaglecs library (not served by any registry): plain promotion screen for one app. */
package eaglecs.lib.awabeapp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import eaglecs.lib.common.UtilFunction;
import eaglecs.lib.controler.ReferenceControl;

public class AdmodJalnotiaAppActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppEntry entry = (AppEntry) getIntent().getSerializableExtra("EXTRA_APP_ENTRY");
		// Counts the showings under the app's package name, which the caller reads to skip it.
		ReferenceControl.setIntValue(this, entry.getStrpackage(), ReferenceControl.getIntValue(this, entry.getStrpackage()) + 1);
		TextView text = new TextView(this);
		text.setText(entry.getName());
		text.setOnClickListener(v -> UtilFunction.gotoAppMarket(this, entry.getStrpackage()));
		setContentView(text);
	}
}
