package com.jalnotia.americanenglishvocab.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalnotia.americanenglishvocab.R;
import com.jalnotia.americanenglishvocab.SplashActivity;
import com.jalnotia.americanenglishvocab.common.Util;

/**
 * The daily alarm that Util.setAlarmLearnDaily sets: a notification asking to learn today, which
 * opens the app.
 */
public class AlarmDailyReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Util.notify(context, 1, context.getString(R.string.app_name), context.getString(R.string.learn_today),
				new Intent(context, SplashActivity.class));
	}
}
