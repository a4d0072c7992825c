/*
 * Filters every phrase in the database by title as the user types. onCreateView shows the search
 * box, runs search on each text change and asks ServerDataController for all phrases. The handler
 * stores them in allPhrases and runs search once. search lowercases the box text and each title in
 * the US locale, then rebuilds the list from the titles that contain the text.
 */
package com.jalnotia.americanenglishvocab.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.jalnotia.americanenglishvocab.R;
import com.jalnotia.americanenglishvocab.adapter.PhraseAdapter;
import com.jalnotia.americanenglishvocab.common.Def;
import com.jalnotia.americanenglishvocab.controller.ServerDataController;
import com.jalnotia.americanenglishvocab.entry.GeneralEntry;

import eaglecs.lib.common.WebserviceMess;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Lists the phrases of every category whose title holds the typed text, ignoring case.
 */
public class SearchFragment extends Fragment {

	/**
	 * Empty until the load arrives, so typing before then finds nothing.
	 */
	private ArrayList<GeneralEntry> allPhrases = new ArrayList<GeneralEntry>();
	private EditText edtSearch;
	private ListView listView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View fragment = inflater.inflate(R.layout.fragment_list, container, false);
		((Toolbar) getActivity().findViewById(R.id.toolbar)).setTitle(R.string.menu_search);
		listView = fragment.findViewById(R.id.list);
		edtSearch = fragment.findViewById(R.id.edt_search);
		edtSearch.setVisibility(View.VISIBLE);
		edtSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				search();
			}
		});
		WebserviceMess mess = new WebserviceMess();
		mess.setMessId(Def.MESS_ID_GET_ALL_LIST_PHRASE);
		new ServerDataController(getActivity(), handler, mess).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		return fragment;
	}

	Handler handler = new Handler(msg -> {
		allPhrases = (ArrayList<GeneralEntry>) ((WebserviceMess) msg.obj).getData();
		// The result can arrive after the fragment has left its activity; the phrases are kept
		// then but not shown.
		if (isAdded())
			search();
		return false;
	});

	private void search() {
		// Every title contains an empty string, so an empty box lists all phrases.
		String text = edtSearch.getText().toString().toLowerCase(Locale.US);
		ArrayList<GeneralEntry> found = new ArrayList<GeneralEntry>();
		for (GeneralEntry entry : allPhrases) {
			if (entry.getTitle().toLowerCase(Locale.US).contains(text))
				found.add(entry);
		}
		// Each keystroke sets a new adapter with the matches rather than filtering the old one.
		PhraseAdapter.show(listView, found);
	}
}
