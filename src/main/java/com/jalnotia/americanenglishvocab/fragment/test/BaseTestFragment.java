package com.jalnotia.americanenglishvocab.fragment.test;

import androidx.fragment.app.Fragment;

import com.jalnotia.americanenglishvocab.R;
import com.jalnotia.americanenglishvocab.TestActivity;
import com.jalnotia.americanenglishvocab.common.Def;
import com.jalnotia.americanenglishvocab.common.DefMessage;
import com.jalnotia.americanenglishvocab.common.Util;
import com.jalnotia.americanenglishvocab.entry.GeneralEntry;

/**
 * A card for one phrase, given in its arguments under DefMessage.EXTRA_PHRASE_ENTRY: plays its
 * sound, and the right and wrong answer sounds, which also score in a TestActivity.
 */
public class BaseTestFragment extends Fragment {

	public void playSound() {
		if (!isAdded())
			return;
		GeneralEntry entry = (GeneralEntry) getArguments().getSerializable(DefMessage.EXTRA_PHRASE_ENTRY);
		Util.playAudio(getActivity(), entry.getTitle());
	}

	public void playCorrect() {
		Util.playRaw(getActivity(), R.raw.correct);
		score(Def.NUM_SCORE_CORRECT);
	}

	public void playincorrect() {
		Util.playRaw(getActivity(), R.raw.incorrect);
		score(Def.NUM_SCORE_INCORRECT);
	}

	private void score(int points) {
		if (getActivity() instanceof TestActivity)
			((TestActivity) getActivity()).addScore(points);
	}
}
