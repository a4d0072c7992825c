/*
 * Lets the user pick a phrase of the category, hear it, record their own reading of it to a .3gp
 * file and play that file back. Tapping a row sets selected and plays the phrase. record builds a
 * MediaRecorder for the selected phrase and starts a one-second tick that counts up in tvTime, and
 * stop ends both. A non-null recorder marks a recording in progress, so record, stop, play and
 * onPause all check it. Recording needs the RECORD_AUDIO permission, which onCreate asks for.
 */
package com.jalnotia.americanenglishvocab;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.jalnotia.americanenglishvocab.adapter.PhraseAdapter;
import com.jalnotia.americanenglishvocab.base.BaseCategoryActivity;
import com.jalnotia.americanenglishvocab.common.Def;
import com.jalnotia.americanenglishvocab.common.Util;

import eaglecs.lib.common.UtilStorage;

import java.io.File;
import java.io.IOException;

/**
 * Records the user saying the chosen phrase of the category into the recorder folder, shows the
 * time while recording and plays the recording back.
 */
public class RecorderActivity extends BaseCategoryActivity {

	/**
	 * Non-null only while recording: record will not start a second recording, and play waits
	 * until this is null.
	 */
	private MediaRecorder recorder;
	private File recordFile;
	/**
	 * Index into phrases of the row last tapped; it stays 0 until a row is tapped, so record then
	 * uses the first phrase.
	 */
	private int selected;
	private int seconds;
	private TextView tvTime;
	private final Handler timer = new Handler();
	/**
	 * Adds one to seconds and shows it, then posts itself again a second later, so it keeps
	 * running until stop removes it.
	 */
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			tvTime.setText(Util.toMinuteString(++seconds));
			timer.postDelayed(this, 1000);
		}
	};

	@Override
	protected int getLayoutId() {
		return R.layout.activity_recorder;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tvTime = findViewById(R.id.tv_record_time);
		findViewById(R.id.btn_record).setOnClickListener(v -> record());
		findViewById(R.id.btn_stop).setOnClickListener(v -> stop());
		findViewById(R.id.btn_play).setOnClickListener(v -> {
			// Plays only once a recording made on this screen has finished and its file is known.
			if (recorder == null && recordFile != null)
				Util.playFile(recordFile.getAbsolutePath());
		});
		if (!hasPermission())
			ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.RECORD_AUDIO }, 1);
	}

	@Override
	protected void onLoadPhrases() {
		ListView listView = findViewById(R.id.list);
		listView.setAdapter(new PhraseAdapter(this, phrases));
		listView.setOnItemClickListener((parent, view, position, id) -> {
			selected = position;
			getSupportActionBar().setSubtitle(phrases.get(position).getTitle());
			Util.playAudio(this, phrases.get(position).getTitle());
		});
	}

	private boolean hasPermission() {
		return ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// A refusal shows in the time field; record checks the permission again before each
		// recording.
		if (!hasPermission())
			tvTime.setText(R.string.no_record_permission);
	}

	private void record() {
		if (!hasPermission()) {
			tvTime.setText(R.string.no_record_permission);
			return;
		}
		// Picks a folder for recordings under the app's storage folder with at least 1048576 bytes
		// (1 MiB) free; null means no such folder was found.
		File folder = UtilStorage.getStorageDirByMinFreeSpace(this,
				Def.SDCARD_FOLDER + File.separator + Def.SDCARD_RECORD_FOLDER_NAME, 1048576, true);
		if (recorder != null || phrases.isEmpty() || folder == null)
			return;
		// The file is named after the selected phrase's title, so each phrase has one recording
		// path.
		recordFile = new File(folder, Util.getFileName(phrases.get(selected).getTitle()) + ".3gp");
		recorder = new MediaRecorder();
		// MediaRecorder needs the source, then the format, then the encoder and output before
		// prepare, so these calls keep this order.
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setOutputFile(recordFile.getAbsolutePath());
		try {
			recorder.prepare();
		} catch (IOException e) {
			recorder.release();
			recorder = null;
			return;
		}
		recorder.start();
		seconds = 0;
		tvTime.setText(Util.toMinuteString(0));
		// The first tick comes after one second, so the display moves on from the zero shown just
		// above.
		timer.postDelayed(tick, 1000);
	}

	private void stop() {
		if (recorder == null)
			return;
		// The tick is removed first, so the time stops at the last second shown.
		timer.removeCallbacks(tick);
		recorder.stop();
		recorder.release();
		recorder = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen ends any recording, which releases the microphone and closes the
		// file.
		stop();
	}
}
