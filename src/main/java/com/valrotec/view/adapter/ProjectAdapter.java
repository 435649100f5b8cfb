/*
 * Shows the user's projects as cards in a RecyclerView owned by a ProjectFragment. Binding takes
 * the cover and remaining time from the first media entry. Involved projects get the member's
 * avatar plus four friend slots; other projects get a create-group button. A notification badge
 * appears when the count is non-zero. One click handler reads the login flag from shared
 * preferences and, by view id, shares through the fragment, opens the notification, detail or
 * add-user screens, or shows a dialog offering registration.
 */
package com.valrotec.view.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.valrotec.R;
import com.valrotec.entity.response.ResponseProject;
import com.valrotec.utility.Constant;
import com.valrotec.view.customview.ButtonRegular;
import com.valrotec.view.fragment.ProjectFragment;
import com.valrotec.view.login.RegisterAcivity;
import com.valrotec.view.project.AddUserProjectActivity;
import com.valrotec.view.project.ProjectDetailActivity;
import com.valrotec.view.project.ProjectNotificationActivity;

import java.io.File;
import java.util.ArrayList;

public class ProjectAdapter extends RecyclerView.Adapter<ProjectAdapter.ViewHolder> {

    private Context context;
    private ArrayList<ResponseProject.ProjectData> projects;
    /**
     * One Picasso instance, built from the context in the constructor, serves every load and
     * cancel during binding.
     */
    private Picasso picasso;
    /**
     * The fragment receives share requests, launches the notification screen for a result, and is
     * handed to the notification and detail activities through their static fields.
     */
    private ProjectFragment fragment;

    public ProjectAdapter(ArrayList<ResponseProject.ProjectData> projects, Context context,ProjectFragment fragment) {
        this.projects = projects;
        this.context = context;
        this.fragment = fragment;
        picasso = Picasso.with(context);
    }

    /**
     * Builds a holo-light alert whose only button, the neutral one, dismisses it and starts the
     * registration screen; title and message come from the caller.
     */
    protected void showRegisterDialog(String title, String message) {
        AlertDialog alert = new AlertDialog.Builder(context,
                AlertDialog.THEME_HOLO_LIGHT).create();
        alert.setTitle(title);
        alert.setMessage(message);
        alert.setButton(AlertDialog.BUTTON_NEUTRAL, context.getString(R.string.register),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(context, RegisterAcivity.class));
                    }
                });

        alert.show();
    }

    @Override
    public int getItemCount() {
        return projects.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {

        String url;
        ResponseProject.ProjectData project = projects.get(i);
         // A recycled card may hold another project's cover and time, so both are cleared first;
         // they are shown again only when the project has at least one media entry.
         picasso.cancelRequest(viewHolder.imgUrl);
         viewHolder.imgUrl.setImageDrawable(null);
         viewHolder.tvTime.setVisibility(View.GONE);
         if(project.mediasArrayList!=null)
         if(project.mediasArrayList.size()>0){

             // Only the first media entry becomes the cover; fit() waits until the view is
             // measured, then resizes the image to its bounds before centerCrop fills it.
             picasso.load(project.mediasArrayList.get(0).mediaUrl).fit().centerCrop().into(viewHolder.imgUrl);
             // remainingTime must be non-null whenever media exist, since equalsIgnoreCase is
             // called on it; an empty string keeps the time hidden.
             if(!project.remainingTime.equalsIgnoreCase("")){
                 viewHolder.tvTime.setVisibility(View.VISIBLE);
                 viewHolder.tvTime.setText(project.remainingTime);
             }
             else{
                 viewHolder.tvTime.setVisibility(View.GONE);
             }
         }
        if(project.isInvolved) {

            // The member's own avatar comes from Constant.memberUrl when it is set. Otherwise
            // Picasso loads a fixed jpeg file in the external cache directory by its path.
            if ((Constant.memberUrl != null) && !Constant.memberUrl.isEmpty()) {
                url = Constant.memberUrl;
            } else {
                File cw = new File(context.getExternalCacheDir(),
                        "bukuryeci_bg_profile.jpeg");
                url = cw.getPath();
            }
            picasso.load(url).fit().centerCrop().into(viewHolder.imgUser1);

            // A recycled card may hold another project's faces, so every friend slot starts empty.
            for (ImageView slot : new ImageView[]{viewHolder.imgUser2, viewHolder.imgUser3, viewHolder.imgUser4, viewHolder.imgUser5}) {
                // Cancelling first stops a pending load from an earlier bind from landing in the
                // slot after the placeholder is set.
                picasso.cancelRequest(slot);
                slot.setImageResource(R.drawable.addcircle);
            }
            if (project.friendsArrayList != null)
                if (project.friendsArrayList.size() > 0) {
                    // Friend j goes to avatar slot j+2, so only the first four friends appear.
                    // Extra friends are ignored, and a null or empty path leaves its slot
                    // empty.
                    for (int j = 0; j < project.friendsArrayList.size(); j++) {
                        String path = project.friendsArrayList.get(j).profileImage;


                        // Example: friends with paths [a, null, c] load a into imgUser2 and c into
                        // imgUser4, while imgUser3 keeps the placeholder.
                        if ((path != null) && !path.isEmpty()) {
                            switch (j) {
                                case 0:
                                    picasso.load(path).fit().centerCrop().into(viewHolder.imgUser2);
                                    break;
                                case 1:
                                    picasso.load(path).fit().centerCrop().into(viewHolder.imgUser3);
                                    break;
                                case 2:
                                    picasso.load(path).fit().centerCrop().into(viewHolder.imgUser4);
                                    break;
                                case 3:
                                    picasso.load(path).fit().centerCrop().into(viewHolder.imgUser5);
                                    break;
                            }
                        }

                    }
                }


            // Involved projects show all five avatars even with no friends; empty slots keep the
            // placeholder image.
            viewHolder.imgUser1.setVisibility(View.VISIBLE);
            viewHolder.imgUser2.setVisibility(View.VISIBLE);
            viewHolder.imgUser3.setVisibility(View.VISIBLE);
            viewHolder.imgUser4.setVisibility(View.VISIBLE);
            viewHolder.imgUser5.setVisibility(View.VISIBLE);
            viewHolder.createGroup.setVisibility(View.GONE);
        }
        else{
            // A recycled card may hold an involved project's state, so both sides are set.
            viewHolder.createGroup.setVisibility(View.VISIBLE);
            viewHolder.imgUser1.setVisibility(View.GONE);
            viewHolder.imgUser2.setVisibility(View.GONE);
            viewHolder.imgUser3.setVisibility(View.GONE);
            viewHolder.imgUser4.setVisibility(View.GONE);
            viewHolder.imgUser5.setVisibility(View.GONE);
        }
        // At zero the badge is INVISIBLE rather than GONE, so it keeps its space and the card
        // layout does not shift as counts change.
        if(project.notificationCount!=0){
            viewHolder.tvNotificationNumber.setVisibility(View.VISIBLE);
            // Appending "" turns the int into text; passing the int itself to setText would be
            // read as a string resource id.
            viewHolder.tvNotificationNumber.setText(project.notificationCount+"");
        }
        else{
            viewHolder.tvNotificationNumber.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.adapter_project, viewGroup, false);

        return new ViewHolder(itemView);
    }


    /**
     * A non-static inner class, so the click handler can read the adapter's list, context and
     * fragment directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View view) {
            super(view);

            // Fills the @BindView fields and attaches the @OnClick listeners through this holder's
            // binder; every listed id must exist in the layout, or binding throws.
            ButterKnife.bind(this, view);
        }

        @BindView(R.id.imgUser1)
        de.hdodenhof.circleimageview.CircleImageView imgUser1;

        @BindView(R.id.createGroup)
        ButtonRegular createGroup;

        @BindView(R.id.imgUser2)
        de.hdodenhof.circleimageview.CircleImageView imgUser2;

        @BindView(R.id.imgUser3)
        de.hdodenhof.circleimageview.CircleImageView imgUser3;

        @BindView(R.id.imgUser4)
        de.hdodenhof.circleimageview.CircleImageView imgUser4;

        @BindView(R.id.imgUser5)
        de.hdodenhof.circleimageview.CircleImageView imgUser5;



        @BindView(R.id.tvTime)
        TextView tvTime;

        @BindView(R.id.tvNotificationNumber)
        TextView tvNotificationNumber;

        @BindView(R.id.imgUrl)
        ImageView imgUrl;
        /**
         * One handler serves all eleven ids. The five avatars and createGroup share the add-user
         * path, and imgNot and the badge share the notification path. carView has no case, so a
         * tap on it passes through the switch without effect.
         */
        @OnClick({R.id.imgUrl,
                R.id.imgUser1,
                R.id.imgUser2,
                R.id.imgUser3,
                R.id.imgUser4,
                R.id.imgUser5,
                R.id.carView,
                R.id.imgNot,
                R.id.tvNotificationNumber,
                R.id.imgShare,
                R.id.createGroup})
        void onClick(View view) {
            // Login state is read on every click from the private login preferences; a missing
            // isLogin key counts as logged out.
            SharedPreferences sharedPref = ProjectAdapter.this.context.getSharedPreferences("valrotec_file_login", Context.MODE_PRIVATE);

            switch (view.getId()) {
                case R.id.imgShare:
                    fragment.onShare("");
                    break;
                case R.id.imgNot:
                case R.id.tvNotificationNumber:
                    if(sharedPref.getBoolean("isLogin",false)) {
                        // Started through the fragment, so its onActivityResult reloads the list.
                        fragment.startActivityForResult(new Intent(context,
                                        ProjectNotificationActivity.class)
                                        .putExtra("title", projects.get(getAdapterPosition()).name)
                                        .putExtra("id", projects.get(getAdapterPosition()).projectId),
                                1234);
                        // startActivityForResult only queues the launch, so this static field is
                        // set before the notification activity is created.
                        ProjectNotificationActivity.mprojectFragment = ProjectAdapter.this.fragment;

                        // Copies the list, clears it and re-adds the same items, so it ends with
                        // the same projects in the same order. The posted notifyDataSetChanged
                        // then rebinds every card on a later main-thread pass rather than during
                        // this click.
                        ArrayList<ResponseProject.ProjectData> mArrayList = new ArrayList<>();
                        mArrayList.addAll(projects);
                        projects.clear();
                        projects.addAll(mArrayList);

                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                ProjectAdapter.this.notifyDataSetChanged();
                            }
                        });



                    }
                    else{
                        showRegisterDialog(context.getString(R.string.dialog_title_warning),
                                context.getString(R.string.dialog_not_login_winnerlist));
                    }
                    break;

                case R.id.imgUrl:
                    // The detail screen gets the tapped project's name, id and isInvolved; the
                    // fragment reaches it through the detail activity's static field, as with
                    // notifications.
                    context.startActivity(new Intent(context,
                            ProjectDetailActivity.class)
                            .putExtra("title", projects.get(getAdapterPosition()).name).
                                    putExtra("id",projects.get(getAdapterPosition()).projectId).
                                    putExtra("isInvolved",projects.get(getAdapterPosition()).isInvolved));

                    ProjectDetailActivity.mprojectFragment = fragment;
                    break;

                case R.id.createGroup:
                case R.id.imgUser1:
                case R.id.imgUser2:
                case R.id.imgUser3:
                case R.id.imgUser4:
                case R.id.imgUser5:

                    if(sharedPref.getBoolean("isLogin",false)) {
                        // A null friendsArrayList counts as no friends, as in binding. An owner may
                        // add users while fewer than four friends exist, matching the four friend slots.
                        if (projects.get(getAdapterPosition()).isGroupOwner) {
                            // Example: an owner with 3 friends opens the add-user screen; with 4,
                            // nothing happens and no message is shown.
                            if (projects.get(getAdapterPosition()).friendsArrayList == null || projects.get(getAdapterPosition()).friendsArrayList.size() < 4) {
                                context.startActivity(new Intent(context,
                                        AddUserProjectActivity.class)
                                        .putExtra("title", projects.get(getAdapterPosition()).name).
                                                putExtra("id", projects.get(getAdapterPosition()).projectId));
                            }
                        } else {
                            // A non-owner may add users only while the project has no friends;
                            // with 1 friend, for example, a short toast with the add-user warning
                            // appears instead.
                            if (projects.get(getAdapterPosition()).friendsArrayList == null || projects.get(getAdapterPosition()).friendsArrayList.size() == 0) {
                                context.startActivity(new Intent(context,
                                        AddUserProjectActivity.class)
                                        .putExtra("title", projects.get(getAdapterPosition()).name).
                                                putExtra("id", projects.get(getAdapterPosition()).projectId));
                            } else
                                Toast.makeText(context, context.getString(R.string.adduserWarning), Toast.LENGTH_SHORT).show();
                        }
                    }
                    else{
                        showRegisterDialog(context.getString(R.string.dialog_title_warning),
                                context.getString(R.string.dialog_not_login_winnerlist));
                    }
                    break;
            }
        }
    }
}
