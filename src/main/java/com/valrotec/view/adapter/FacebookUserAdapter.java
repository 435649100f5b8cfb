/*
 * Lists Facebook friends for inviting to a project; each row shows a profile picture, a name and
 * an invite button. Rows come from jsonArray, whose objects carry id and name. mDataset holds
 * invitation records, which are matched to rows by facebookId. onBindViewHolder writes the
 * invitation status into the button's tag, and OnPress reads the tag back to invite or cancel
 * through the context, which must be an AddUserProjectActivity.
 */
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookUserAdapter extends RecyclerView.Adapter<FacebookUserAdapter.ViewHolder> {
    public ArrayList<ResponseUsersInvitation.UserData> mDataset;
    Context context;
    public JSONArray jsonArray;

    public FacebookUserAdapter(JSONArray jsonArray, ArrayList<ResponseUsersInvitation.UserData> myDataset, Context context) {
        this.mDataset = myDataset;
        this.context = context;
        this.jsonArray = jsonArray;
    }

    @Override
    public int getItemCount() {
        // The row count comes from jsonArray, not from mDataset, which only supplies invitation
        // states.
        return jsonArray.length();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        try {
            JSONObject object = jsonArray.getJSONObject(position);

            // The row starts in the add state (no text, tag 1, add icon), so a recycled row with no
            // matching invited user shows and sends an invite when pressed.
            holder.tvButton.setText("");
            holder.tvButton.setTag(1);
            holder.tvButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.addcircle, 0);
            if (mDataset.size() > 0) {
                // Ids are compared ignoring case, and the loop has no break, so when several
                // records share an id the last one decides the state.
                for (int i = 0; i < mDataset.size(); i++) {
                    if (object.getString("id").equalsIgnoreCase(mDataset.get(i).facebookId)) {
                        // Status 1 keeps the empty text set above. Statuses 2 to 5 set text, tag
                        // and icon. Any other value leaves the add state.
                        if (mDataset.get(i).invitationStatus == 1) {
                            holder.tvButton.setTag(1);
                            holder.tvButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.addcircle, 0);
                        } else if (mDataset.get(i).invitationStatus == 2) {
                            holder.tvButton.setText("Kabul Etti");
                            holder.tvButton.setTag(2);
                            holder.tvButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        } else if (mDataset.get(i).invitationStatus == 3) {
                            holder.tvButton.setText("Bekleniyor");
                            holder.tvButton.setTag(3);
                            holder.tvButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.beklemede, 0);
                        } else if (mDataset.get(i).invitationStatus == 4) {
                            holder.tvButton.setText("Kabul Etmedi");
                            holder.tvButton.setTag(4);
                            holder.tvButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.davetigerial, 0);
                        } else if (mDataset.get(i).invitationStatus == 5) {
                            holder.tvButton.setText("İptal Edildi");
                            holder.tvButton.setTag(5);
                            holder.tvButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.davetigerial, 0);
                        }
                    }
                }
            } else {
                // With no records, this branch repeats the add state that was already set above.
                holder.tvButton.setTag(1);
                holder.tvButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.addcircle, 0);
            }

            // getString throws JSONException for a missing id instead of returning null, so a
            // missing id ends binding in the catch without setting the name. An empty id hides the
            // picture.
            if (object.getString("id") == null || object.getString("id").equalsIgnoreCase("")) {
                holder.imgUser.setVisibility(View.GONE);
            } else {
                holder.imgUser.setVisibility(View.VISIBLE);
                // The picture address is built from the row's Facebook id, and Picasso loads the
                // image into imgUser asynchronously.
                String faceBookProfileUrl = "http://graph.facebook.com/" + object.getString("id") + "/picture?type=large";
                Picasso.with(context).load(faceBookProfileUrl).into(holder.imgUser);
            }
            holder.tvUserName.setText(object.getString("name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_projectuser, viewGroup, false);
        return new ViewHolder(v);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvButton)
        TextView tvButton;
        @BindView(R.id.imgUser)
        CircleImageView imgUser;
        @BindView(R.id.tvUserName)
        TextViewCustomFont tvUserName;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        @OnClick({R.id.tvButton})
        void OnPress(View view) {
            try {
                // The tag is read from the clicked view, which is the button here, since only
                // tvButton is bound to OnPress.
                if ((Integer) view.getTag() == 3) {
                    // Every record whose facebookId equals the row's id raises a cancel alert for
                    // its invitationId and userId. This compare is case-sensitive, unlike the one
                    // in binding.
                    for (ResponseUsersInvitation.UserData userData : mDataset) {
                        if (userData.facebookId.equals(jsonArray.getJSONObject(getAdapterPosition()).getString("id"))) {
                            ((AddUserProjectActivity) context).alertCancelInvitation(userData.invitationId, userData.userId);
                        }
                    }
                } else if ((Integer) view.getTag() == 1) {
                    ((AddUserProjectActivity) context).contactInvite(null, 2, jsonArray.getJSONObject(getAdapterPosition()).getString("id"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
