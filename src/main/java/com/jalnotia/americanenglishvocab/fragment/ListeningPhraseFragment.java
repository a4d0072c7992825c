/*
 * Runs one timed listening question. The phrase entry and two distractor entries come from the
 * arguments or saved state, and onCreateView binds the views and calls initQuestion. initQuestion
 * starts a roughly ten-second countdown, plays the sound after half a second and places the
 * correct title in one of three answer slots. A tap or the end of the timer goes through next,
 * which either lets the user retry or calls initNewQuestion to reveal the pinyin, the translation
 * and the correct slot. Two seconds after the reveal, the host ListeningTestActivity is asked for
 * the next question, and the isShowAnswer flag keeps a question from being answered twice.
 */
package com.jalnotia.americanenglishvocab.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import at.markushi.ui.CircleButton;

import com.jalnotia.americanenglishvocab.ListeningTestActivity;
import com.jalnotia.americanenglishvocab.R;
import com.jalnotia.americanenglishvocab.common.DefMessage;
import com.jalnotia.americanenglishvocab.database.BookMarkDB;
import com.jalnotia.americanenglishvocab.entry.GeneralEntry;
import com.jalnotia.americanenglishvocab.fragment.test.BaseTestFragment;

import eaglecs.lib.common.UtilRandom;

public class ListeningPhraseFragment extends BaseTestFragment implements OnClickListener{

	private View fragment;
	private TextView tvAnswer1,tvAnswer2,tvAnswer3,tvTime,tvPinyin,tvTranslate;
	private CountDownTimer countDownTimer;
	/**
	 * The first entry's title is the correct answer; the titles of the other two entries fill the
	 * remaining answer slots.
	 */
	private GeneralEntry currenPhraseEntry,ran2Entry,ran3Entry;
	private CircleButton cbPlaySound;
	private ImageView imgFav;
	/**
	 * Set from the reveal until initQuestion runs again; next ignores every call while it is true.
	 */
	private boolean isShowAnswer;
	
	
	
	public static ListeningPhraseFragment newInstance(GeneralEntry phraseEntry,GeneralEntry ran2Entry,GeneralEntry ran3Entry){
        
        ListeningPhraseFragment fragment = new ListeningPhraseFragment();
        
        Bundle bundle = new Bundle();
        bundle.putSerializable(DefMessage.EXTRA_PHRASE_ENTRY, phraseEntry);
        bundle.putSerializable(DefMessage.EXTRA_PHRASE_RAN2_ENTRY, ran2Entry);
        bundle.putSerializable(DefMessage.EXTRA_PHRASE_RAN3_ENTRY, ran3Entry);
        fragment.setArguments(bundle);
        return fragment;
    }
	
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Bundle bundle = getArguments();
        if(bundle != null)
        {
            // get data
            currenPhraseEntry = (GeneralEntry) bundle.getSerializable(DefMessage.EXTRA_PHRASE_ENTRY);
            ran2Entry = (GeneralEntry) bundle.getSerializable(DefMessage.EXTRA_PHRASE_RAN2_ENTRY);
            ran3Entry = (GeneralEntry) bundle.getSerializable(DefMessage.EXTRA_PHRASE_RAN3_ENTRY);
        }
        
        // Saved state is read after the arguments, so after recreation its entries replace the
        // ones given to newInstance; both use the three keys that onSaveInstanceState writes.
        if(savedInstanceState != null)
        {
            // get data
        	currenPhraseEntry = (GeneralEntry) savedInstanceState.getSerializable(DefMessage.EXTRA_PHRASE_ENTRY);
        	ran2Entry = (GeneralEntry) savedInstanceState.getSerializable(DefMessage.EXTRA_PHRASE_RAN2_ENTRY);
            ran3Entry = (GeneralEntry) savedInstanceState.getSerializable(DefMessage.EXTRA_PHRASE_RAN3_ENTRY);
        }
    }
	
	 @Override
	 public void onSaveInstanceState(Bundle outState) {
	     outState.putSerializable(DefMessage.EXTRA_PHRASE_ENTRY, currenPhraseEntry);
	     outState.putSerializable(DefMessage.EXTRA_PHRASE_RAN2_ENTRY, ran2Entry);
	     outState.putSerializable(DefMessage.EXTRA_PHRASE_RAN3_ENTRY, ran3Entry);
	     
	     super.onSaveInstanceState(outState);
	 }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		fragment = inflater.inflate(R.layout.fragment_listening_phrase, container, false);
		
		cbPlaySound 	= fragment.findViewById(R.id.ic_speak);
		imgFav			= fragment.findViewById(R.id.img_fav);
		tvAnswer1 		= fragment.findViewById(R.id.tv_answer1);
		tvAnswer2 		= fragment.findViewById(R.id.tv_answer2);
		tvAnswer3 		= fragment.findViewById(R.id.tv_answer3);
		tvTime			= fragment.findViewById(R.id.tv_time);
		tvPinyin		= fragment.findViewById(R.id.tvyinpin);
		tvTranslate	= 	fragment.findViewById(R.id.tvtranslate);
		
		// Sets the bookmark icon from the entry's remind flag, so onCreate must already have
		// loaded the entry.
		updateRemindUI();
		
		cbPlaySound.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				playSound();
			}
		});
		
		imgFav.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				addFav();
			}
		});
		
		tvAnswer1.setOnClickListener(this);
		tvAnswer2.setOnClickListener(this);
		tvAnswer3.setOnClickListener(this);
		
		initQuestion();
		return fragment;
	}

	public void initQuestion(){
		// Returns early when the fragment is detached, so no timer or sound starts without a host.
		if(!isAdded())
			return;
		isShowAnswer = false;
		tvTime.setText("");
		tvPinyin.setText("");
		tvTranslate.setText("");
		tvAnswer1.setBackgroundResource(R.drawable.layer_card_background_selector_answer);
		tvAnswer2.setBackgroundResource(R.drawable.layer_card_background_selector_answer);
		tvAnswer3.setBackgroundResource(R.drawable.layer_card_background_selector_answer);
		// Ticks show whole seconds by integer division: the first tick, at about 10100 ms left,
		// shows 10, then 9 and so on down to 1. onFinish writes 0 and counts as a timeout. The
		// extra 100 ms keeps the first tick at 10 even if a few milliseconds pass before it fires.
		countDownTimer = new CountDownTimer(10100,1000) {
			
			@Override
			public void onTick(long millisUntilFinished) {
				tvTime.setText(""+ millisUntilFinished/1000);	
			}
			
			@Override
			public void onFinish() {
				tvTime.setText("0");
				next(null);
			}
		};
		
		countDownTimer.start();
		
		Handler handler = new Handler();
		// Playback is delayed half a second after the question is set up.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				playSound();
			}
		}, 500);
		
		int i = UtilRandom.random(0,2);
		// For i of 0, 1 or 2, the correct title goes to slot i+1 and the other two titles keep
		// their order in the remaining slots; for example, i = 1 gives ran2, correct, ran3.
		switch (i) {
		case 0:
			tvAnswer1.setText(currenPhraseEntry.getTitle());
			tvAnswer2.setText(ran2Entry.getTitle());
			tvAnswer3.setText(ran3Entry.getTitle());
			break;
		case 1:
			tvAnswer1.setText(ran2Entry.getTitle());
			tvAnswer2.setText(currenPhraseEntry.getTitle());
			tvAnswer3.setText(ran3Entry.getTitle());
			break;
		case 2:
			tvAnswer1.setText(ran2Entry.getTitle());
			tvAnswer2.setText(ran3Entry.getTitle());
			tvAnswer3.setText(currenPhraseEntry.getTitle());
			break;
		
		}
	}
	
	private void addFav(){
		BookMarkDB bookMarkDB = new BookMarkDB(getActivity());
		if(currenPhraseEntry.isRemind()){
			currenPhraseEntry.setRemind(false);
			bookMarkDB.removeRemindEntry(currenPhraseEntry);
			Toast.makeText(getActivity(), R.string.delete_remind, Toast.LENGTH_LONG).show();
		}else{
			currenPhraseEntry.setRemind(true);
			bookMarkDB.addBookmarkEntry(currenPhraseEntry);
			Toast.makeText(getActivity(), R.string.add_remind_sucessful, Toast.LENGTH_LONG).show();
		}
		
		updateRemindUI();
	}
	
	private void updateRemindUI(){
		if(currenPhraseEntry.isRemind())
			imgFav.setImageResource(R.drawable.ic_favorate_on);
		else imgFav.setImageResource(R.drawable.ic_favorate_off);
	}

	@Override
	public void onClick(View v) {
		if(!isAdded())
			return;
		switch (v.getId()) {
		case R.id.tv_answer1:
			// The slot's displayed text is passed on, and next compares it with the correct title.
			next(tvAnswer1.getText().toString());
			break;
		case R.id.tv_answer2:
			next(tvAnswer2.getText().toString());
			break;
		case R.id.tv_answer3:
			next(tvAnswer3.getText().toString());
			break;
		}
		
	}
	
	/**
	 * A null answer means timeout. A wrong pick returns false without cancelling the timer, so the
	 * user can keep trying until time runs out. A correct pick cancels the timer and reveals the
	 * answer. Once the answer is shown, picks are ignored.
	 */
	private boolean next(String answer){
		if(!isAdded() || isShowAnswer)
			return false;
		if(answer == null){
			playincorrect();
			initNewQuestion();
			return false;
		}
		
		if(!answer.equals(currenPhraseEntry.getTitle())){
			playincorrect();
			return false;
		}
		playCorrect();
		// Stops the countdown so onFinish cannot later report a timeout for an answered question;
		// a wrong pick leaves the timer running.
		countDownTimer.cancel();
		initNewQuestion();
		return true;
	}

	private void initNewQuestion(){
		isShowAnswer = true;
		tvPinyin.setText(currenPhraseEntry.getPinyin());
		tvTranslate.setText(currenPhraseEntry.getTranslate());
		
		// Finds the correct slot by comparing text; slot 3 is marked when neither of the first two
		// slots matches.
		if(tvAnswer1.getText().equals(currenPhraseEntry.getTitle()))
			tvAnswer1.setBackgroundResource(R.drawable.background_answer_correct);
		else if(tvAnswer2.getText().equals(currenPhraseEntry.getTitle()))
			tvAnswer2.setBackgroundResource(R.drawable.background_answer_correct);
		else 
			tvAnswer3.setBackgroundResource(R.drawable.background_answer_correct);
		
		Handler handler = new Handler();
		// After two seconds the host moves on, unless the fragment was detached in the meantime;
		// the cast requires the host to be a ListeningTestActivity.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if(isAdded()){
					((ListeningTestActivity) getActivity()).nextQuestion();
				}
			}
		}, 2000);
	}
	
	@Override
	public void onDestroyView() {
		// onCreateView starts the question and its timer again.
		countDownTimer.cancel();
		super.onDestroyView();
	}
	
}
