/*
 * Lists phone contacts for inviting users to a project. Each row shows a name and number, and a
 * button whose look reflects any existing invitation. mDataset holds one map per contact with the
 * keys nameContact and phoneNumber, and invitedUsers holds invitation records that are matched to
 * contacts by phone number. onBindViewHolder writes the invitation status into tvButton's tag, and
 * OnPress reads that tag back, so the two must agree on the tag values. Actions go to the context,
 * which must be an AddUserProjectActivity.
 */
package com.valrotec.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrotec.R;
import com.valrotec.entity.response.ResponseUsersInvitation;
import com.valrotec.view.project.AddUserProjectActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ViewHolder> {
    public ArrayList<HashMap<String, String>> mDataset;
    Context context;
    private ArrayList<ResponseUsersInvitation.UserData> invitedUsers;

    public ContactAdapter(ArrayList<HashMap<String, String>> myDataset,
                          ArrayList<ResponseUsersInvitation.UserData> invitationData,
                          Context context) {
        this.mDataset = myDataset;
        this.context = context;
        this.invitedUsers = invitationData;
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Any exception, such as a missing phoneNumber key, silently ends binding and leaves the
        // row partly updated.
        try {
            // The name and number go on two lines. A missing key prints "null", because string
            // concatenation converts a null value.
            holder.tvName.setText(mDataset.get(position).get("nameContact") + "\n" + mDataset.get(position).get("phoneNumber"));

            if (invitedUsers.size() > 0) {
                // Spaces are stripped and contains is used, so a contact number "0 555 12" becomes
                // "055512" and matches a record number "55512".
                String phoneNumber = mDataset.get(position).get("phoneNumber").replaceAll(" ", "");
                for (int i = 0; i < invitedUsers.size(); i++) {
                    if (phoneNumber.contains(invitedUsers.get(i).phoneNumber)) {
                        // Status 1 clears the text and sets the tag and the add icon.
                        if (invitedUsers.get(i).invitationStatus == 1) {
                            holder.tvButton.setText("");
                            holder.tvButton.setTag(1);
                            holder.tvButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.addcircle, 0);
                        } else if (invitedUsers.get(i).invitationStatus == 2) {
                            holder.tvButton.setText("Kabul Etti");
                            holder.tvButton.setTag(2);
                            holder.tvButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        } else if (invitedUsers.get(i).invitationStatus == 3) {
                            holder.tvButton.setText("Bekleniyor");
                            holder.tvButton.setTag(3);
                            holder.tvButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.beklemede, 0);
                        } else if (invitedUsers.get(i).invitationStatus == 4) {
                            holder.tvButton.setText("Kabul Etmedi");
                            holder.tvButton.setTag(4);
                            holder.tvButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.davetigerial, 0);
                        } else if (invitedUsers.get(i).invitationStatus == 5) {
                            holder.tvButton.setText("İptal Edildi");
                            holder.tvButton.setTag(5);
                            holder.tvButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.davetigerial, 0);
                        }
                        // stop so later non-matching entries don't reset the matched state
                        break;
                    } else {
                        // Each non-matching record before a match resets the button to the add
                        // state, so a contact with no match ends in that state.
                        holder.tvButton.setText("");
                        holder.tvButton.setTag(1);
                        holder.tvButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.addcircle, 0);
                    }
                }
            } else {
                // With no invitations at all, the row shows the add state with tag 1.
                holder.tvButton.setText("");
                holder.tvButton.setTag(1);
                holder.tvButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.addcircle, 0);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // If inflation or binding throws, this method returns null as the holder.
        ViewHolder viewHolder = null;
        try {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_contact, viewGroup, false);
            viewHolder = new ViewHolder(v);
        } catch (Exception e) {

        }
        return viewHolder;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvButton)
        TextView tvButton;


        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        /**
         * Bound to the name, the button and the card. The button's tag picks the action: 1 sends
         * an invite, 3 asks to cancel.
         */
        @OnClick({R.id.tvName, R.id.tvButton, R.id.cardItem})
        void OnPress(View view) {
            // The tag is read from tvButton, not from the clicked view, so a tap on the name or
            // the card acts like a tap on the button. Tags 2, 4 and 5 do nothing.
            // getAdapterPosition gives the row's current index in mDataset.
            try {
                if (1 == (Integer) tvButton.getTag()) {
                    ((AddUserProjectActivity) context).contactInvite(mDataset.get(getAdapterPosition()), 3, "");
                } else if ((Integer) tvButton.getTag() == 3) {
                    String phoneNumber = mDataset.get(getAdapterPosition()).get("phoneNumber").replaceAll(" ", "");
                    // Like binding, it stops at the first invited entry whose number is contained
                    // in this contact's number.
                    for (int i = 0; i < invitedUsers.size(); i++) {
                        if (phoneNumber.contains(invitedUsers.get(i).phoneNumber)) {
                            ((AddUserProjectActivity) context).alertCancelInvitation(invitedUsers.get(i).invitationId, invitedUsers.get(i).userId);
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                // Failures, including a cast error when the context is not an
                // AddUserProjectActivity, are logged under the tag Videa.
                Log.e("Videa", e.getMessage());
            }
        }
    }
}
