/*
 * Builds one row per phrase, showing its title, pinyin and meaning in the item_phrase layout. show
 * is the shared entry point: it sets a new adapter on a ListView, plus a click listener that plays
 * the tapped phrase's sound by its title.
 */
package com.jalnotia.americanenglishvocab.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnotia.americanenglishvocab.R;
import com.jalnotia.americanenglishvocab.common.Util;
import com.jalnotia.americanenglishvocab.entry.GeneralEntry;

import java.util.ArrayList;

/**
 * Phrase rows with title, pinyin and meaning.
 */
public class PhraseAdapter extends ArrayAdapter<GeneralEntry> {

	public PhraseAdapter(Context context, ArrayList<GeneralEntry> entries) {
		super(context, 0, entries);
	}

	/**
	 * Lists the phrases in listView; tapping one plays its sound.
	 */
	public static void show(ListView listView, ArrayList<GeneralEntry> entries) {
		listView.setAdapter(new PhraseAdapter(listView.getContext(), entries));
		// The listener reads the tapped phrase from the same entries list that the adapter shows,
		// so each row's position matches its sound.
		listView.setOnItemClickListener((parent, view, position, id) ->
				Util.playAudio(listView.getContext(), entries.get(position).getTitle()));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row from ListView is reused and a new one is inflated only when none is
		// offered. All three texts are set each time, so no text from an earlier phrase stays.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_phrase, parent, false);
		}
		GeneralEntry entry = getItem(position);
		((TextView) convertView.findViewById(R.id.title)).setText(entry.getTitle());
		((TextView) convertView.findViewById(R.id.tvyinpin)).setText(entry.getPinyin());
		((TextView) convertView.findViewById(R.id.tvtranslate)).setText(entry.getTranslate());
		return convertView;
	}
}
