/*
 * Tests the listening quiz: one card at a time in the activity's container, three answer buttons,
 * a countdown and a score shown in the subtitle. answer taps the button showing a title, or the
 * first one that doesn't, and idleFor moves the main looper's clock so timers and delayed card
 * changes fire without real waiting. The scored test keeps each category's score out of 200 in
 * BookMarkDB, and a category's test opens only once the category before it is complete.
 */
package com.jalnotia.americanenglishvocab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.jalnotia.americanenglishvocab.common.Util;
import com.jalnotia.americanenglishvocab.database.BookMarkDB;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class QuizTest extends AppTest {

	static final int[] ANSWERS = { R.id.tv_answer1, R.id.tv_answer2, R.id.tv_answer3 };

	/**
	 * Cards are added after the activity starts, so this waits first for a fragment in the
	 * container and then for its view.
	 */
	static View card(AppCompatActivity test) {
		waitFor(() -> test.getSupportFragmentManager().findFragmentById(R.id.container) != null);
		Fragment card = test.getSupportFragmentManager().findFragmentById(R.id.container);
		waitFor(() -> card.getView() != null);
		return card.getView();
	}

	/** Taps the answer showing title, or another one when right is false. */
	static View answer(View card, String title, boolean right) {
		for (int id : ANSWERS) {
			TextView answer = card.findViewById(id);
			// Comparing the match with right picks the matching button when right is true and the
			// first non-matching one when it is false.
			if (answer.getText().toString().equals(title) == right) {
				answer.performClick();
				return answer;
			}
		}
		// Failing here means no button fit, so the expected title was not offered.
		throw new AssertionError(title);
	}

	static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static String subtitle(AppCompatActivity test) {
		return test.getSupportActionBar().getSubtitle().toString();
	}

	@Test
	public void listeningCardsPlayTakeAnswersTimeOutAndMoveOn() throws Exception {
		startHome();
		installSounds(1);
		ListeningTestActivity test = Robolectric.buildActivity(ListeningTestActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ListeningTestActivity.class).putExtra("CATEGORY_ID", 1))
				.setup().get();
		View card = card(test);
		// The card's sound starts after a short delay, so 600 ms pass before the check.
		idleFor(600);
		assertTrue(played(Util.getAudioFile(test, "Good morning")));
		answer(card, "Good morning", false);
		// A wrong answer reveals nothing; the meaning appears only once the right answer is
		// tapped.
		assertEquals("", ((TextView) card.findViewById(R.id.tvtranslate)).getText().toString());
		View right = answer(card, "Good morning", true);
		right.performClick();
		assertEquals("A greeting used before noon", ((TextView) card.findViewById(R.id.tvtranslate)).getText().toString());
		assertEquals(R.drawable.background_answer_correct, shadowOf(right.getBackground()).getCreatedFromResId());
		// Two seconds after a right answer the next card replaces the current one.
		idleFor(2000);
		View second = card(test);
		// 10.2 seconds run the countdown down to 0, which reveals the meaning as if the card had
		// been answered.
		idleFor(10200);
		assertEquals("0", ((TextView) second.findViewById(R.id.tv_time)).getText().toString());
		assertEquals("A friendly way to ask how someone is",
				((TextView) second.findViewById(R.id.tvtranslate)).getText().toString());
		idleFor(2000);
		answer(card(test), "Nice to meet you", true);
	}

	@Test
	public void theScoredTestKeepsItsScoreBetween0And200AndUnlocksTheNextCategory() throws Exception {
		HomeActivity home = startHome();
		installSounds(1);
		row(home.findViewById(R.id.listcategory), 1).findViewById(R.id.cb_listening).performClick();
		assertEquals(home.getString(R.string.not_complete_topic), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());

		row(home.findViewById(R.id.listcategory), 0).findViewById(R.id.cb_listening).performClick();
		TestActivity test = next(home);
		View card = card(test);
		answer(card, "Good morning", false);
		// Score trace: a wrong answer at 0 stays at 0, a right one gives 5, a wrong one then
		// leaves 2, and a time-out leaves 0, as the score never goes below 0.
		assertEquals("0 / 200", subtitle(test));
		answer(card, "Good morning", true);
		assertEquals("5 / 200", subtitle(test));
		idleFor(2000);
		answer(card(test), "How are you doing", false);
		assertEquals("2 / 200", subtitle(test));
		idleFor(10200);
		assertEquals("0 / 200", subtitle(test));
		assertEquals(0, new BookMarkDB(test).getScore(1));

		// From 198 one right answer would pass 200; the score is held at 200, which completes the
		// topic and closes the test.
		new BookMarkDB(test).setScore(1, 198);
		row(home.findViewById(R.id.listcategory), 0).findViewById(R.id.cb_listening).performClick();
		TestActivity again = next(home);
		answer(card(again), "Good morning", true);
		assertEquals(again.getString(R.string.complete_topic), ShadowToast.getTextOfLatestToast());
		assertTrue(again.isFinishing());
		assertEquals(200, new BookMarkDB(test).getScore(1));

		HomeActivity restarted = startHome();
		ListView list = restarted.findViewById(R.id.listcategory);
		// A full 200 shows as 100 on the row's bar and lights the fifth star.
		assertEquals(100, ((ProgressBar) row(list, 0).findViewById(R.id.numberbar)).getProgress());
		assertEquals(R.drawable.ic_star_on, StartTest.resourceOf(row(list, 0).findViewById(R.id.img_star5)));
		// With category 1 complete, category 2's test now opens.
		row(list, 1).findViewById(R.id.cb_listening).performClick();
		assertEquals(TestActivity.class.getName(), shadowOf(restarted).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theTestMenuListsScoresAndOpensOnlyUnlockedTests() throws Exception {
		HomeActivity home = startHome();
		new BookMarkDB(home).setScore(1, 100);
		HomeMenuTest.toggleMenu(home);
		menu(home, R.id.menu_test);
		ListView list = home.getSupportFragmentManager().findFragmentByTag("fragment").getView().findViewById(R.id.list);
		waitFor(() -> list.getCount() == 3);
		// A score of 100 shows as 50, the bar being the score as a percentage of 200.
		assertEquals(50, ((NumberProgressBar) row(list, 0).findViewById(R.id.numberbar)).getProgress());
		// The second test stays locked because category 1 is not yet complete.
		list.performItemClick(null, 1, 2);
		assertEquals(home.getString(R.string.not_complete_topic), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());
		list.performItemClick(null, 0, 1);
		assertEquals(TestActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}
}
