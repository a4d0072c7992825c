/*
 * Checks start-up in three cases. First, the home list shows the database's three categories with
 * their texts, progress, stars, video image and ad. Second, with no external storage mounted, the
 * splash screen shows a message and starts nothing. Third, Util.copyFile reports a write failure.
 * resourceOf reads, through Robolectric's shadow, which drawable resource an ImageView was built
 * from. StartApp reuses it to count stars.
 */
package com.jalnotia.americanenglishvocab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import com.jalnotia.americanenglishvocab.common.Util;

import java.io.File;
import java.io.IOException;

public class StartTest extends AppTest {

	/**
	 * Casts to ImageView, so passing any other view throws ClassCastException. getCreatedFromResId
	 * gives the resource id the drawable was loaded from.
	 */
	static int resourceOf(View image) {
		return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void startOpensHomeWithTheCategoriesOfTheDatabase() throws Exception {
		HomeActivity home = startHome();
		ListView list = home.findViewById(R.id.listcategory);
		assertEquals(3, list.getCount());
		View greetings = row(list, 0);
		assertEquals("Greetings", ((TextView) greetings.findViewById(R.id.title)).getText().toString());
		// The first row has a translation, so its text shows and the img_translate button is GONE.
		// Progress starts at 0 and the first star is off.
		assertEquals("Saying hello and goodbye", ((TextView) greetings.findViewById(R.id.tv_translate)).getText().toString());
		assertEquals(View.GONE, greetings.findViewById(R.id.img_translate).getVisibility());
		assertEquals(0, ((ProgressBar) greetings.findViewById(R.id.numberbar)).getProgress());
		assertEquals(R.drawable.ic_star_off, resourceOf(greetings.findViewById(R.id.img_star1)));
		View eatingOut = row(list, 2);
		// The third row is the reverse case: no translation text is shown, and the translate
		// button is visible instead.
		assertEquals(View.GONE, eatingOut.findViewById(R.id.tv_translate).getVisibility());
		assertEquals(View.VISIBLE, eatingOut.findViewById(R.id.img_translate).getVisibility());
		// Waits until img_video shows a drawable other than ic_jalnotia.
		waitFor(() -> resourceOf(greetings.findViewById(R.id.img_video)) != R.drawable.ic_jalnotia);
		assertEquals(View.VISIBLE, home.findViewById(R.id.adView).getVisibility());
	}

	@Test
	public void withoutStorageTheStartSaysSoAndOpensNothing() {
		// Marks every external files directory as removed, so no storage location counts as
		// mounted.
		for (File dir : RuntimeEnvironment.getApplication().getExternalFilesDirs(null))
			ShadowEnvironment.setExternalStorageState(dir, Environment.MEDIA_REMOVED);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		FrameLayout content = splash.findViewById(android.R.id.content);
		// The message view is added to the content frame, so the test waits until the frame has a
		// child before reading its text.
		waitFor(() -> content.getChildCount() > 0);
		assertEquals(splash.getString(R.string.no_sdcard), ((TextView) content.getChildAt(0)).getText().toString());
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void aCopyWhoseLastBytesCannotBeWrittenFails() {
		// On Linux /dev/full opens, but writing to it fails with "no space left". The copy must
		// therefore surface an IOException rather than swallow it. README.md is read relative to
		// the working directory.
		assertThrows(IOException.class, () -> Util.copyFile(new File("README.md"), new File("/dev/full")));
	}
}
