package com.jalnotia.americanenglishvocab;

import android.content.Intent;
import android.widget.ListView;

import com.jalnotia.americanenglishvocab.adapter.PhraseAdapter;
import com.jalnotia.americanenglishvocab.base.BaseCategoryActivity;
import com.jalnotia.americanenglishvocab.common.Def;
import com.jalnotia.americanenglishvocab.common.Util;
import com.jalnotia.americanenglishvocab.entry.GeneralEntry;

/**
 * A category's phrases; tapping one plays its sound. When the category's sounds are not on
 * storage, DownloadAudioActivity fetches them first.
 */
public class ListPharseActivity extends BaseCategoryActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.activity_list;
	}

	@Override
	protected void onLoadPhrases() {
		PhraseAdapter.show((ListView) findViewById(R.id.list), phrases);
		for (GeneralEntry entry : phrases) {
			if (Util.getAudioFile(this, entry.getTitle()) == null) {
				Intent intent = new Intent(this, DownloadAudioActivity.class);
				intent.putExtra(Def.EXTRA_CATEFORY_ENTRY, categoryEntry);
				startActivityForResult(intent, 0);
				return;
			}
		}
	}
}
