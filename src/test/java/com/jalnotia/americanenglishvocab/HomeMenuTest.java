/*
 * Tests the home screen's slide menu and what leaving the app triggers. toggleMenu presses the
 * toolbar's navigation button, started opens the menu, taps one item through AppTest.menu and
 * returns the intent it fired, and leave builds a fresh home screen and presses back to see what
 * it launches. The last two tests depend on the promoted-app list that startup downloads into
 * external storage, which decides whether leaving shows a rating screen, a promotion or nothing.
 */
package com.jalnotia.americanenglishvocab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;

import com.jalnotia.americanenglishvocab.fragment.FavoriteFragment;
import com.jalnotia.americanenglishvocab.fragment.PhraseFragment;
import com.jalnotia.americanenglishvocab.fragment.SearchFragment;
import com.jalnotia.americanenglishvocab.fragment.SettingFragment;
import com.jalnotia.americanenglishvocab.fragment.TestFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import eaglecs.lib.awabeapp.AdmodJalnotiaAppActivity;
import eaglecs.lib.awabeapp.AppEntry;
import eaglecs.lib.awabeapp.DefJalnotiaApp;
import eaglecs.lib.awabeapp.JalnotiaAppActivity;
import eaglecs.lib.awabeapp.RatingJalnotiaAppActivity;

public class HomeMenuTest extends AppTest {

	static void toggleMenu(HomeActivity home) {
		Toolbar toolbar = home.findViewById(R.id.toolbar);
		// Every ImageButton in the toolbar is clicked, so this relies on the navigation icon being
		// the only one; a second one would be clicked as well.
		for (int i = 0; i < toolbar.getChildCount(); i++)
			if (toolbar.getChildAt(i) instanceof ImageButton)
				toolbar.getChildAt(i).performClick();
	}

	static Intent started(HomeActivity home, int item) throws InterruptedException {
		toggleMenu(home);
		menu(home, item);
		// Each item must hide the menu again once its action has run.
		assertEquals(View.GONE, home.findViewById(R.id.menu).getVisibility());
		return shadowOf(home).getNextStartedActivity();
	}

	/** Leaves a new home screen and opens what it asks for on leaving, if anything. */
	static Activity leave() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Drops the requests made at startup, so whatever is peeked after back comes only from
		// leaving.
		shadowOf(home).clearNextStartedActivities();
		home.onBackPressed();
		assertTrue(home.isFinishing());
		// next waits for the requested screen and builds it; null means back simply closed the
		// app.
		return shadowOf(home).peekNextStartedActivity() == null ? null : next(home);
	}

	/**
	 * Clicks the child at index item of the root view of the screen's content layout.
	 */
	static void tap(Activity screen, int item) {
		((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(item).performClick();
	}

	@Test
	public void theButtonOpensAndClosesTheMenuAndEachItemOpensItsFragment() throws Exception {
		HomeActivity home = startHome();
		ScrollView menu = home.findViewById(R.id.menu);
		toggleMenu(home);
		assertEquals(View.VISIBLE, menu.getVisibility());
		shadowOf(Looper.getMainLooper()).idle();
		View last = home.findViewById(R.id.menu_app_jalnotia);
		// The last item lies below the menu's visible height, so the menu has to scroll for it to
		// be reached.
		assertTrue(last.getBottom() > menu.getHeight());
		menu.scrollTo(0, last.getBottom());
		assertTrue(menu.getScrollY() + menu.getHeight() >= last.getBottom());
		toggleMenu(home);
		assertEquals(View.GONE, menu.getVisibility());
		// Items and fragments pair up by index, and each tap replaces the fragment tagged
		// "fragment".
		int[] items = { R.id.menu_search, R.id.menu_fav, R.id.menu_setting, R.id.menu_test, R.id.menu_phrase };
		Class<?>[] fragments = { SearchFragment.class, FavoriteFragment.class, SettingFragment.class, TestFragment.class,
				PhraseFragment.class };
		for (int i = 0; i < items.length; i++) {
			started(home, items[i]);
			assertEquals(fragments[i], home.getSupportFragmentManager().findFragmentByTag("fragment").getClass());
		}
	}

	@Test
	public void menuActionsSendTheirIntents() throws Exception {
		HomeActivity home = startHome();
		// Share goes through a chooser, so the actual share intent sits in its EXTRA_INTENT.
		Intent share = started(home, R.id.menu_share).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(home.getString(R.string.learning_korean_des), share.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("market://details?id=com.jalnotia.americanenglishvocab",
				started(home, R.id.menu_rating).getDataString());
		assertEquals("mailto:feedback@example.com", started(home, R.id.menu_mail).getDataString());
		assertEquals(JalnotiaAppActivity.class.getName(),
				started(home, R.id.menu_app_jalnotia).getComponent().getClassName());
		assertEquals("market://search?q=pronunciation", started(home, R.id.menu_pronun).getDataString());
		home.findViewById(R.id.img_dictionary).performClick();
		assertEquals("market://search?q=translate", shadowOf(home).getNextStartedActivity().getDataString());
	}

	@Test
	public void startupFetchesTheAppListAndLeavingOpensTheRatingThenEachPromotion() throws Exception {
		// Clearing the static list makes startup fetch it again rather than reuse one left by an
		// earlier test.
		DefJalnotiaApp.appList = null;
		HomeActivity home = startHome();
		File appList = new File(home.getExternalFilesDir(null), "com.jalnotia/jalnotia_app_new.txt");
		waitFor(() -> appList.length() > 0);
		// Moves the main looper 5 seconds ahead so delayed work runs before the list is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		waitFor(() -> DefJalnotiaApp.appList != null && DefJalnotiaApp.appList.size() == 2);
		// The first leave shows the rating screen; tapping its child 1 moves on, after which each
		// leave shows one promotion, in list order.
		tap((RatingJalnotiaAppActivity) leave(), 1);
		for (AppEntry app : DefJalnotiaApp.appList)
			assertEquals(app.getStrpackage(), ((AppEntry) ((AdmodJalnotiaAppActivity) leave()).getIntent()
					.getSerializableExtra("EXTRA_APP_ENTRY")).getStrpackage());
		// Once every listed app has been promoted, the rating screen returns, and its child 0
		// opens the app's store page.
		RatingJalnotiaAppActivity rating = (RatingJalnotiaAppActivity) leave();
		tap(rating, 0);
		assertEquals("market://details?id=com.jalnotia.americanenglishvocab",
				shadowOf(rating).getNextStartedActivity().getDataString());
		assertNull(leave());
	}

	@Test
	public void offlineNothingIsFetchedAndBackJustCloses() throws Exception {
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(network).setActiveNetworkInfo(null);
		HomeActivity home = startHome();
		// Gives any background fetch time to run; offline, the list file must still be missing.
		Thread.sleep(500);
		assertTrue(!new File(home.getExternalFilesDir(null), "com.jalnotia/jalnotia_app_new.txt").exists());
		home.onBackPressed();
		assertTrue(home.isFinishing());
		assertNull(shadowOf(home).getNextStartedActivity());
	}
}
