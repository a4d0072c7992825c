/*
 * Shows one phrase entry for study: its title, its pinyin, and either its translation or a button
 * that translates it. It also shows a plus button for titles that contain a space, a five-star
 * rating, a bookmark toggle and an image fetched by title. The entry comes from the newInstance
 * arguments or, after recreation, from saved state, and onCreateView reads it to fill every view.
 * The bookmark toggle writes the remind flag to the entry and to BookMarkDB, then redraws the
 * icon.
 */
package com.jalnotia.americanenglishvocab.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import at.markushi.ui.CircleButton;

import com.jalnotia.americanenglishvocab.HomeActivity;
import com.jalnotia.americanenglishvocab.R;
import com.jalnotia.americanenglishvocab.common.Def;
import com.jalnotia.americanenglishvocab.common.DefMessage;
import com.jalnotia.americanenglishvocab.common.Util;
import com.jalnotia.americanenglishvocab.database.BookMarkDB;
import com.jalnotia.americanenglishvocab.entry.GeneralEntry;
import com.jalnotia.americanenglishvocab.fragment.test.BaseTestFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.Locale;

public class PracticePhraseFragment extends BaseTestFragment{

	private View fragment;
	private GeneralEntry phraseEntry;
	private TextView tvEnglish,tvPinyin,tvTranslate;
	private CircleButton cbPlaySound;
	private ImageView imgFav,imgTranslate;
	
	private ImageView imgStar1, imgStar2, imgStar3, imgStar4, imgStar5;
	
	 /**
	  * Shows the app icon while the image loads and when loading fails, and caches results in
	  * memory and on disk.
	  */
	 DisplayImageOptions optionsImage = new DisplayImageOptions.Builder()
	 			.showImageOnFail(R.drawable.ic_jalnotia).showImageOnLoading(R.drawable.ic_jalnotia).
	 			cacheInMemory(true).considerExifParams(true).cacheOnDisk(true).build();
	 
	
	public static PracticePhraseFragment newInstance(GeneralEntry phraseEntry){
        
        PracticePhraseFragment fragment = new PracticePhraseFragment();
        
        Bundle bundle = new Bundle();
        bundle.putSerializable(DefMessage.EXTRA_PHRASE_ENTRY, phraseEntry);
        fragment.setArguments(bundle);
        return fragment;
    }
	
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Bundle bundle = getArguments();
        if(bundle != null)
        {
            // get data
            phraseEntry = (GeneralEntry) bundle.getSerializable(DefMessage.EXTRA_PHRASE_ENTRY);
        }
        
        // Saved state is read after the arguments, so it takes precedence when the fragment is
        // recreated.
        if(savedInstanceState != null)
        {
            // get data
        	phraseEntry = (GeneralEntry) savedInstanceState.getSerializable(DefMessage.EXTRA_PHRASE_ENTRY);
        }
    }
	
	 @Override
	 public void onSaveInstanceState(Bundle outState) {
	     outState.putSerializable(DefMessage.EXTRA_PHRASE_ENTRY, phraseEntry);
	    
	     super.onSaveInstanceState(outState);
	 }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		fragment = inflater.inflate(R.layout.fragment_practice_phrase, container, false);
		
		tvEnglish			= fragment.findViewById(R.id.tvenglish);
		tvPinyin 			= fragment.findViewById(R.id.tvyinpin);
		tvTranslate			= fragment.findViewById(R.id.tvtranslate);
		cbPlaySound 		= fragment.findViewById(R.id.ic_speak);
		imgFav				= fragment.findViewById(R.id.img_fav);
		imgTranslate 		= fragment.findViewById(R.id.img_translate);
		
		imgStar1			= fragment.findViewById(R.id.img_star1);
		imgStar2			= fragment.findViewById(R.id.img_star2);
		imgStar3			= fragment.findViewById(R.id.img_star3);
		imgStar4			= fragment.findViewById(R.id.img_star4);
		imgStar5			= fragment.findViewById(R.id.img_star5);
		
		tvEnglish.setText(phraseEntry.getTitle());
		tvPinyin.setText(phraseEntry.getPinyin());
		
		// When isShowMean is set, the translation is shown at once; otherwise it stays hidden and
		// the translate button is offered instead.
		if(phraseEntry.isShowMean()){
			tvTranslate.setVisibility(View.VISIBLE);
			tvTranslate.setText(phraseEntry.getTranslate());
			imgTranslate.setVisibility(View.GONE);
		}else{
			tvTranslate.setVisibility(View.GONE);
			imgTranslate.setVisibility(View.VISIBLE);
		}
		
		//check if item has plus
		if(phraseEntry.getTitle().contains(" "))
			fragment.findViewById(R.id.img_plus).setVisibility(View.VISIBLE);
		else fragment.findViewById(R.id.img_plus).setVisibility(View.GONE);
			
		// The listener is set even when the button is hidden, since a hidden view receives no
		// taps.
		fragment.findViewById(R.id.img_plus).setOnClickListener( v-> {
			Util.startPlusTranslate(getActivity(), phraseEntry.getTitle());
			
		});
		
		updateStar(phraseEntry.getStar());
		updateRemindUI();
		
		// The image is requested only when HomeActivity's static loader exists; otherwise the view
		// keeps whatever the layout gives it.
		if(HomeActivity.imageloader != null){
			// The image name is the title with spaces removed, lowercased with Locale.US so that
			// device locale rules cannot change letters; "Good Morning" becomes Def.URL_IMAGE_WORD
			// + "goodmorning.png".
			String name = phraseEntry.getTitle().replace(" ", "").toLowerCase(Locale.US);
			HomeActivity.imageloader.displayImage(Def.URL_IMAGE_WORD + name + ".png",(ImageView) fragment.findViewById(R.id.img_word), optionsImage);
				
		}	
			
		cbPlaySound.setOnClickListener(v->{
			playSound();
		});
			
		imgFav.setOnClickListener(v-> {
				addFav();
		});
			
		imgTranslate.setOnClickListener(v -> {
			// Translates the title, passing Def.LANG_CODE_LEARNING as the language code.
			Util.translate(getActivity(), phraseEntry.getTitle(), Def.LANG_CODE_LEARNING);
		});
		
		return fragment;
	}
	
	/**
	 * Lights the first star stars and clears the rest, so 3 turns on stars one to three and leaves
	 * four and five off. Any value outside 1 to 5, including 0, clears all five.
	 */
	public void updateStar(int star) {
		switch (star) {
		case 1:
			imgStar1.setImageResource(R.drawable.ic_star_on);
			imgStar2.setImageResource(R.drawable.ic_star_off);
			imgStar3.setImageResource(R.drawable.ic_star_off);
			imgStar4.setImageResource(R.drawable.ic_star_off);
			imgStar5.setImageResource(R.drawable.ic_star_off);
			break;
		case 2:
			imgStar1.setImageResource(R.drawable.ic_star_on);
			imgStar2.setImageResource(R.drawable.ic_star_on);
			imgStar3.setImageResource(R.drawable.ic_star_off);
			imgStar4.setImageResource(R.drawable.ic_star_off);
			imgStar5.setImageResource(R.drawable.ic_star_off);
			break;
		case 3:
			imgStar1.setImageResource(R.drawable.ic_star_on);
			imgStar2.setImageResource(R.drawable.ic_star_on);
			imgStar3.setImageResource(R.drawable.ic_star_on);
			imgStar4.setImageResource(R.drawable.ic_star_off);
			imgStar5.setImageResource(R.drawable.ic_star_off);
			break;
		case 4:
			imgStar1.setImageResource(R.drawable.ic_star_on);
			imgStar2.setImageResource(R.drawable.ic_star_on);
			imgStar3.setImageResource(R.drawable.ic_star_on);
			imgStar4.setImageResource(R.drawable.ic_star_on);
			imgStar5.setImageResource(R.drawable.ic_star_off);
			break;
		case 5:
			imgStar1.setImageResource(R.drawable.ic_star_on);
			imgStar2.setImageResource(R.drawable.ic_star_on);
			imgStar3.setImageResource(R.drawable.ic_star_on);
			imgStar4.setImageResource(R.drawable.ic_star_on);
			imgStar5.setImageResource(R.drawable.ic_star_on);
			break;
		default:
			imgStar1.setImageResource(R.drawable.ic_star_off);
			imgStar2.setImageResource(R.drawable.ic_star_off);
			imgStar3.setImageResource(R.drawable.ic_star_off);
			imgStar4.setImageResource(R.drawable.ic_star_off);
			imgStar5.setImageResource(R.drawable.ic_star_off);
			break;
		} 
	}
	
	private void addFav(){
		BookMarkDB bookMarkDB = new BookMarkDB(getActivity());
		// The flag on the in-memory entry flips next to the database call, so updateRemindUI shows
		// the new state right away.
		if(phraseEntry.isRemind()){
			phraseEntry.setRemind(false);
			bookMarkDB.removeRemindEntry(phraseEntry);
			Toast.makeText(getActivity(), R.string.delete_remind, Toast.LENGTH_LONG).show();
		}else{
			phraseEntry.setRemind(true);
			bookMarkDB.addBookmarkEntry(phraseEntry);
			Toast.makeText(getActivity(), R.string.add_remind_sucessful, Toast.LENGTH_LONG).show();
		}
		
		updateRemindUI();
	}
	
	/**
	 * Reads only the in-memory flag, which onCreateView and addFav both rely on to pick the icon.
	 */
	private void updateRemindUI(){
		if(phraseEntry.isRemind())
			imgFav.setImageResource(R.drawable.ic_favorate_on);
		else imgFav.setImageResource(R.drawable.ic_favorate_off);
	}
	
}
