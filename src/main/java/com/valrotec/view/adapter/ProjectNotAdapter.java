/*
 * Shows project notifications in a RecyclerView, one text row each, rendering each notification's
 * text as HTML. The adapter keeps the caller's list, and getItemCount and binding read that list
 * directly. Clicks come back through the holder's onPress, which hands the tapped item to the
 * hosting ProjectNotificationActivity only for notifications of type 4.
 */
package com.valrotec.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrotec.R;
import com.valrotec.entity.response.ResponseProjectNotification;
import com.valrotec.view.project.ProjectNotificationActivity;

import java.util.ArrayList;

public class ProjectNotAdapter extends RecyclerView.Adapter<ProjectNotAdapter.ViewHolder> {
    Context context;
    private ArrayList<ResponseProjectNotification.ProjectNotification> notifications;


    public ProjectNotAdapter(ArrayList<ResponseProjectNotification.ProjectNotification> notifications, Context context) {
        this.notifications = notifications;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.tvTitle.setText(Html.fromHtml(notifications.get(position).notification));

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @BindView(R.id.tvTitle)
        TextView tvTitle;

        @OnClick(R.id.tvTitle)
		void onPress(){
            // The item is looked up by the holder's current adapter position at click time, not
            // the position it was bound at. context is cast to ProjectNotificationActivity, so the
            // adapter must be built with that activity for type 4 taps to work.
            if (notifications.get(getAdapterPosition()).type == 4)
                ((ProjectNotificationActivity)context).onInvitationClick(notifications.get(getAdapterPosition()));
        }
    }
}
