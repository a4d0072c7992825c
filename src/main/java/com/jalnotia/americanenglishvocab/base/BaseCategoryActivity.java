package com.jalnotia.americanenglishvocab.base;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.jalnotia.americanenglishvocab.DownloadAudioActivity;
import com.jalnotia.americanenglishvocab.R;
import com.jalnotia.americanenglishvocab.common.Def;
import com.jalnotia.americanenglishvocab.common.Util;
import com.jalnotia.americanenglishvocab.controller.ServerDataController;
import com.jalnotia.americanenglishvocab.entry.GeneralEntry;

import eaglecs.lib.common.UtilLanguage;
import eaglecs.lib.common.WebserviceMess;

import java.util.ArrayList;

/**
 * A screen of one category, opened with Def.EXTRA_CATEFORY_ENTRY or with its "CATEGORY_ID": shows
 * its title in the toolbar and loads its phrases through ServerDataController. When the phrases'
 * sounds are not on storage, DownloadAudioActivity fetches them before the phrases are laid out.
 */
public abstract class BaseCategoryActivity extends AppCompatActivity {

	protected GeneralEntry categoryEntry;
	protected ArrayList<GeneralEntry> phrases = new ArrayList<GeneralEntry>();

	protected abstract int getLayoutId();

	protected abstract void onLoadPhrases();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UtilLanguage.updateLanguage(this);
		setContentView(getLayoutId());
		setSupportActionBar(findViewById(R.id.toolbar));
		categoryEntry = (GeneralEntry) getIntent().getSerializableExtra(Def.EXTRA_CATEFORY_ENTRY);
		int categoryId = getIntent().getIntExtra("CATEGORY_ID", 0);
		if (categoryEntry == null) {
			request(Def.MESS_ID_GET_CATEGORY, categoryId);
		} else {
			setTitle(categoryEntry.getTitle());
			request(Def.MESS_ID_GET_LIST_TOPIC, categoryEntry.getId());
		}
	}

	private void request(int messId, int categoryId) {
		WebserviceMess mess = new WebserviceMess();
		mess.setMessId(messId);
		mess.setData(categoryId);
		new ServerDataController(this, handler, mess).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	Handler handler = new Handler(msg -> {
		Object data = ((WebserviceMess) msg.obj).getData();
		if (msg.what == Def.MESS_ID_GET_CATEGORY) {
			categoryEntry = (GeneralEntry) data;
			// The phrases are asked for once the category is known, as DownloadAudioActivity needs it.
			if (categoryEntry != null) {
				setTitle(categoryEntry.getTitle());
				request(Def.MESS_ID_GET_LIST_TOPIC, categoryEntry.getId());
			}
		} else if (!isFinishing()) {
			phrases = (ArrayList<GeneralEntry>) data;
			for (GeneralEntry entry : phrases) {
				if (Util.getAudioFile(this, entry.getTitle()) == null) {
					Intent intent = new Intent(this, DownloadAudioActivity.class);
					intent.putExtra(Def.EXTRA_CATEFORY_ENTRY, categoryEntry);
					startActivityForResult(intent, 0);
					return false;
				}
			}
			onLoadPhrases();
		}
		return false;
	});

	/** DownloadAudioActivity has returned: the phrases are laid out, with or without their sounds. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		onLoadPhrases();
	}
}
