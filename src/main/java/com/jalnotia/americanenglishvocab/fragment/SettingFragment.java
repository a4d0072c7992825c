/*
 * Lets the user set the favourite reminder's interval with a seek bar and shows it in minutes. The
 * stored value counts half hours starting at 1, while the seek bar starts at 0, so the code adds
 * or takes away one between them. Each change is saved at once and the alarm is set again.
 */
package com.jalnotia.americanenglishvocab.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.jalnotia.americanenglishvocab.R;
import com.jalnotia.americanenglishvocab.common.Util;

import eaglecs.lib.controler.ReferenceControl;

/**
 * Sets the favourite reminder's interval in half hours, from 1 to 48, and sets its alarm again.
 */
public class SettingFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View fragment = inflater.inflate(R.layout.fragment_setting, container, false);
		((Toolbar) getActivity().findViewById(R.id.toolbar)).setTitle(R.string.menu_setting);
		TextView tvInterval = fragment.findViewById(R.id.tv_interval);
		SeekBar seekInterval = fragment.findViewById(R.id.seek_interval);
		int halfHours = ReferenceControl.getIntervalHaftHourReminder(getActivity());
		// The stored value is in half hours, so multiplying by 30 gives minutes: 3 shows 90.
		tvInterval.setText(getString(R.string.interval_reminder, halfHours * 30));
		// Progress is half hours minus one, so a stored 3 puts the bar at 2.
		seekInterval.setProgress(halfHours - 1);
		seekInterval.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Runs on every change to the bar, whether or not the user made it; progress 0
				// saves 1 half hour and shows 30 minutes.
				ReferenceControl.setIntervalHaftHourReminder(getActivity(), progress + 1);
				tvInterval.setText(getString(R.string.interval_reminder, (progress + 1) * 30));
				Util.setAlarmLearnWordFav(getActivity());
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		return fragment;
	}
}
