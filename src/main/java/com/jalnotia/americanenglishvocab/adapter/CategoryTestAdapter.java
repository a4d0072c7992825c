/*
 * Binds GeneralEntry categories to rows of the item_category_test layout, showing a title, a
 * translation, a NumberProgressBar set to the entry's percent, and a remote category image. No
 * click listeners or callbacks are set here. Views are reused through a ViewHolder kept in each
 * row's tag, and images come from the static loader on HomeActivity when it is set.
 */
package com.jalnotia.americanenglishvocab.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnotia.americanenglishvocab.HomeActivity;
import com.jalnotia.americanenglishvocab.R;
import com.jalnotia.americanenglishvocab.entry.GeneralEntry;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.Locale;

public class CategoryTestAdapter extends BaseAdapter {
    public Resources res;
    /**
     * Starts as an empty list, but the constructor replaces it with the caller's list, so passing
     * null leaves it null and getCount then throws.
     */
    ArrayList<GeneralEntry> entries = new ArrayList<GeneralEntry>();

    Context mContext;
    DisplayImageOptions optionsImage = new DisplayImageOptions.Builder()
            .showImageOnFail(R.drawable.ic_jalnotia)
            .showImageOnLoading(R.drawable.ic_jalnotia).cacheInMemory(true)
            .considerExifParams(true).cacheOnDisk(true).build();


    public CategoryTestAdapter(Context context, ArrayList<GeneralEntry> entries) {
        mContext = context;
        this.entries = entries;
    }

    public ArrayList<GeneralEntry> getData(){
        return entries;
    }
    /**
     * Only the reference is swapped; the caller must call notifyDataSetChanged for the list to
     * redraw.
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
        // Ids come from the entry itself, not from its position.
        return entries.get(position).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // With no row to recycle, one is inflated and its views are cached in a ViewHolder stored
        // as the tag; a recycled row reads that tag back.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_category_test, null);
            holder = new ViewHolder();
            holder.tvtitle = convertView.findViewById(R.id.title);
            holder.tvTranslate = convertView.findViewById(R.id.tv_translate);
            holder.img = convertView.findViewById(R.id.img_video);
            // The numberbar view in this layout must be a NumberProgressBar, or this line throws.
            holder.numberBar = convertView.findViewById(R.id.numberbar);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GeneralEntry entry = entries.get(position);
        holder.tvtitle.setText(entry.getTitle());
        holder.tvTranslate.setText(entry.getTranslate());
        holder.numberBar.setProgress(entry.getPercent());

        // The title is lower-cased in the US locale and stripped of spaces before .png is added,
        // so "Daily Life" requests dailylife.png.
        String url = "http://203.0.113.10/appdata/app/general/image/category/"+entry.getTitle().toLowerCase(Locale.US).replace(" ","") + ".png";
        // While HomeActivity's static loader is null, no image request is made for this row.
        if (HomeActivity.imageloader != null) {
            HomeActivity.imageloader.displayImage(url, holder.img, optionsImage);
        }
        return convertView;
    }


    /**
     * Child views found once per inflated item_category_test row.
     */
    static class ViewHolder {
        TextView tvtitle;
        TextView tvTranslate;
        ImageView img;
        NumberProgressBar numberBar;
    }
}
