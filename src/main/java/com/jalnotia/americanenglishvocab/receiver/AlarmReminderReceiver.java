package com.jalnotia.americanenglishvocab.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalnotia.americanenglishvocab.HomeActivity;
import com.jalnotia.americanenglishvocab.common.Def;
import com.jalnotia.americanenglishvocab.common.Util;
import com.jalnotia.americanenglishvocab.database.BookMarkDB;
import com.jalnotia.americanenglishvocab.entry.GeneralEntry;

import java.util.ArrayList;

/**
 * The reminder alarm that Util.setAlarmLearnWordFav sets: a notification with one marked phrase
 * and its meaning, which opens the favourites at that phrase. Nothing is posted with no marks.
 */
public class AlarmReminderReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		ArrayList<GeneralEntry> marked = new BookMarkDB(context).getListBookmark();
		if (marked.isEmpty()) {
			return;
		}
		int pos = Util.random(0, marked.size() - 1);
		GeneralEntry entry = marked.get(pos);
		Intent open = new Intent(context, HomeActivity.class);
		open.putExtra(Def.EXTRA_PHRASE_ENTRY_POS, pos);
		Util.notify(context, 2, entry.getTitle(), entry.getTranslate(), open);
	}
}
