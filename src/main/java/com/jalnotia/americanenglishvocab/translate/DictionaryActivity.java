/*
 * Shows a web translation page for the word passed in the intent. The word becomes the screen
 * title, and a WebView added to the layout's container loads the url_translate resource, filled in
 * with the source language, the target language and the URL-encoded word.
 */
package com.jalnotia.americanenglishvocab.translate;

import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.jalnotia.americanenglishvocab.R;
import com.jalnotia.americanenglishvocab.common.Def;

/**
 * Shows the online translation of Def.EXTRA_WORD_TRANSLATE from Def.EXTRA_FROM_TRANSLATE to
 * Def.EXTRA_TO_TRANSLATE.
 */
public class DictionaryActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
		setSupportActionBar(findViewById(R.id.toolbar));
		String word = getIntent().getStringExtra(Def.EXTRA_WORD_TRANSLATE);
		setTitle(word);
		WebView webView = new WebView(this);
		webView.setWebViewClient(new WebViewClient());
		((ViewGroup) findViewById(R.id.container)).addView(webView);
		// Uri.encode turns spaces into %20, so "Eating Out" reaches the page as Eating%20Out.
		webView.loadUrl(getString(R.string.url_translate, getIntent().getStringExtra(Def.EXTRA_FROM_TRANSLATE),
				getIntent().getStringExtra(Def.EXTRA_TO_TRANSLATE), Uri.encode(word)));
	}
}
