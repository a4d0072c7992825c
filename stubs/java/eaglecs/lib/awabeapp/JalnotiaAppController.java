/* Stand-in for the maker's eaglecs library (not served by any registry): reads the downloaded app list. */
package eaglecs.lib.awabeapp;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import eaglecs.lib.common.UtilStorage;
import eaglecs.lib.common.WebserviceMess;

public class JalnotiaAppController extends AsyncTask<Void, Void, Object> {
	private final Context context;
	private final Handler handler;
	private final WebserviceMess req;

	public JalnotiaAppController(Context c, Handler handler, WebserviceMess req) {
		this.context = c;
		this.handler = handler;
		this.req = req;
	}

	@Override
	protected Object doInBackground(Void... params) {
		int id = context.getResources().getIdentifier("sdcard_jalnotia_db_new", "string", context.getPackageName());
		File file = UtilStorage.getCacheFile(context, "com.jalnotia", context.getString(id));
		ArrayList<AppEntry> list = new ArrayList<>();
		if (file != null) {
			try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
				String line;
				while ((line = reader.readLine()) != null) {
					line = line.trim();
					if (line.isEmpty()) {
						continue;
					}
					String[] parts = line.split("\\|", 2);
					list.add(new AppEntry(parts[0], parts.length > 1 ? parts[1] : parts[0]));
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		WebserviceMess result = new WebserviceMess();
		result.setMessId(req.getMessId());
		result.setData(list);
		return result;
	}

	@Override
	protected void onPostExecute(Object result) {
		handler.obtainMessage(req.getMessId(), result).sendToTarget();
	}
}
