/* Stand-in for the maker's eaglecs library (not served by any registry): plain list of the maker's apps. */
package eaglecs.lib.awabeapp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import eaglecs.lib.common.UtilFunction;

public class JalnotiaAppActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		List<AppEntry> apps = DefJalnotiaApp.appList != null ? DefJalnotiaApp.appList : new ArrayList<>();
		List<String> names = new ArrayList<>();
		for (AppEntry entry : apps) {
			names.add(entry.getName());
		}
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener((parent, view, position, id) ->
				UtilFunction.gotoAppMarket(this, apps.get(position).getStrpackage()));
		setContentView(list);
	}
}
