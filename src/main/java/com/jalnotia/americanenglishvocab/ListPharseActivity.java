/*
 * Lists the phrases of the category that BaseCategoryActivity loads; tapping a row plays that
 * phrase's sound through PhraseAdapter.show.
 */
package com.jalnotia.americanenglishvocab;

import com.jalnotia.americanenglishvocab.adapter.PhraseAdapter;
import com.jalnotia.americanenglishvocab.base.BaseCategoryActivity;

/**
 * A category's phrases; tapping one plays its sound.
 */
public class ListPharseActivity extends BaseCategoryActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.activity_list;
	}

	@Override
	protected void onLoadPhrases() {
		PhraseAdapter.show(findViewById(R.id.list), phrases);
	}
}
