/*
 * Pages through a list of media items, one page per item. Each page shows the item's image, loaded
 * by Picasso from its mediaUrl, and an optional time caption that is the same on every page.
 * instantiateItem inflates a page, attaches it to the container and returns its root view as the
 * page key, which isViewFromObject and destroyItem rely on.
 */
package com.valrotec.view.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valrotec.R;
import com.valrotec.entity.response.Media;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {
    Context context;
    private ArrayList<Media> mediaList;
    LayoutInflater inflater;
    String timeText;

    public ViewPagerAdapter(Context context, ArrayList<Media> myDataset, String timeText) {
        this.context = context;
        this.mediaList = myDataset;
        this.timeText = timeText;
    }

    @Override
    public int getCount() {
        return mediaList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object returned by instantiateItem is its root view, so an identity check is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.adapter_mainpage, container,
                false);

        ImageView imgView = (ImageView) itemView.findViewById(R.id.imgUrl);

        Picasso.with(context)
                .load(mediaList.get(position).mediaUrl)
                .into(imgView);

        // The page is inflated with attachToRoot false and then added here by hand, because
        // instantiateItem itself must put the page into the container.
        container.addView(itemView);

        TextView tvTime = (TextView) itemView.findViewById(R.id.tvTime);
        imgView.setClickable(false);
        // An empty timeText hides the caption on every page. timeText must not be null, since
        // equalsIgnoreCase is called on it.
        if(!timeText.equalsIgnoreCase("")){
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(timeText);
        }
        else {
            tvTime.setVisibility(View.GONE);
        }

        return itemView;
    }

    /**
     * Removes the view that instantiateItem returned for this page.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
