package com.jalnotia.americanenglishvocab;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import com.jalnotia.americanenglishvocab.common.Def;

import contentserver.ContentServer;
import eaglecs.lib.common.UnZipTask;
import eaglecs.lib.common.UtilStorage;

/**
 * Starts the app as the launcher does, on a device with mounted storage and the content server up;
 * the media player accepts any sound and records what was played.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected static final List<DataSource> played = new CopyOnWriteArrayList<DataSource>();

	@BeforeClass
	public static void startServer() {
		ContentServer.start();
	}

	@Before
	public void mountStorageAndAcceptSounds() {
		for (File dir : RuntimeEnvironment.getApplication().getExternalFilesDirs(null))
			ShadowEnvironment.setExternalStorageState(dir, Environment.MEDIA_MOUNTED);
		played.clear();
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			played.add(source);
			return new ShadowMediaPlayer.MediaInfo(500, 0);
		});
	}

	public static boolean played(File file) {
		return played.contains(DataSource.toDataSource(file.getAbsolutePath()));
	}

	/** Runs the main looper until done holds, while background work goes on. */
	public static void waitFor(BooleanSupplier done) {
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(done.getAsBoolean());
	}

	/** Starts the activity that from asked for last. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) throws Exception {
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Opens the category screen that from asked for, once the download of its sounds has ended. */
	public static <T extends Activity> T afterDownload(Activity from) throws Exception {
		T screen = next(from);
		DownloadAudioActivity download = next(screen);
		waitFor(download::isFinishing);
		shadowOf(screen).receiveResult(download.getIntent(), shadowOf(download).getResultCode(), null);
		return screen;
	}

	/** Row i of a list, laid out on or off the screen. */
	public static View row(ListView list, int i) {
		return list.getAdapter().getView(i, null, list);
	}

	/** Taps a menu item and waits out the 300 ms before its action. */
	public static void menu(HomeActivity home, int item) throws InterruptedException {
		home.findViewById(item).performClick();
		Thread.sleep(400);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Puts a category's sounds from the content host into the audio folder. */
	public static void installSounds(int categoryId) throws Exception {
		File folder = UtilStorage.getStorageDirByMinFreeSpace(RuntimeEnvironment.getApplication(),
				Def.SDCARD_FOLDER + "/" + Def.SDCARD_AUDIO_FOLDER, 0, true);
		new UnZipTask(null, "stubs/content/data/app/americanenglishvocab/audio/" + categoryId + ".zip",
				folder.getPath()).doUnzip();
	}

	/** The launcher, then the home screen with its categories; the permission request is cleared. */
	public static HomeActivity startHome() throws Exception {
		HomeActivity home = next(Robolectric.buildActivity(SplashActivity.class).setup().get());
		waitFor(() -> ((ListView) home.findViewById(R.id.listcategory)).getCount() > 0);
		shadowOf(home).clearNextStartedActivities();
		return home;
	}
}
