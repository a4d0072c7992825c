package com.jalnotia.americanenglishvocab;

import com.jalnotia.americanenglishvocab.base.BaseCategoryActivity;
import com.jalnotia.americanenglishvocab.common.Util;
import com.jalnotia.americanenglishvocab.fragment.ListeningPhraseFragment;

/**
 * Listening test: asks the category's phrases in turn, each with two other phrases of the category
 * as wrong choices, and starts again after the last.
 */
public class ListeningTestActivity extends BaseCategoryActivity {

	private int position = -1;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_test;
	}

	@Override
	protected void onLoadPhrases() {
		if (phrases.size() >= 3)
			nextQuestion();
	}

	public void nextQuestion() {
		if (isFinishing())
			return;
		position = (position + 1) % phrases.size();
		int last = phrases.size() - 1;
		int ran2 = Util.getRandomIndex(position, 0, last);
		int ran3 = ran2;
		while (ran3 == ran2)
			ran3 = Util.getRandomIndex(position, 0, last);
		getSupportFragmentManager().beginTransaction().replace(R.id.container, ListeningPhraseFragment
				.newInstance(phrases.get(position), phrases.get(ran2), phrases.get(ran3))).commit();
	}
}
