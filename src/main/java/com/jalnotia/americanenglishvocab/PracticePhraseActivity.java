/*
 * Pages through the category's phrases one card at a time: once BaseCategoryActivity has the
 * phrases, onLoadPhrases gives a ViewPager an adapter that builds a PracticePhraseFragment for
 * each position.
 */
package com.jalnotia.americanenglishvocab;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalnotia.americanenglishvocab.base.BaseCategoryActivity;
import com.jalnotia.americanenglishvocab.fragment.PracticePhraseFragment;

/**
 * Speaking practice: one PracticePhraseFragment card a phrase of the category, paged.
 */
public class PracticePhraseActivity extends BaseCategoryActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.activity_practice;
	}

	@Override
	protected void onLoadPhrases() {
		((ViewPager) findViewById(R.id.pager)).setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(),
				FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
			@Override
			public Fragment getItem(int position) {
				return PracticePhraseFragment.newInstance(phrases.get(position));
			}

			@Override
			public int getCount() {
				return phrases.size();
			}
		});
	}
}
