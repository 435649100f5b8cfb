package com.valrotec.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.valrotec.R;
import com.valrotec.entity.response.ResponseUsersInvitation;
import com.valrotec.view.customview.TextViewCustomFont;
import com.valrotec.view.project.AddUserProjectActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Shows users who can be invited to a project with their invitation state. Taps go to
 * AddUserProjectActivity.
 */
public class ProjectUserAdapter extends RecyclerView.Adapter<ProjectUserAdapter.ViewHolder> {
    Context context;
    public ArrayList<ResponseUsersInvitation.UserData> mDataset;

    public ProjectUserAdapter(ArrayList<ResponseUsersInvitation.UserData> myDataset, Context context) {
        mDataset = myDataset;
        this.context = context;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ProjectUserAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                            int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_projectuser, parent, false);
        return new ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        ResponseUsersInvitation.UserData userData = mDataset.get(position);
        holder.tvUserName.setText(userData.userName);

        // A null or empty image URL hides the avatar instead of loading anything. A recycled row
        // may have hidden it, so a URL shows it again.
        if (userData.imageUrl != null && !userData.imageUrl.equalsIgnoreCase("")) {
            holder.imgUser.setVisibility(View.VISIBLE);
            Picasso.with(context)
                    .load(userData.imageUrl)
                    .into(holder.imgUser);
        } else {
            holder.imgUser.setVisibility(View.GONE);
        }

        // Status 1 and any unrecognised status look the same: no text, add icon and tag 1.
        // Statuses 2 to 5 get a fixed label and their own icon, and 2 gets no icon.
        if (userData.invitationStatus == 1) {
            holder.tvButton.setText("");
            holder.tvButton.setTag(1);
            // The arguments are left, top, right, bottom, and 0 means no drawable, so every status
            // icon sits to the right of the text.
            holder.tvButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.addcircle, 0);
        } else if (userData.invitationStatus == 2) {
            holder.tvButton.setText("Kabul Etti");
            holder.tvButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else if (userData.invitationStatus == 3) {
            holder.tvButton.setText("Bekleniyor");
            holder.tvButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.beklemede, 0);
        } else if (userData.invitationStatus == 4) {
            holder.tvButton.setText("Kabul Etmedi");
            holder.tvButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.davetigerial, 0);
        } else if (userData.invitationStatus == 5) {
            holder.tvButton.setText("İptal Edildi");
            holder.tvButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.davetigerial, 0);
        } else {
            holder.tvButton.setText("");
            holder.tvButton.setTag(1);
            holder.tvButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.addcircle, 0);
        }


    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public  class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvUserName)
        TextViewCustomFont tvUserName;
        @BindView(R.id.tvButton)
        TextView tvButton;
        @BindView(R.id.imgUser)
        CircleImageView imgUser;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        /**
         * Both the button and the name call this. Status 3 asks to cancel the invitation, status 1
         * sends one, and any other status ignores the tap. The casts require context to be an
         * AddUserProjectActivity.
         */
        @OnClick({R.id.tvButton, R.id.tvUserName})
        void OnPress(View view){
            if (mDataset.get(getAdapterPosition()).invitationStatus == 3) {
                ((AddUserProjectActivity)context).alertCancelInvitation(mDataset.get(getAdapterPosition()).invitationId, mDataset.get(getAdapterPosition()).userId);
            }else if (mDataset.get(getAdapterPosition()).invitationStatus == 1) {
                ((AddUserProjectActivity)context).contactInvite(null, 1, mDataset.get(getAdapterPosition()).userId);
            }
        }
    }
}
