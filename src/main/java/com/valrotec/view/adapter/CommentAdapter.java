/*
 * Shows idea comments as chat-style rows in a RecyclerView, one row for each entry of the public
 * list mDataset. onCreateViewHolder inflates the message-detail layout, and the ViewHolder binds
 * its three views by id through ButterKnife. onBindViewHolder then picks a side for each comment
 * from its isOwn flag. The constructor stores the caller's list itself, so the caller and the
 * adapter share it.
 */
package com.valrotec.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrotec.R;
import com.valrotec.entity.response.ResponseIdeaDetail;

import java.util.ArrayList;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {
    public ArrayList<ResponseIdeaDetail.Comments> mDataset;

    public CommentAdapter(ArrayList<ResponseIdeaDetail.Comments> myDataset) {
        this.mDataset = myDataset;
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        ResponseIdeaDetail.Comments comment = mDataset.get(i);
        // Own comments show on the right and hide the left container; other comments do the
        // reverse. Both branches set both visibilities because a recycled row may still carry the
        // other side's state.
        if (comment.isOwn) {
            viewHolder.linLeft.setVisibility(View.GONE);
            viewHolder.tvMessageRight.setVisibility(View.VISIBLE);
            viewHolder.tvMessageRight.setText(comment.comment);
        } else {
            viewHolder.linLeft.setVisibility(View.VISIBLE);
            viewHolder.tvMessageRight.setVisibility(View.GONE);
            viewHolder.tvMessageLeft.setText(comment.comment);
        }
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    @Override
    public CommentAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_messagedetail, viewGroup, false);
        return new CommentAdapter.ViewHolder(v);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvMessageLeft)
        TextView tvMessageLeft;
        @BindView(R.id.linLeft)
        LinearLayout linLeft;
        @BindView(R.id.tvMessageRight)
        TextView tvMessageRight;

        public ViewHolder(View v) {

            super(v);
            ButterKnife.bind(this, v);
        }

    }
}
