/*
 * Lists the words of the phrase passed as EXTRA_PHRASE, under the whole phrase as title, and
 * passes the tapped word to Util.translate with the learning language code.
 */
package com.jalnotia.americanenglishvocab.base;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalnotia.americanenglishvocab.R;
import com.jalnotia.americanenglishvocab.common.Def;
import com.jalnotia.americanenglishvocab.common.Util;

/**
 * Offers each word of a phrase ("EXTRA_PHRASE") for translation.
 */
public class BasePlusTranslateActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		setSupportActionBar(findViewById(R.id.toolbar));
		String phrase = getIntent().getStringExtra("EXTRA_PHRASE");
		setTitle(phrase);
		// Splitting on a space gives one row per word: "see you later" gives three rows, and any
		// punctuation stays on its word.
		String[] words = phrase.split(" ");
		ListView listView = findViewById(R.id.list);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, words));
		listView.setOnItemClickListener((parent, view, position, id) ->
				Util.translate(this, words[position], Def.LANG_CODE_LEARNING));
	}
}
