package com.jalnotia.americanenglishvocab.common;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.jalnotia.americanenglishvocab.R;
import com.jalnotia.americanenglishvocab.base.BasePlusTranslateActivity;
import com.jalnotia.americanenglishvocab.receiver.AlarmDailyReceiver;
import com.jalnotia.americanenglishvocab.receiver.AlarmReminderReceiver;
import com.jalnotia.americanenglishvocab.translate.DictionaryActivity;

import eaglecs.lib.common.UtilFunction;
import eaglecs.lib.common.UtilLanguage;
import eaglecs.lib.common.UtilMyToast;
import eaglecs.lib.common.UtilStorage;
import eaglecs.lib.controler.ReferenceControl;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public class Util {

	public static String getDatabaseName() {
		return Def.SDCARD_DB_NEW;
	}

	/**
	 * Returns null when no folder qualifies or the database file is missing, so callers must
	 * handle null. Its free-space figure is the 2097152 that the startup copy passes.
	 */
	public static String getDatabasePath(Context activity) {
		File folder = UtilStorage.getStorageDirByMinFreeSpace(activity, Def.SDCARD_FOLDER, 2097152, true);
		if (folder == null) {
			return null;
		}
		File dbFile = new File(folder, Def.SDCARD_DATA_FOLDER + File.separator + Def.SDCARD_DB_NEW);
		if (!dbFile.exists()) {
			return null;
		}
		return dbFile.getAbsolutePath();
	}

	/**
	 * Overwrites newLocation (append is false) and creates it if absent. Throws IOException when
	 * either argument is null or the source does not exist. An error while closing the source is
	 * ignored; one while closing the copy, which writes its last bytes, is thrown.
	 */
	public static void copyFile(File oldLocation, File newLocation) throws IOException {

		if (newLocation == null || oldLocation == null || !oldLocation.exists())
			throw new IOException("Old location does not exist when transferring " + oldLocation + " to "
					+ newLocation);

		if (!newLocation.exists()) {
			newLocation.createNewFile();
		}

		BufferedInputStream reader = new BufferedInputStream(new FileInputStream(oldLocation));
		BufferedOutputStream writer;
		try {
			writer = new BufferedOutputStream(new FileOutputStream(newLocation, false));
		} catch (IOException e) {
			reader.close();
			throw e;
		}

		try {
			byte[] buff = new byte[8192];
			int numChars;
			while ((numChars = reader.read(buff, 0, buff.length)) != -1) {
				writer.write(buff, 0, numChars);
			}
		} catch (IOException ex) {
			throw new IOException("IOException when transferring " + oldLocation.getPath() + " to "
					+ newLocation.getPath());
		} finally {
			try {
				reader.close();

			} catch (IOException e) {

			}
			// Closing the buffered writer flushes its last bytes to the file.
			writer.close();

		}
	}

	/**
	 * 
	 * @param duration
	 *            - in second unit
	 * @return minute:second
	 */
	public static String toMinuteString(int duration) {

		// For example, 125 gives 02:05. Minutes are not folded into hours, so 3725 gives 62:05.
		int minute = duration / 60;
		int second = duration % 60;

		return String.format("%02d", minute) + ":" + String.format("%02d", second);
	}

	/**
	 * Returns 0 when no drawable with that name exists in this package.
	 */
	public static int getImageId(Context c, String name){
		return c.getResources().getIdentifier(name, "drawable", c.getPackageName());
		}

	public static void setAlarmLearnDaily(Context c, int day) {

		Intent intent = new Intent(c, AlarmDailyReceiver.class);
		// Same receiver and request code 0 match the earlier PendingIntent, so cancel removes any
		// previous daily alarm before rescheduling.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(c, 0, intent,
				PendingIntent.FLAG_IMMUTABLE);

		AlarmManager manager = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
		manager.cancel(pendingIntent);

		long firstMillis = System.currentTimeMillis();

		// INTERVAL_DAY is long, so the product is long. For example, day 1 gives 86400000 ms.
		long intervalMillis = day * AlarmManager.INTERVAL_DAY;

		// Repeating every given number of days, first one after one interval
		manager.setRepeating(AlarmManager.RTC_WAKEUP, firstMillis + intervalMillis, intervalMillis, pendingIntent);

	}

	public static void setAlarmLearnWordFav(Context c) {

		Intent intent = new Intent(c, AlarmReminderReceiver.class);
		// Also request code 0, but it stays separate from the daily alarm because the intent
		// targets a different receiver.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(c, 0, intent,
				PendingIntent.FLAG_IMMUTABLE);

		AlarmManager manager = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
		manager.cancel(pendingIntent);

		int multi = ReferenceControl.getIntervalHaftHourReminder(c);
		long firstMillis = System.currentTimeMillis();

		// 30L keeps the math in long. For example, multi 2 gives 30 * 2 * 60 * 1000 = 3600000 ms,
		// one hour.
		long intervalMillis = 30L * multi * 60 * 1000;

		// Repeating every given number of half hours, first one after one interval
		manager.setRepeating(AlarmManager.RTC_WAKEUP, firstMillis + intervalMillis, intervalMillis, pendingIntent);

	}

	/**
	 * Returns an int in [min, max] inclusive and needs min <= max. The clamps keep the cast result
	 * inside the bounds. The loop discards 0 to 99 values, depending on the clock.
	 */
	public static int random(int min, int max) {

		int tmp = (int) (System.currentTimeMillis() % 100);
		for (int i = 0; i < tmp; i++) {
			Math.random();
		}

		int trueRandomNumber = (int) (Math.random() * (max - min + 1) + min);

		trueRandomNumber = trueRandomNumber > max ? max : trueRandomNumber;
		trueRandomNumber = trueRandomNumber < min ? min : trueRandomNumber;

		return trueRandomNumber;
	}

	/**
	 * Needs at least one value in [min, max] other than excepet, or the loop never ends.
	 */
	public static int getRandomIndex(int excepet, int min, int max) {

		int tmp = excepet;

		while (tmp == excepet) {

			tmp = Util.random(min, max);

		}

		return tmp;

	}

	public static String getPrimaryKey(String phrase, String language) {
		// For example, "hello" and "en" give "hello|en".
		return phrase + "|" + language;
	}

	/**
	 * Translate string
	 */
	public static void translate(Activity activity, String word, String fromLang) {

		// When offline, shows a toast and opens nothing.
		if (!UtilFunction.isOnline(activity)) {
			UtilMyToast.showMyMessage(activity, activity.getString(R.string.no_internet_connect_translate));
			return;
		}

		Intent i = new Intent(activity, DictionaryActivity.class);
		i.putExtra(Def.EXTRA_WORD_TRANSLATE, word);
		i.putExtra(Def.EXTRA_FROM_TRANSLATE, fromLang);

		i.putExtra(Def.EXTRA_TO_TRANSLATE, UtilLanguage.getLanguageCode(activity));
		activity.startActivity(i);

		// Called right after startActivity so the zoom animation applies to this transition.
		activity.overridePendingTransition(R.animator.zoom_enter, R.animator.zoom_exit);
	}

	public static void startPlusTranslate(Activity act, String phrase) {
		Intent intent = new Intent(act, BasePlusTranslateActivity.class);
		// A literal key, not taken from Def or DefMessage. The receiving activity must read the
		// same string.
		intent.putExtra("EXTRA_PHRASE", phrase);
		act.startActivity(intent);
		act.overridePendingTransition(R.animator.zoom_enter, R.animator.zoom_exit);
	}

	/**
	 * The phrase's sound in the audio folder, named from its title as the images are (lowercased,
	 * spaces removed), or null when it is not on storage.
	 */
	public static File getAudioFile(Context c, String title) {
		return UtilStorage.getCacheFile(c, Def.SDCARD_FOLDER + File.separator + Def.SDCARD_AUDIO_FOLDER,
				getFileName(title) + ".wav");
	}

	public static String getFileName(String title) {
		return title.toLowerCase(Locale.US).replace(" ", "");
	}

	/**
	 * Plays the phrase's sound; returns false when it is not on storage.
	 */
	public static boolean playAudio(Context c, String title) {
		File file = getAudioFile(c, title);
		return file != null && playFile(file.getAbsolutePath()) != null;
	}

	/**
	 * Starts playing a sound file and releases the player when it ends; null when it can't be read.
	 */
	public static MediaPlayer playFile(String path) {
		MediaPlayer player = new MediaPlayer();
		try {
			player.setDataSource(path);
			player.prepare();
		} catch (IOException | RuntimeException e) {
			player.release();
			return null;
		}
		player.setOnCompletionListener(MediaPlayer::release);
		player.start();
		return player;
	}

	public static void playRaw(Context c, int resId) {
		MediaPlayer player = MediaPlayer.create(c, resId);
		if (player != null) {
			player.setOnCompletionListener(MediaPlayer::release);
			player.start();
		}
	}

	/**
	 * Posts a notification that opens the given screen when tapped.
	 */
	public static void notify(Context c, int id, String title, String text, Intent open) {
		NotificationManager manager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel("learn", c.getString(R.string.app_name),
					NotificationManager.IMPORTANCE_DEFAULT));
		}
		open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		PendingIntent pending = PendingIntent.getActivity(c, id, open,
				PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
		manager.notify(id, new NotificationCompat.Builder(c, "learn").setSmallIcon(R.drawable.ic_jalnotia)
				.setContentTitle(title).setContentText(text).setContentIntent(pending).setAutoCancel(true).build());
	}

}
