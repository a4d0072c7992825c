package com.jalnotia.americanenglishvocab;

import android.os.Bundle;
import android.widget.Toast;

import com.jalnotia.americanenglishvocab.common.Def;
import com.jalnotia.americanenglishvocab.database.BookMarkDB;

/**
 * The scored test of a category, opened with Def.EXTRA_CATEFORY_ENTRY: the listening questions,
 * where a right answer adds Def.NUM_SCORE_CORRECT and a wrong one or a timeout adds
 * Def.NUM_SCORE_INCORRECT, kept between 0 and Def.NUMBER_SCORE_MAX. At the maximum the category is
 * complete and the test ends.
 */
public class TestActivity extends ListeningTestActivity {

	private int score;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		score = new BookMarkDB(this).getScore(categoryEntry.getId());
		showScore();
	}

	public void addScore(int points) {
		score = Math.max(0, Math.min(Def.NUMBER_SCORE_MAX, score + points));
		new BookMarkDB(this).setScore(categoryEntry.getId(), score);
		showScore();
		if (score == Def.NUMBER_SCORE_MAX) {
			Toast.makeText(this, R.string.complete_topic, Toast.LENGTH_LONG).show();
			finish();
		}
	}

	private void showScore() {
		getSupportActionBar().setSubtitle(score + " / " + Def.NUMBER_SCORE_MAX);
	}
}
