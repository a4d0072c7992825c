/*
 * Tests the speaking-practice pager and the translate buttons reached from it and from the
 * category list. practice unpacks the category's sounds first, so the pager opens without a
 * download step, and card takes the resumed fragment as the page in view. A mark is checked by
 * opening the practice screen again, which shows it as read back from the database.
 */
package com.jalnotia.americanenglishvocab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jalnotia.americanenglishvocab.base.BasePlusTranslateActivity;
import com.jalnotia.americanenglishvocab.common.Def;
import com.jalnotia.americanenglishvocab.common.Util;
import com.jalnotia.americanenglishvocab.translate.DictionaryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.view.ViewGroup;

public class PracticeTest extends AppTest {

	static PracticePhraseActivity practice(HomeActivity home, int row) throws Exception {
		// Categories are numbered from 1 and list rows from 0, so row 0 is category 1.
		installSounds(row + 1);
		row(home.findViewById(R.id.listcategory), row).findViewById(R.id.cb_speaking).performClick();
		PracticePhraseActivity practice = next(home);
		waitFor(() -> ((ViewPager) practice.findViewById(R.id.pager)).getChildCount() > 0);
		return practice;
	}

	/**
	 * The pager keeps neighbouring pages alive; the first resumed fragment is taken to be the one
	 * on screen.
	 */
	static View card(PracticePhraseActivity practice) {
		return practice.getSupportFragmentManager().getFragments().stream()
				.filter(f -> f.isResumed()).findFirst().get().getView();
	}

	static String text(View card, int id) {
		return ((TextView) card.findViewById(id)).getText().toString();
	}

	@Test
	public void theSpeakingButtonPagesThroughTheCardsWithTextImageAndSound() throws Exception {
		HomeActivity home = startHome();
		PracticePhraseActivity practice = practice(home, 0);
		View card = card(practice);
		assertEquals("Good morning", text(card, R.id.tvenglish));
		assertEquals("ɡʊd ˈmɔrnɪŋ", text(card, R.id.tvyinpin));
		assertEquals("A greeting used before noon", text(card, R.id.tvtranslate));
		assertEquals(View.VISIBLE, card.findViewById(R.id.img_plus).getVisibility());
		assertEquals(R.drawable.ic_star_on, StartTest.resourceOf(card.findViewById(R.id.img_star3)));
		assertEquals(R.drawable.ic_star_off, StartTest.resourceOf(card.findViewById(R.id.img_star4)));
		// The picture loads in the background and replaces the placeholder drawable when it
		// arrives.
		waitFor(() -> StartTest.resourceOf(card.findViewById(R.id.img_word)) != R.drawable.ic_jalnotia);
		card.findViewById(R.id.ic_speak).performClick();
		assertTrue(played(Util.getAudioFile(practice, "Good morning")));
		((ViewPager) practice.findViewById(R.id.pager)).setCurrentItem(4);
		waitFor(() -> text(card(practice), R.id.tvenglish).equals("Take care"));
	}

	@Test
	public void aMarkShowsAgainAfterLeavingAndReopening() throws Exception {
		HomeActivity home = startHome();
		PracticePhraseActivity practice = practice(home, 1);
		// One tap on the mark icon adds a bookmark and shows a toast; a second tap removes it.
		card(practice).findViewById(R.id.img_fav).performClick();
		assertEquals(R.drawable.ic_favorate_on, StartTest.resourceOf(card(practice).findViewById(R.id.img_fav)));
		assertEquals(practice.getString(R.string.add_remind_sucessful), ShadowToast.getTextOfLatestToast());
		practice.finish();
		PracticePhraseActivity again = practice(home, 1);
		assertEquals(R.drawable.ic_favorate_on, StartTest.resourceOf(card(again).findViewById(R.id.img_fav)));
		card(again).findViewById(R.id.img_fav).performClick();
		assertEquals(R.drawable.ic_favorate_off, StartTest.resourceOf(card(again).findViewById(R.id.img_fav)));
		// A third opening confirms the removal was stored and not just shown.
		assertEquals(R.drawable.ic_favorate_off,
				StartTest.resourceOf(card(practice(home, 1)).findViewById(R.id.img_fav)));
	}

	@Test
	public void translateButtonsOpenTheDictionaryOnlineAndToastOffline() throws Exception {
		HomeActivity home = startHome();
		// The translate icon on a category row sends the category title, from English to English.
		row(home.findViewById(R.id.listcategory), 2).findViewById(R.id.img_translate).performClick();
		DictionaryActivity dictionary = next(home);
		Intent intent = dictionary.getIntent();
		assertEquals("Eating Out", intent.getStringExtra(Def.EXTRA_WORD_TRANSLATE));
		assertEquals("en", intent.getStringExtra(Def.EXTRA_FROM_TRANSLATE));
		assertEquals("en", intent.getStringExtra(Def.EXTRA_TO_TRANSLATE));
		WebView web = (WebView) ((ViewGroup) dictionary.findViewById(R.id.container)).getChildAt(0);
		// The title is URL-encoded into the loaded address.
		assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("sl=en&tl=en&text=Eating%20Out"));

		PracticePhraseActivity practice = practice(home, 2);
		assertEquals(View.VISIBLE, card(practice).findViewById(R.id.img_translate).getVisibility());
		card(practice).findViewById(R.id.img_translate).performClick();
		assertEquals("Table for two", shadowOf(practice).getNextStartedActivity().getStringExtra(Def.EXTRA_WORD_TRANSLATE));
		// The plus button lists the phrase's words, three for "Table for two", and tapping one
		// sends that word to the dictionary.
		card(practice).findViewById(R.id.img_plus).performClick();
		BasePlusTranslateActivity words = next(practice);
		ListView list = words.findViewById(R.id.list);
		assertEquals(3, list.getCount());
		list.performItemClick(null, 2, 2);
		assertEquals("two", shadowOf(words).getNextStartedActivity().getStringExtra(Def.EXTRA_WORD_TRANSLATE));

		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		// Offline, a word tap shows a toast and starts nothing.
		list.performItemClick(null, 0, 0);
		assertEquals(words.getString(R.string.no_internet_connect_translate), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(words).getNextStartedActivity());
	}
}
