/*
 * Tests marked phrases end to end: the favourites list on the home screen, the two notification
 * receivers, the alarms the home screen schedules and the reminder interval set from the settings
 * menu. Marks are written straight into BookMarkDB through mark, so no screen has to be driven to
 * create them. Notifications are read back from the shadowed NotificationManager by id: 1 for the
 * daily alarm and 2 for the reminder.
 */
package com.jalnotia.americanenglishvocab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalnotia.americanenglishvocab.common.Def;
import com.jalnotia.americanenglishvocab.database.BookMarkDB;
import com.jalnotia.americanenglishvocab.database.ReadDB;
import com.jalnotia.americanenglishvocab.entry.GeneralEntry;
import com.jalnotia.americanenglishvocab.fragment.FavoriteFragment;
import com.jalnotia.americanenglishvocab.receiver.AlarmDailyReceiver;
import com.jalnotia.americanenglishvocab.receiver.AlarmReminderReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import eaglecs.lib.controler.ReferenceControl;

public class FavouritesTest extends AppTest {

	/**
	 * The one application context is shared by the database helpers and the system-service
	 * lookups, so marks and alarms made in one step are seen by the next step of the same test.
	 */
	final Context app = RuntimeEnvironment.getApplication();

	Notification notified(int id) {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
	}

	/**
	 * Phrase ids start at 1 and index getAllListPharse from 0, so mark(8) bookmarks the eighth
	 * phrase in the order ReadDB returns them.
	 */
	void mark(int... phraseIds) {
		for (int id : phraseIds)
			new BookMarkDB(app).addBookmarkEntry(new ReadDB(app).getAllListPharse().get(id - 1));
	}

	@Test
	public void favouritesListTheMarkedPhrasesAndOpenAtARow() throws Exception {
		startHome();
		// Thirteen phrases are marked so the list holds more rows than fit on screen, which lets
		// the check on position 10 prove a scroll took place.
		mark(2, 7, 12, 1, 3, 4, 5, 6, 8, 9, 10, 11, 13);
		// The extra asks the home screen to open the favourites scrolled to position 10, the same
		// extra the reminder notification carries.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
				new Intent(app, HomeActivity.class).putExtra(Def.EXTRA_PHRASE_ENTRY_POS, 10)).setup().get();
		FavoriteFragment favourites = (FavoriteFragment) home.getSupportFragmentManager().findFragmentByTag("fragment");
		ListView list = favourites.getView().findViewById(R.id.list);
		assertEquals(13, list.getCount());
		assertEquals("Not much", ((TextView) row(list, 1).findViewById(R.id.title)).getText().toString());
		assertEquals("nɑt mʌtʃ", ((TextView) row(list, 1).findViewById(R.id.tvyinpin)).getText().toString());
		assertEquals("Nothing special is happening", ((TextView) row(list, 1).findViewById(R.id.tvtranslate)).getText().toString());
		// The rows above are built straight from the adapter; the scroll check needs laid-out
		// children, hence the wait.
		waitFor(() -> list.getChildCount() > 0);
		// Row 10 must be on screen and the list must no longer start at the top.
		assertTrue(list.getFirstVisiblePosition() > 0 && list.getFirstVisiblePosition() <= 10
				&& list.getLastVisiblePosition() >= 10);
	}

	@Test
	public void theReminderNamesAMarkedPhraseAndOpensTheFavouritesAtIt() throws Exception {
		startHome();
		// With no marks the receiver returns before notifying, so id 2 stays empty.
		new AlarmReminderReceiver().onReceive(app, new Intent());
		assertEquals(null, notified(2));
		mark(8);
		new AlarmReminderReceiver().onReceive(app, new Intent());
		Notification reminder = notified(2);
		assertEquals("Sounds good", reminder.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("I agree with that", reminder.extras.getString(Notification.EXTRA_TEXT));
		Intent open = shadowOf(reminder.contentIntent).getSavedIntent();
		assertEquals(HomeActivity.class.getName(), open.getComponent().getClassName());
		// With a single mark, Util.random(0, 0) can only give 0, so the notification's intent
		// carries position 0.
		assertEquals(0, open.getIntExtra(Def.EXTRA_PHRASE_ENTRY_POS, -1));

		new AlarmDailyReceiver().onReceive(app, new Intent());
		assertEquals(SplashActivity.class.getName(),
				shadowOf(notified(1).contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void homeSetsBothAlarmsAndAsksForNotifications() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// Two alarms are expected, the daily one and the reminder.
		assertEquals(2, alarms.getScheduledAlarms().size());
	}

	@Test
	public void aNewIntervalIsKeptAndTheReminderIsSetAgainAtIt() throws Exception {
		HomeActivity home = startHome();
		HomeMenuTest.toggleMenu(home);
		menu(home, R.id.menu_setting);
		SeekBar seek = home.findViewById(R.id.seek_interval);
		assertEquals(3, seek.getProgress());
		// Seek progress 5 is stored as 6 half hours, so the label reads 180 minutes and the
		// reminder must repeat every 3 hours.
		seek.setProgress(5);
		assertEquals(6, ReferenceControl.getIntervalHaftHourReminder(app));
		assertEquals(home.getString(R.string.interval_reminder, 180),
				((TextView) home.findViewById(R.id.tv_interval)).getText().toString());
		// A scheduled alarm counts only if its interval is 3 hours and its intent targets
		// AlarmReminderReceiver, so the daily alarm can't satisfy the check.
		boolean found = false;
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
				.getScheduledAlarms())
			found |= alarm.getIntervalMs() == 3 * 60 * 60 * 1000L
					&& shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName()
							.equals(AlarmReminderReceiver.class.getName());
		assertTrue(found);
	}
}
