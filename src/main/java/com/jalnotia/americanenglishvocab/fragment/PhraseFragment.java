/*
 * Shows the list of phrase categories and opens a test for one of them. getData sends a category
 * request to ServerDataController on the thread-pool executor. The reply comes back through
 * handler, which marks bookmarks on the entries through BookMarkDB and binds a CategoryAdapter
 * whose clicks call onClickTest. onResume applies bookmark state to the same list again, so
 * changes made elsewhere show up when the user returns.
 */
package com.jalnotia.americanenglishvocab.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.jalnotia.americanenglishvocab.R;
import com.jalnotia.americanenglishvocab.TestActivity;
import com.jalnotia.americanenglishvocab.adapter.CategoryAdapter;
import com.jalnotia.americanenglishvocab.common.AdsUtil;
import com.jalnotia.americanenglishvocab.common.Def;
import com.jalnotia.americanenglishvocab.controller.ServerDataController;
import com.jalnotia.americanenglishvocab.database.BookMarkDB;
import com.jalnotia.americanenglishvocab.entry.GeneralEntry;
import com.jalnotia.americanenglishvocab.interfaceobject.OnClickItemCategory;

import eaglecs.lib.common.UtilFunction;
import eaglecs.lib.common.WebserviceMess;

import java.util.ArrayList;

public class PhraseFragment extends Fragment implements OnClickItemCategory{
	
	ListView listView;
	CategoryAdapter adapter;
	ArrayList<GeneralEntry> lstcategory;
	Toolbar toolbar;
	private View fragment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		fragment = inflater.inflate(R.layout.fragment_phrase, container, false);
		
		// The toolbar belongs to the host activity, so the title is set for the whole screen, and
		// the host layout must contain R.id.toolbar.
		toolbar = getActivity().findViewById(R.id.toolbar);
		toolbar.setTitle(getString(R.string.phrase_1000));
		listView = fragment.findViewById(R.id.listcategory);
		getData();
		AdsUtil.addAdMod(getActivity(), fragment);
		
		return fragment;
	}


	
	private void getData(){
		WebserviceMess mess = new WebserviceMess();
		mess.setMessId(Def.MESS_ID_GET_LIST_CATEGORY);
		new ServerDataController(getActivity(), handler, mess).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	/**
	 * The handler is built when the fragment is constructed, so it delivers messages on that
	 * thread's looper. Every path returns false. A null message, a null or empty list, or a
	 * detached fragment leaves the list without an adapter.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			UtilFunction.fadeInView(listView, 400);
			WebserviceMess obj = (WebserviceMess) msg.obj;
			if (obj == null)
				return false;
			lstcategory =( ArrayList<GeneralEntry>) obj.getData();
			
			if (lstcategory == null || lstcategory.size() == 0)
				return false;
			
			if(getActivity() == null || !isAdded())
				return false;
			
			BookMarkDB bookDb = new BookMarkDB(getActivity());
			bookDb.setCategoryBookMark(lstcategory);
			adapter = new CategoryAdapter(getActivity(), lstcategory);
			adapter.setOnClickItemCategory(PhraseFragment.this);
			listView.setAdapter(adapter);
			return false;
		}
	});
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs only after the first reply has set both the adapter and the list.
		if(adapter != null && lstcategory != null){
			BookMarkDB bookDb = new BookMarkDB(getActivity());
			bookDb.setCategoryBookMark(lstcategory);
			adapter.setData(lstcategory);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClickTest(int postion) {
		
		// Category 0 is always open. Any later category opens only when the one before it has a
		// score of at least Def.NUMBER_SCORE_MAX; for example, tapping position 3 checks the entry
		// at index 2.
		if(postion > 0 && lstcategory.get(postion -1).getScore() < Def.NUMBER_SCORE_MAX){
			Toast.makeText(getActivity(), getString(R.string.not_complete_topic), Toast.LENGTH_LONG).show();
		}else{
			Intent i = new Intent(getActivity(),
					TestActivity.class);
			i.putExtra(Def.EXTRA_CATEFORY_ENTRY, lstcategory.get(postion));
			startActivity(i);
		}
	}

}
