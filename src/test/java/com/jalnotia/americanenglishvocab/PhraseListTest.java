/*
 * Tests how a category's sounds are fetched and then played. download builds DownloadAudioActivity
 * for a bare category holding only an id, either fully set up or only created, and part is the
 * temporary file the download writes before unzipping. The activity ends with 200 on success and
 * 400 on failure, and the test feeds that result to the screen that opened it by hand through
 * receiveResult.
 */
package com.jalnotia.americanenglishvocab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jalnotia.americanenglishvocab.common.Def;
import com.jalnotia.americanenglishvocab.common.Util;
import com.jalnotia.americanenglishvocab.entry.GeneralEntry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

public class PhraseListTest extends AppTest {

	static DownloadAudioActivity download(int categoryId, boolean setup) {
		GeneralEntry category = new GeneralEntry();
		category.setId(categoryId);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadAudioActivity.class);
		intent.putExtra(Def.EXTRA_CATEFORY_ENTRY, category);
		// Creation alone starts the download, as the midway test shows by waiting for progress
		// after create.
		return setup ? Robolectric.buildActivity(DownloadAudioActivity.class, intent).setup().get()
				: Robolectric.buildActivity(DownloadAudioActivity.class, intent).create().get();
	}

	static File part() {
		return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null),
				Def.SDCARD_FOLDER + "/" + Def.SDCARD_AUDIO_FOLDER + "/" + Def.SDCARD_AUDIO_TMP_FILENAME);
	}

	@Test
	public void aCategoryRowOpensItsPhrasesDownloadsTheirSoundsAndPlaysThem() throws Exception {
		HomeActivity home = startHome();
		ListView categories = home.findViewById(R.id.listcategory);
		row(categories, 0).findViewById(R.id.item_general).performClick();
		ListPharseActivity phrases = next(home);
		DownloadAudioActivity download = next(phrases);
		waitFor(download::isFinishing);
		// A 200 result must come with a full progress bar, the unpacked sounds and no part file
		// left behind.
		assertEquals(200, shadowOf(download).getResultCode());
		assertEquals(100, ((ProgressBar) download.findViewById(R.id.progressBar)).getProgress());
		assertNotNull(Util.getAudioFile(download, "Take care"));
		assertFalse(part().exists());

		// The phrase list fills only once the download result arrives.
		shadowOf(phrases).receiveResult(download.getIntent(), 200, null);
		ListView list = phrases.findViewById(R.id.list);
		waitFor(() -> list.getCount() == 5);
		assertEquals("Greetings", phrases.getTitle().toString());
		View first = row(list, 0);
		assertEquals("Good morning", ((TextView) first.findViewById(R.id.title)).getText().toString());
		assertEquals("ɡʊd ˈmɔrnɪŋ", ((TextView) first.findViewById(R.id.tvyinpin)).getText().toString());
		assertEquals("A greeting used before noon", ((TextView) first.findViewById(R.id.tvtranslate)).getText().toString());
		// Tapping a row plays that phrase's sound file.
		list.performItemClick(first, 0, 0);
		assertTrue(played(Util.getAudioFile(phrases, "Good morning")));
	}

	@Test
	public void speakTestAndRecordFetchTheSoundsFirstAndThenPlayThem() throws Exception {
		HomeActivity home = startHome();
		ListView categories = home.findViewById(R.id.listcategory);
		row(categories, 0).findViewById(R.id.cb_listening).performClick();
		TestActivity test = next(home);
		DownloadAudioActivity download = next(test);
		// Eleven seconds on the main looper without a result still leave the test screen with no
		// card, so no question appears before its sounds are in.
		QuizTest.idleFor(11000);
		assertNull(test.getSupportFragmentManager().findFragmentById(R.id.container));
		waitFor(download::isFinishing);
		shadowOf(test).receiveResult(download.getIntent(), 200, null);
		QuizTest.card(test);
		QuizTest.idleFor(600);
		assertTrue(played(Util.getAudioFile(test, "Good morning")));

		row(categories, 1).findViewById(R.id.cb_speaking).performClick();
		PracticePhraseActivity practice = afterDownload(home);
		waitFor(() -> ((ViewPager) practice.findViewById(R.id.pager)).getChildCount() > 0);
		PracticeTest.card(practice).findViewById(R.id.ic_speak).performClick();
		assertTrue(played(Util.getAudioFile(practice, "What's up")));

		// The recorder needs the microphone permission, granted before its row is tapped.
		shadowOf(home.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
		row(categories, 2).findViewById(R.id.cb_recorder).performClick();
		RecorderActivity recorder = afterDownload(home);
		((ListView) recorder.findViewById(R.id.list)).performItemClick(null, 0, 10);
		assertTrue(played(Util.getAudioFile(recorder, "Table for two")));
	}

	@Test
	public void notNowMidwayStopsTheDownloadAndLeavesNoPartNorSounds() throws Exception {
		// The real category 2 zip is served by the test itself so the transfer can be held
		// halfway.
		byte[] zip = Files.readAllBytes(Paths.get("stubs/content/data/app/americanenglishvocab/audio/2.zip"));
		CountDownLatch tapped = new CountDownLatch(1);
		// A local server on a free port sends the headers and half the zip, then holds back the
		// rest until the test has tapped Not now.
		HttpServer host = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		host.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, zip.length);
			OutputStream out = exchange.getResponseBody();
			out.write(zip, 0, zip.length / 2);
			out.flush();
			try {
				tapped.await();
			} catch (InterruptedException e) {
			}
			out.write(zip, zip.length / 2, zip.length - zip.length / 2);
			out.close();
		});
		host.setExecutor(Executors.newCachedThreadPool());
		host.start();
		// Routes the app's HTTP request to the local server by its proxy port; the previous value
		// is put back afterwards.
		String port = System.setProperty("http.proxyPort", "" + host.getAddress().getPort());
		DownloadAudioActivity download = download(2, false);
		// Progress above 0 shows the first half arrived before the tap.
		waitFor(() -> ((ProgressBar) download.findViewById(R.id.progressBar)).getProgress() > 0);
		download.findViewById(R.id.tv_not_now).performClick();
		tapped.countDown();
		// Gives the download thread time to notice the cancel and tidy up.
		Thread.sleep(1000);
		System.setProperty("http.proxyPort", port);
		host.stop(0);
		assertTrue(download.isFinishing());
		// Cancelling must leave no part file, no unpacked sound and no 200 result.
		assertFalse(part().exists());
		assertNull(Util.getAudioFile(download, "What's up"));
		assertFalse(shadowOf(download).getResultCode() == 200);
	}

	@Test
	public void aZipTheServerLacksShowsTheErrorAndReturns400() {
		// The content server has no zip for category 99, so the download fails and shows the error
		// dialog.
		DownloadAudioActivity download = download(99, true);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(download.getString(R.string.error_downloading), shadowOf(dialog).getMessage().toString());
		// Confirming the dialog closes the screen with 400.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(download::isFinishing);
		assertEquals(400, shadowOf(download).getResultCode());
		assertFalse(part().exists());

		// Without a category extra the screen finishes at once with 400.
		DownloadAudioActivity none = Robolectric.buildActivity(DownloadAudioActivity.class).setup().get();
		assertTrue(none.isFinishing());
		assertEquals(400, shadowOf(none).getResultCode());
	}
}
