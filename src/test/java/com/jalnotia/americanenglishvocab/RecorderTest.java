/*
 * Tests the recording screen opened from the home list. The shared recorder() helper opens the
 * screen and waits for its phrase list. One test grants the microphone permission, records a
 * chosen phrase, checks the timer and plays the result back. The other denies the permission and
 * expects a message in place of the timer and no playback.
 */
package com.jalnotia.americanenglishvocab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnotia.americanenglishvocab.common.Def;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

public class RecorderTest extends AppTest {

	/**
	 * Both tests use this helper. Each test sets the permission first, because the screen asks for
	 * RECORD_AUDIO as it opens (checked in the denial test).
	 */
	static RecorderActivity recorder(HomeActivity home) throws Exception {
		installSounds(2);
		// Row 1 is the second category, which the first test confirms is titled "Small Talk".
		row(home.findViewById(R.id.listcategory), 1).findViewById(R.id.cb_recorder).performClick();
		RecorderActivity recorder = next(home);
		// Hands waitFor the check that the recorder list holds four phrases before any row is
		// clicked.
		waitFor(() -> ((ListView) recorder.findViewById(R.id.list)).getCount() == 4);
		return recorder;
	}

	@Test
	public void recordsTheChosenPhraseShowsTheTimeAndPlaysItBack() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
		RecorderActivity recorder = recorder(startHome());
		assertEquals("Small Talk", recorder.getTitle().toString());
		((ListView) recorder.findViewById(R.id.list)).performItemClick(null, 2, 8);
		TextView time = recorder.findViewById(R.id.tv_record_time);
		recorder.findViewById(R.id.btn_record).performClick();
		assertEquals("00:00", time.getText().toString());
		// After 3000 ms of idle time the timer must read 00:03. It starts at 00:00 right after the
		// click.
		QuizTest.idleFor(3000);
		assertEquals("00:03", time.getText().toString());
		recorder.findViewById(R.id.btn_stop).performClick();
		// Idling 2000 ms more after stop must leave the timer at 00:03, which shows that stopping
		// freezes it.
		QuizTest.idleFor(2000);
		assertEquals("00:03", time.getText().toString());
		recorder.findViewById(R.id.btn_play).performClick();
		assertTrue(played(new File(recorder.getExternalFilesDir(null),
				Def.SDCARD_FOLDER + "/" + Def.SDCARD_RECORD_FOLDER_NAME + "/soundsgood.3gp")));
	}

	@Test
	public void aRefusedMicrophoneIsToldAndRecordsNothing() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
		RecorderActivity recorder = recorder(startHome());
		// The first permission in the last request must be RECORD_AUDIO.
		assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(recorder).getLastRequestedPermission().requestedPermissions[0]);
		recorder.findViewById(R.id.btn_record).performClick();
		// With the permission refused, the time field shows the no_record_permission text instead
		// of a count.
		assertEquals(recorder.getString(R.string.no_record_permission),
				((TextView) recorder.findViewById(R.id.tv_record_time)).getText().toString());
		recorder.findViewById(R.id.btn_play).performClick();
		// Nothing was recorded, so play must start no sound at all.
		assertTrue(played.isEmpty());
	}
}
