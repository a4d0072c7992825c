package com.jalnotia.americanenglishvocab;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.jalnotia.americanenglishvocab.common.Def;
import com.jalnotia.americanenglishvocab.controller.ServerDataController;

import eaglecs.lib.common.WebserviceMess;

/**
 * The launcher: copies the database out of the assets on first start, then opens HomeActivity.
 * Without a storage folder with room it says so and opens nothing.
 */
public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebserviceMess mess = new WebserviceMess();
		mess.setMessId(Def.MESS_ID_CHECK_DB_ON_START_UP);
		new ServerDataController(this, handler, mess).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	Handler handler = new Handler(msg -> {
		if (((WebserviceMess) msg.obj).getErrorCode() == Def.RST_CODE_OK) {
			startActivity(new Intent(this, HomeActivity.class));
			finish();
		} else {
			TextView message = new TextView(this);
			message.setText(R.string.no_sdcard);
			setContentView(message);
		}
		return false;
	});
}
