/*
 * Shows the main-page feed in a RecyclerView: each item of the list passed in becomes one inflated
 * card whose image is loaded with Picasso and whose time label appears only for type 1 items.
 * Tapping the image opens the project detail screen for type 1 and the blog screen otherwise,
 * reading the tapped item again from the same list by adapter position. The adapter keeps the list
 * reference it was given, so later changes to that list appear only after the adapter is notified.
 */
package com.valrotec.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.valrotec.R;
import com.valrotec.entity.response.ResponseMainPage;
import com.valrotec.view.project.BlogActivity;
import com.valrotec.view.project.ProjectDetailActivity;

import java.util.ArrayList;

public class MainPageListAdapter extends RecyclerView.Adapter<MainPageListAdapter.ViewHolder>{


    Context context;
    private ArrayList<ResponseMainPage.MainData> items;

    public MainPageListAdapter( ArrayList<ResponseMainPage.MainData> items,Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {

        ResponseMainPage.MainData mainData = items.get(i);

        // A null or empty media URL skips the load, leaving whatever image the recycled view
        // already held.
        if ((mainData.media.mediaUrl != null) && !mainData.media.mediaUrl.equalsIgnoreCase(""))
            Picasso.with(context).load(mainData.media.mediaUrl).into(viewHolder.imgUrl);


        // Type 1 shows the remaining time. Any other type hides it and, when a thumbnail URL
        // exists, loads that into the same view; Picasso keeps one request per target, so the
        // thumbnail replaces the media load started above.
        if (mainData.type==1) {

            viewHolder.tvTime.setVisibility(View.VISIBLE);
            viewHolder.tvTime.setText(mainData.remainingTime);

        }
        else{
            viewHolder.tvTime.setVisibility(View.GONE);
            if ((mainData.media.thumbnailUrl != null) && !mainData.media.thumbnailUrl.equalsIgnoreCase(""))
                Picasso.with(context).load(mainData.media.thumbnailUrl).into(viewHolder.imgUrl);

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the card its RecyclerView layout params
        // without attaching it, which the RecyclerView does itself.
        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.adapter_mainpage, viewGroup, false);

        return new ViewHolder(itemView);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @BindView(R.id.tvTime)
        TextView tvTime;

        @BindView(R.id.imgUrl)
        ImageView imgUrl;
        @OnClick(R.id.imgUrl)
        void onPress() {
            // Type 1 sends caption and id extras; other types send only the id, under the key "Id"
            // with a capital I.
            if(items.get(getAdapterPosition()).type == 1) {
                context.startActivity(new Intent(context,
                        ProjectDetailActivity.class)
                        .putExtra("title", items.get(getAdapterPosition()).caption)
                        .putExtra("id", items.get(getAdapterPosition()).mainId));
            }
            else{
                context.startActivity(new Intent(context,
                        BlogActivity.class)
                        .putExtra("Id", items.get(getAdapterPosition()).mainId));
            }

        }
    }
}
