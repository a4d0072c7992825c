/*
 * Binds a list of GeneralEntry categories to rows of the item_category layout and turns taps on
 * each row into navigation. getView reuses a ViewHolder kept in the row's tag, then fills in the
 * title, translation, progress, a remote image from the static loader on HomeActivity and a
 * five-star rating, and then reattaches the click listeners. Tapping the row opens the phrase
 * list, and the three round buttons open speaking practice, the listening test and the recorder.
 * The listening button passes the tap to an OnClickItemCategory callback instead when one is set,
 * and the translate icon calls Util.translate. The entries list is shared by reference with
 * whoever passes it in or reads it through getData and setData.
 */
package com.jalnotia.americanenglishvocab.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import at.markushi.ui.CircleButton;

import com.jalnotia.americanenglishvocab.HomeActivity;
import com.jalnotia.americanenglishvocab.ListPharseActivity;
import com.jalnotia.americanenglishvocab.ListeningTestActivity;
import com.jalnotia.americanenglishvocab.PracticePhraseActivity;
import com.jalnotia.americanenglishvocab.R;
import com.jalnotia.americanenglishvocab.RecorderActivity;
import com.jalnotia.americanenglishvocab.common.Def;
import com.jalnotia.americanenglishvocab.common.Util;
import com.jalnotia.americanenglishvocab.entry.GeneralEntry;
import com.jalnotia.americanenglishvocab.interfaceobject.OnClickItemCategory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.Locale;

public class CategoryAdapter extends BaseAdapter {
    public Resources res;
    /**
     * Backing list, read on each bind and again inside the click listeners, so a listener uses
     * whatever list is current when it is tapped.
     */
    ArrayList<GeneralEntry> entries;
    Context mContext;
    /**
     * While the remote image loads, and if it fails, the app icon drawable is shown; results are
     * cached in memory and on disk, and EXIF orientation is applied.
     */
    DisplayImageOptions optionsImage = new DisplayImageOptions.Builder()
            .showImageOnFail(R.drawable.ic_jalnotia)
            .showImageOnLoading(R.drawable.ic_jalnotia).cacheInMemory(true)
            .considerExifParams(true).cacheOnDisk(true).build();
    /**
     * Optional; while it is null, the listening button starts ListeningTestActivity itself.
     */
    OnClickItemCategory onClickItemCategory;

    public CategoryAdapter(Context context, ArrayList<GeneralEntry> entries) {
        mContext = context;
        this.entries = entries;
    }

    public void setOnClickItemCategory(OnClickItemCategory onClickItemCategory) {
        this.onClickItemCategory = onClickItemCategory;
    }

    public ArrayList<GeneralEntry> getData(){
        return entries;
    }
    /**
     * Only the list reference is replaced; nothing here calls notifyDataSetChanged, so the caller
     * has to do that for the list view to redraw.
     */
    public void setData(ArrayList<GeneralEntry> entries){
        this.entries = entries;
    }
    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from the entry's own id, not from its position.
        return entries.get(position).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so one is inflated and its child
        // views are cached in a ViewHolder stored as the tag; later binds then skip findViewById.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_category, null);
            holder = new ViewHolder();
            holder.lnCategory = convertView.findViewById(R.id.item_general);
            holder.tvtitle = convertView.findViewById(R.id.title);
            holder.tvTranslate = convertView.findViewById(R.id.tv_translate);
            holder.img = convertView.findViewById(R.id.img_video);
            holder.imgTest = convertView.findViewById(R.id.img_test);
            holder.imgTranslate = convertView.findViewById(R.id.img_translate);

            holder.cbSpeaking = convertView.findViewById(R.id.cb_speaking);
            holder.cbTest = convertView.findViewById(R.id.cb_listening);
            holder.cbRecorder = convertView.findViewById(R.id.cb_recorder);
            holder.numberBar = convertView.findViewById(R.id.numberbar);

            holder.imgStar1 = convertView.findViewById(R.id.img_star1);
            holder.imgStar2 = convertView.findViewById(R.id.img_star2);
            holder.imgStar3 = convertView.findViewById(R.id.img_star3);
            holder.imgStar4 = convertView.findViewById(R.id.img_star4);
            holder.imgStar5 = convertView.findViewById(R.id.img_star5);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Colour filter, visibility and stars are set on both branches of each choice, so a
        // recycled row does not keep those values from its previous entry.
        final GeneralEntry entry = entries.get(position);
        holder.tvtitle.setText(entry.getTitle());
        holder.tvTranslate.setText(entry.getTranslate());
        holder.numberBar.setProgress(entry.getPercent());
        // Highlight the test icon once the previous category is fully completed
        if (position==0 || entries.get(position-1).getPercent()>=100 ){
            holder.imgTest.setColorFilter(0xffee6002);
        }
        else {
            // For example, if the previous entry is at 80 percent the icon gets this filter, and
            // at 100 or more it gets the one above.
            holder.imgTest.setColorFilter(0xff616161);
        }
        // isShowMean decides whether the translation text or the translate icon is shown; exactly
        // one of the two is visible.
        if (entry.isShowMean()){
            holder.tvTranslate.setVisibility(View.VISIBLE);
            holder.imgTranslate.setVisibility(View.GONE);
        }
        else {
            holder.tvTranslate.setVisibility(View.GONE);
            holder.imgTranslate.setVisibility(View.VISIBLE);
        }
        // The image name is the title lower-cased in the US locale with spaces removed, so the
        // title "Daily Life" loads dailylife.png; the fixed locale avoids locale-specific
        // lowercasing such as the Turkish dotless i.
        String url = "http://203.0.113.10/appdata/app/general/image/category/"+entry.getTitle().toLowerCase(Locale.US).replace(" ","") + ".png";
        // The loader is a static field owned by HomeActivity; while it is null, no image request
        // is made.
        if (HomeActivity.imageloader != null) {
            HomeActivity.imageloader.displayImage(url, holder.img, optionsImage);
        }
        // The star count lights that many stars from the left, so 3 lights stars one to three; 0,
        // negative values and values above 5 fall to default and show all five off.
        switch (entry.getStar()){
            case 1:
                holder.imgStar1.setImageResource(R.drawable.ic_star_on);
                holder.imgStar2.setImageResource(R.drawable.ic_star_off);
                holder.imgStar3.setImageResource(R.drawable.ic_star_off);
                holder.imgStar4.setImageResource(R.drawable.ic_star_off);
                holder.imgStar5.setImageResource(R.drawable.ic_star_off);
                break;
            case 2:
                holder.imgStar1.setImageResource(R.drawable.ic_star_on);
                holder.imgStar2.setImageResource(R.drawable.ic_star_on);
                holder.imgStar3.setImageResource(R.drawable.ic_star_off);
                holder.imgStar4.setImageResource(R.drawable.ic_star_off);
                holder.imgStar5.setImageResource(R.drawable.ic_star_off);
                break;
            case 3:
                holder.imgStar1.setImageResource(R.drawable.ic_star_on);
                holder.imgStar2.setImageResource(R.drawable.ic_star_on);
                holder.imgStar3.setImageResource(R.drawable.ic_star_on);
                holder.imgStar4.setImageResource(R.drawable.ic_star_off);
                holder.imgStar5.setImageResource(R.drawable.ic_star_off);
                break;
            case 4:
                holder.imgStar1.setImageResource(R.drawable.ic_star_on);
                holder.imgStar2.setImageResource(R.drawable.ic_star_on);
                holder.imgStar3.setImageResource(R.drawable.ic_star_on);
                holder.imgStar4.setImageResource(R.drawable.ic_star_on);
                holder.imgStar5.setImageResource(R.drawable.ic_star_off);
                break;
            case 5:
                holder.imgStar1.setImageResource(R.drawable.ic_star_on);
                holder.imgStar2.setImageResource(R.drawable.ic_star_on);
                holder.imgStar3.setImageResource(R.drawable.ic_star_on);
                holder.imgStar4.setImageResource(R.drawable.ic_star_on);
                holder.imgStar5.setImageResource(R.drawable.ic_star_on);
                break;
            default:
                holder.imgStar1.setImageResource(R.drawable.ic_star_off);
                holder.imgStar2.setImageResource(R.drawable.ic_star_off);
                holder.imgStar3.setImageResource(R.drawable.ic_star_off);
                holder.imgStar4.setImageResource(R.drawable.ic_star_off);
                holder.imgStar5.setImageResource(R.drawable.ic_star_off);
                break;
        }

        // Listeners are reattached on every bind because a recycled row still carries the
        // listeners set for its previous position.
        holder.lnCategory.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, ListPharseActivity.class);
            // The whole entry is passed as an extra, so GeneralEntry has to be Parcelable or
            // Serializable for putExtra to accept it.
            intent.putExtra(Def.EXTRA_CATEFORY_ENTRY, entries.get(position));
            mContext.startActivity(intent);
        });

        holder.cbSpeaking.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, PracticePhraseActivity.class);
            // The speaking, listening and recorder screens receive only the category id, under the
            // literal key CATEGORY_ID.
            intent.putExtra("CATEGORY_ID", entries.get(position).getId());
            mContext.startActivity(intent);
        });
        holder.cbTest.setOnClickListener(v -> {
            // A registered callback takes over the listening button and receives the list
            // position, not the entry id.
            if (onClickItemCategory!=null){
                onClickItemCategory.onClickTest(position);
            }
            else {
                Intent intent = new Intent(mContext, ListeningTestActivity.class);
                intent.putExtra("CATEGORY_ID", entries.get(position).getId());
                mContext.startActivity(intent);
            }

        });

        holder.cbRecorder.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, RecorderActivity.class);
            intent.putExtra("CATEGORY_ID", entries.get(position).getId());
            mContext.startActivity(intent);
        });
        holder.imgTranslate.setOnClickListener(v -> {
            // The cast needs mContext to be an Activity, and any other Context throws
            // ClassCastException on tap; the title comes from the entry captured at bind time, not
            // from a fresh lookup.
            Util.translate((Activity) mContext, entry.getTitle(), Def.LANG_CODE_LEARNING);
        });

        return convertView;
    }


    /**
     * Holds the child views found once per inflated row; each field matches an id in
     * item_category.
     */
    static class ViewHolder {
        TextView tvtitle;
        TextView tvTranslate;
        ImageView img;
        ImageView imgTest;
        ImageView imgTranslate;
        ImageView imgStar1;
        ImageView imgStar2;
        ImageView imgStar3;
        ImageView imgStar4;
        ImageView imgStar5;
        CircleButton cbSpeaking;
        CircleButton cbTest;
        CircleButton cbRecorder;
        ProgressBar numberBar;
        LinearLayout lnCategory;
    }
}
