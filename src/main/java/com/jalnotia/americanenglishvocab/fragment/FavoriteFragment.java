/*
 * Shows the favourite phrases from BookMarkDB in a list that plays a phrase's sound on tap, and
 * sets the host toolbar's title. newInstance stores a row index in the arguments. onCreateView
 * reads the favourites each time the view is built, then scrolls to that row.
 */
package com.jalnotia.americanenglishvocab.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.jalnotia.americanenglishvocab.R;
import com.jalnotia.americanenglishvocab.adapter.PhraseAdapter;
import com.jalnotia.americanenglishvocab.common.Def;
import com.jalnotia.americanenglishvocab.database.BookMarkDB;

/**
 * The phrases marked as favourites; newInstance(pos) opens the list at row pos.
 */
public class FavoriteFragment extends Fragment {

	public static FavoriteFragment newInstance(int pos) {
		FavoriteFragment fragment = new FavoriteFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(Def.EXTRA_PHRASE_ENTRY_POS, pos);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View fragment = inflater.inflate(R.layout.fragment_list, container, false);
		((Toolbar) getActivity().findViewById(R.id.toolbar)).setTitle(R.string.menu_fav);
		ListView listView = fragment.findViewById(R.id.list);
		// Reading the favourites each time the view is built means marks made elsewhere appear
		// when the fragment returns.
		PhraseAdapter.show(listView, new BookMarkDB(getActivity()).getListBookmark());
		// A fragment made without newInstance has no arguments and opens at the top of the list.
		if (getArguments() != null)
			listView.setSelection(getArguments().getInt(Def.EXTRA_PHRASE_ENTRY_POS));
		return fragment;
	}
}
