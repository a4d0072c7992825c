/*
 * Shows the category list as the test menu, with each category's score, percent and stars.
 * onCreateView asks ServerDataController for the categories. handlerTest stores them in
 * lstcategory from PhraseFragment, fills their scores from BookMarkDB and sets the adapter. A tap
 * goes to PhraseFragment's onClickTest, and onResume reloads the scores so that a test just left
 * shows its new score.
 */
package com.jalnotia.americanenglishvocab.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.jalnotia.americanenglishvocab.R;
import com.jalnotia.americanenglishvocab.adapter.CategoryTestAdapter;
import com.jalnotia.americanenglishvocab.common.Def;
import com.jalnotia.americanenglishvocab.controller.ServerDataController;
import com.jalnotia.americanenglishvocab.database.BookMarkDB;
import com.jalnotia.americanenglishvocab.entry.GeneralEntry;

import eaglecs.lib.common.WebserviceMess;

import java.util.ArrayList;

/**
 * The test menu: the categories with their scores; a row opens its test under PhraseFragment's
 * unlock rule.
 */
public class TestFragment extends PhraseFragment {

	private CategoryTestAdapter testAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View fragment = inflater.inflate(R.layout.fragment_list, container, false);
		((Toolbar) getActivity().findViewById(R.id.toolbar)).setTitle(R.string.menu_test);
		// listView and lstcategory belong to PhraseFragment, so onClickTest reads the same list
		// that is shown here.
		listView = fragment.findViewById(R.id.list);
		listView.setOnItemClickListener((parent, view, position, id) -> onClickTest(position));
		WebserviceMess mess = new WebserviceMess();
		mess.setMessId(Def.MESS_ID_GET_LIST_CATEGORY);
		new ServerDataController(getActivity(), handlerTest, mess).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		return fragment;
	}

	Handler handlerTest = new Handler(msg -> {
		lstcategory = (ArrayList<GeneralEntry>) ((WebserviceMess) msg.obj).getData();
		// The categories can arrive after the fragment has left its activity; they are stored, but
		// no adapter is built then.
		if (isAdded()) {
			new BookMarkDB(getActivity()).setCategoryBookMark(lstcategory);
			testAdapter = new CategoryTestAdapter(getActivity(), lstcategory);
			listView.setAdapter(testAdapter);
		}
		return false;
	});

	@Override
	public void onResume() {
		super.onResume();
		// testAdapter is null before the first load, so there is nothing to refresh yet.
		if (testAdapter != null) {
			new BookMarkDB(getActivity()).setCategoryBookMark(lstcategory);
			testAdapter.notifyDataSetChanged();
		}
	}
}
