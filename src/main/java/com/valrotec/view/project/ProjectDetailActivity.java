/*
 * Runs the project detail screen: onCreate requests the project with the member token and the
 * intent's "id", and on success picks one of two layouts, the idea list or the expandable detail
 * sections. Both network calls run on the io scheduler and deliver on the main thread, where code
 * 200 fills state, 408 renews the token and repeats the request, and other codes end in a dialog.
 * Child screens opened with request codes 1001 and 9999 make onActivityResult fetch the ideas
 * again. Click handlers read projectDetail and ideasProjectDetail, so what they do depends on
 * which fetches have completed.
 */
package com.valrotec.view.project;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.valrotec.BaseActivity;
import com.valrotec.R;
import com.valrotec.entity.post.PushTokenString;
import com.valrotec.entity.response.ResponseProjectDetail;
import com.valrotec.utility.Constant;
import com.valrotec.view.adapter.ViewPagerAdapter;
import com.valrotec.view.customview.ButtonRegular;
import com.valrotec.view.fragment.ProjectFragment;
import com.valrotec.view.login.RegisterAcivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;

import retrofit.RetrofitError;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Screen for one project. getProjectDetail fills projectDetail. For involved members,
 * getProjectWithIdeas (via loadProjectWithIdeas) then fills ideasProjectDetail, the friend avatars and
 * the idea list. Members who are not involved see the add area and the expandable detail sections
 * instead.
 */
public class ProjectDetailActivity extends BaseActivity {
    /**
     * Created on the first successful idea fetch and kept; later fetches refill its list in place
     * rather than replacing the adapter.
     */
    IdeaAdapter ideaAdapter;
    /**
     * A copy of projectDetail.details that the expandable adapter reads; built together with
     * expandableAdapter.
     */
    ArrayList<ResponseProjectDetail.Details> detailGroups;
    @BindView(R.id.toolbar)
    Toolbar tb;

    @BindView(R.id.imgUser1)
    CircleImageView imgUser1;
    @BindView(R.id.imgUser2)
    CircleImageView imgUser2;
    @BindView(R.id.imgUser3)
    CircleImageView imgUser3;
    @BindView(R.id.imgUser4)
    CircleImageView imgUser4;
    @BindView(R.id.imgUser5)
    CircleImageView imgUser5;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.lvExp)
    ExpandableListView expListView;
    /**
     * Stays null until the detail sections are built; onProjectDetail checks it so a second press
     * reuses the list and its expanded state.
     */
    ExpandableListAdapter expandableAdapter;
    /**
     * Position of the group last expanded, or -1 before any; the expand listener uses it to
     * collapse the previous group.
     */
    int expandedGroup = -1;
    @BindView(R.id.rvIdea)
    RecyclerView rvIdea;
    @BindView(R.id.linFooter)
    LinearLayout linFooter;
    @BindView(R.id.relProjectAdd)
    RelativeLayout relProjectAdd;
    @BindView(R.id.linProjectIdea)
    LinearLayout linProjectIdea;
    @BindView(R.id.btnGroup)
    Button btnGroup;
    @BindView(R.id.btnOwn)
    Button btnOwn;
    @BindView(R.id.btnAddNewIdea)
    ButtonRegular btnAddNewIdea;


    /**
     * requestId is what loadProjectWithIdeas sends. onCreate sets it once the first response arrives:
     * projectDetail.projectId for involved members, the intent "id" otherwise. Before that it is
     * null.
     */
    String requestId, projectId;
    /**
     * Starts from the "isInvolved" extra and is overwritten with the server's isInvolved flag when
     * the project detail arrives.
     */
    boolean involved;
    /**
     * projectDetail is set by a 200 answer to getProjectDetail and ideasProjectDetail by a 200
     * answer to getProjectWithIdeas; each stays null until then. addIdea treats a null
     * ideasProjectDetail as having no ideas, while userClick reads both directly and so needs both
     * loads to have succeeded.
     */
    ResponseProjectDetail.ProjectDataDetail projectDetail = null, ideasProjectDetail = null;
    /**
     * Static, so it is shared by every instance of this screen; openAddIdea hands it on to
     * AddIdeaActivity's own static field.
     */
    public static ProjectFragment mprojectFragment;

    @BindView(R.id.btnProjectDetail)
    Button btnProjectDetail;
    @BindView(R.id.btnProjectComment)
    Button btnProjectComment;



    /**
     * Opens AddIdeaActivity with the intent's title and id (empty strings when absent) and whether
     * this is the first idea; request code 1001 makes onActivityResult switch to the idea list and
     * reload when the child returns data. The pending transition is set to no animation.
     */
    void openAddIdea(boolean isFirst) {
        startActivityForResult(new Intent(this, AddIdeaActivity.class).putExtra("title", getIntent().getExtras().getString("title", "")).putExtra("isFirst", isFirst).putExtra("id",getIntent().getExtras().getString("id", "")), 1001);
        AddIdeaActivity.mprojectFragment = mprojectFragment;
        overridePendingTransition(0, 0);

    }

    /**
     * Decides whether a new idea may be added. Not logged in gives the register dialog; no idea
     * data or an empty list opens the first-idea form; ideas of which none are the member's own
     * open the normal form. With own ideas the project must have friends, and exactly two own
     * ideas shows the maxidea warning. Example: ideas flagged own, other, own give ownIdea 2, so
     * with one friend the warning appears; one own idea and no friends gives the invitefriendsidea
     * warning instead.
     */
    public void addIdea() {
        if (sharedPreferences.getBoolean("isLogin", false)) {
            if (ideasProjectDetail != null) {
                if (ideasProjectDetail.ideas.size() > 0) {
                    int ownIdea = 0;
                    for (int i = 0; i < ideasProjectDetail.ideas.size(); i++) {
                        if (ideasProjectDetail.ideas.get(i).ownIdea) {
                            ownIdea++;
                        }
                    }
                    if (ownIdea > 0) {
                        // The friend count comes from projectDetail, the first fetch, not from the
                        // idea fetch, so it reflects the friends list as the project detail
                        // returned it.
                        if (projectDetail.friendsArrayList.size() > 0) {
                            if (ownIdea != 2) {
                                openAddIdea(false);
                            } else {
                                showFinishableDialog(getString(R.string.dialog_title_warning), getString(R.string.maxidea), false);
                            }
                        } else {
                            showFinishableDialog(getString(R.string.dialog_title_warning), getString(R.string.invitefriendsidea), false);

                        }
                    } else {
                        openAddIdea(false);
                    }
                } else {
                    openAddIdea(true);
                }
            } else {
                openAddIdea(true);
            }

        } else {
            showMessageDialog(getString(R.string.dialog_title_warning), getString(R.string.dialog_not_login_winnerlist));
        }
    }

    /**
     * Login prompt with a single neutral button that opens RegisterAcivity. The builder only
     * supplies the Holo light theme; title, message and button are set on the created dialog.
     */
    protected void showMessageDialog(String title,
                                     String message) {

        AlertDialog customDialog = null;
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this,
                AlertDialog.THEME_HOLO_LIGHT);
        customDialog = builder.create();
        customDialog.setTitle(title);
        customDialog.setMessage(message);
        customDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.register), new
                DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        startActivity(new Intent(ProjectDetailActivity.this, RegisterAcivity.class));

                    }
                });
        customDialog.show();
    }

    /**
     * Idea list adapter; being an inner class, its holders can start activities from this screen
     * and read projectId. mDataset is the list passed in, not a copy, so after the first load it
     * is the same list object as that response's ideas.
     */
    public class IdeaAdapter extends RecyclerView.Adapter<IdeaAdapter.ViewHolder> {
        public ArrayList<ResponseProjectDetail.Ideas> mDataset;
        Context context;

        public IdeaAdapter(ArrayList<ResponseProjectDetail.Ideas> myDataset, Context context) {
            mDataset = myDataset;
            this.context = context;
        }

        @Override
        public IdeaAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                         int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_idea, parent, false);

            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Counts are turned into strings with + "" because TextView.setText(int) would treat a
            // bare int as a string resource id.
            ResponseProjectDetail.Ideas ideas = mDataset.get(position);
            holder.tvTitle.setText(ideas.caption);
            holder.tvComment.setText(ideas.commentCount + "");
            holder.tvLike.setText(ideas.likeCount + "");
            holder.tvDetail.setText(ideas.idea);

        }

        @Override
        public int getItemCount() {
            return mDataset.size();
        }

        /**
         * Its fields and click handler are wired by ButterKnife.bind in the constructor, which
         * throws if adapter_idea lacks one of the ids.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tvTitle)
            TextView tvTitle;
            @BindView(R.id.tvComment)
            TextView tvComment;
            @BindView(R.id.tvLike)
            TextView tvLike;
            @BindView(R.id.tvDetail)
            TextView tvDetail;
            @BindView(R.id.linIdea)
            LinearLayout linIdea;

            public ViewHolder(View v) {
                super(v);
                ButterKnife.bind(this, v);
            }

            @OnClick({R.id.tvTitle, R.id.tvDetail, R.id.linIdea, R.id.tvComment, R.id.tvLike})
            void onPress(View v) {
                switch (v.getId()) {
                    case R.id.tvTitle:
                    case R.id.tvDetail:
                    case R.id.linIdea:
                    case R.id.tvComment:
                    case R.id.tvLike:
                        if (mDataset.get(getAdapterPosition()).ownIdea) {
                            startActivityForResult(new Intent(ProjectDetailActivity.this, ProjectCommentActivity.class).putExtra("id", projectId), 9999);
                            ProjectCommentActivity.ideas = mDataset.get(getAdapterPosition());
                        } else {
                            startActivityForResult(new Intent(ProjectDetailActivity.this, ProjectOtherCommentActivity.class).putExtra("id", projectId), 9999);
                            ProjectOtherCommentActivity.ideas = mDataset.get(getAdapterPosition());
                        }
                        break;
                }

            }
        }
    }

    /**
     * Each Details entry is one group: the header shows detailsCaption and its single child shows
     * detailsDescription, so group and child lookups return the same object.
     */
    public class ExpandableListAdapter extends BaseExpandableListAdapter {
        private Context context;
        private ArrayList<ResponseProjectDetail.Details> details;

        public ExpandableListAdapter(Context context, ArrayList<ResponseProjectDetail.Details> details) {
            this.context = context;
            this.details = details;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // childPosition is ignored since getChildrenCount returns 1 for every group; the child
            // is the group's own Details.
            return details.get(groupPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // With hasStableIds false, positions serve as ids.
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {

            final ResponseProjectDetail.Details child = (ResponseProjectDetail.Details) getChild(groupPosition, childPosition);

            // A recycled view is refilled as it is; only a fresh one is inflated.
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) this.context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.adapter_expandebledetail, null);
            }

            TextView item = (TextView) convertView.findViewById(R.id.tvDetail);
            item.setText(child.detailsDescription);
            // LinkMovementMethod lets links inside the description be tapped.
            item.setMovementMethod(LinkMovementMethod.getInstance());
            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // each group shows its description as a single child
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return details.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return details.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            ResponseProjectDetail.Details headerTitle = (ResponseProjectDetail.Details) getGroup(groupPosition);
            // The header follows the same recycle-or-inflate pattern as the child view.
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater) this.context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.adapter_expandabletitle, null);
            }

            TextView lblListHeader = (TextView) convertView
                    .findViewById(R.id.tvListHeader);
            lblListHeader.setText(headerTitle.detailsCaption);
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Fetches the project's ideas and friends for requestId with the current Constant.token.
     * Without a connection it sends nothing and leaves every view as it is. It is called from
     * onCreate for involved members and from onActivityResult after a child screen, so it can run
     * several times; each success overwrites ideasProjectDetail.
     */
    void loadProjectWithIdeas() {
        if (isConnectingToInternet()) {
            PushTokenString pushTokenString = new PushTokenString();
            pushTokenString.memberToken = Constant.token;
            pushTokenString.reqData = requestId;

            getService().getProjectWithIdeas(pushTokenString).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseProjectDetail>() {
                @Override
                public void call(ResponseProjectDetail responseProject) {
                    if (responseProject.responseCode == 200) {
                        ideasProjectDetail = responseProject.projectDataDetail;
                        // For involved members this closes the progress dialog onCreate opened and
                        // left showing.
                        dismissProgressDialog();
                        // The member's own picture goes into the first avatar: Constant.memberUrl
                        // if it has text, otherwise a file URI for an image in the external cache
                        // directory.
                        if (ideasProjectDetail.isInvolved) {
                            String userUrl = Constant.memberUrl;

                            if (userUrl == null || userUrl.isEmpty()) {
                                userUrl = Uri.fromFile(new File(getExternalCacheDir(), "bukuryeci_bg_profile.jpeg")).toString();
                            }
                            Picasso.with(ProjectDetailActivity.this).load(userUrl).into(imgUser1);
                        }

                        // Friends 0 to 3 fill imgUser2 to imgUser5; later friends have no slot,
                        // and a friend without an image URL leaves their slot unchanged. Example:
                        // six friends where the first has an empty profileImage leave imgUser2
                        // untouched, load friends 1 to 3 into imgUser3 to imgUser5, and ignore
                        // friends 4 and 5.
                        if (ideasProjectDetail.friendsArrayList != null && ideasProjectDetail.friendsArrayList.size() > 0) {
                            for (int i = 0; i < ideasProjectDetail.friendsArrayList.size(); i++) {
                                String imgUrl = ideasProjectDetail.friendsArrayList.get(i).profileImage;
                                if (imgUrl != null && !imgUrl.isEmpty()) {
                                    switch (i) {
                                        case 0:
                                            Picasso.with(ProjectDetailActivity.this).load(imgUrl).into(imgUser2);
                                            break;
                                        case 1:
                                            Picasso.with(ProjectDetailActivity.this).load(imgUrl).into(imgUser3);
                                            break;
                                        case 2:
                                            Picasso.with(ProjectDetailActivity.this).load(imgUrl).into(imgUser4);
                                            break;
                                        case 3:
                                            Picasso.with(ProjectDetailActivity.this).load(imgUrl).into(imgUser5);
                                            break;
                                    }
                                }

                            }
                        }

                        // The adapter is created once and attached to rvIdea; later answers clear
                        // its list and copy the new ideas in, then notifyDataSetChanged redraws
                        // the rows, so the RecyclerView keeps the same adapter.
                        if (ideaAdapter == null) {
                            ideaAdapter = new IdeaAdapter(ideasProjectDetail.ideas, ProjectDetailActivity.this);
                            rvIdea.setAdapter(ideaAdapter);
                        } else {
                            ideaAdapter.mDataset.clear();
                            ideaAdapter.mDataset.addAll(ideasProjectDetail.ideas);
                            ideaAdapter.notifyDataSetChanged();
                        }

                    } else if (responseProject.responseCode == 403) {
                        // 403 ends in the login dialog after the progress dialog is closed.
                        dismissProgressDialog();
                        showLoginDialog(getString(R.string.dialog_title_error), getString(R.string.dialog_again_login));
                    } else if (responseProject.responseCode == 408) {
                        // 408: after getNewToken the method calls itself, which builds a new
                        // request from Constant.token as it stands then; the progress dialog stays
                        // open, and another 408 repeats the cycle.
                        getNewToken();
                        loadProjectWithIdeas();
                    } else {
                        dismissProgressDialog();
                        showFinishableDialog(getString(R.string.dialog_title_warning), responseProject.responseMessage, false);
                    }

                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // Any error in the request reaches here; the progress dialog is closed before
                    // httpError handles it as a RetrofitError.
                    dismissProgressDialog();
                    httpError((RetrofitError) throwable);
                }
            });
        }


    }

    /**
     * Logged-in members go to AddUserProjectActivity with the intent's title and id; it shares
     * request code 1001 with the add-idea form, so returning data from either switches to the idea
     * list and reloads. Others get the register dialog.
     */
    void openAddUser() {
        if (sharedPreferences.getBoolean("isLogin", false)) {
            startActivityForResult(new Intent(ProjectDetailActivity.this, AddUserProjectActivity.class).putExtra("title", getIntent().getExtras().getString("title", "")).putExtra("id", getIntent().getExtras().getString("id", "")), 1001);
            overridePendingTransition(0, 0);
        } else {
            showMessageDialog(getString(R.string.dialog_title_warning), getString(R.string.dialog_not_login_winnerlist));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            if (data != null) {
                // A layout manager is set here because members who were not involved never got one
                // in onCreate, and a RecyclerView lays out no rows without one.
                rvIdea.setLayoutManager(new LinearLayoutManager(ProjectDetailActivity.this));
                loadProjectWithIdeas();
                relProjectAdd.setVisibility(View.GONE);
                linFooter.setVisibility(View.GONE);
                linProjectIdea.setVisibility(View.VISIBLE);
                return;
            }
        } else if (requestCode == 9999) {
            loadProjectWithIdeas();
            return;
        }

    }

    @OnClick(R.id.imgShare)
    public void onClick() {
        // The share image always shares the same fixed link through onShare.
        onShare("http://www.appsite.example");
    }

    @OnClick({R.id.btnGroup, R.id.btnOwn, R.id.btnAddNewIdea})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnGroup:
                openAddUser();
                break;
            case R.id.btnOwn:
                addIdea();
                break;
            case R.id.btnAddNewIdea:
                addIdea();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_projectdetail);
        // Binding must come before any view field is used; it goes through
        // ProjectDetailActivity$$ViewBinder, which throws if a view is missing.
        ButterKnife.bind(this);
        setSupportActionBar(tb);
        getSupportActionBar().setTitle(getIntent().getExtras().getString("title", ""));
        getSupportActionBar().setIcon(R.drawable.btn_back);
        // Clicking the toolbar acts as back.
        tb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        involved = getIntent().getExtras().getBoolean("isInvolved", false);
        projectId = getIntent().getExtras().getString("id", "");

        if (isConnectingToInternet()) {
            showProgresDialog(this);
            PushTokenString pushTokenString = new PushTokenString();
            pushTokenString.memberToken = Constant.token;
            pushTokenString.reqData = projectId;

            // Declared once so the first request and its 408 retry share the same error handling.
            final Action1<Throwable> onFailure = new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    dismissProgressDialog();
                    httpError((RetrofitError) throwable);
                }
            };
            getService().getProjectDetail(pushTokenString).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseProjectDetail>() {
                @Override
                public void call(ResponseProjectDetail responseProject) {
                    if (responseProject.responseCode == 200) {
                        projectDetail = responseProject.projectDataDetail;
                        // The pager gets an adapter only when media exist; otherwise it stays
                        // empty. remainingTime goes to the pager adapter along with the media.
                        if (projectDetail.mediasArrayList != null && projectDetail.mediasArrayList.size() > 0) {
                            ViewPagerAdapter adapterView = new ViewPagerAdapter(getApplicationContext(), projectDetail.mediasArrayList, projectDetail.remainingTime);
                            pager.setAdapter(adapterView);

                        }
                        involved = responseProject.projectDataDetail.isInvolved;
                        String title = getIntent().getExtras().getString("title", "");
                        // A non-empty "title" extra wins; with an empty or missing one the
                        // server's project name becomes the title.
                        if (title.equalsIgnoreCase("")) {
                            getSupportActionBar().setTitle(responseProject.projectDataDetail.name);
                        }

                        // Involved members keep the progress dialog open until loadProjectWithIdeas
                        // answers, and the second fetch uses the server's projectId. Everyone else
                        // has the dialog closed here and sees the detail sections with the first
                        // one expanded.
                        if (responseProject.projectDataDetail.isInvolved) {
                            rvIdea.setVisibility(View.VISIBLE);
                            requestId = projectDetail.projectId;
                            rvIdea.setLayoutManager(new LinearLayoutManager(ProjectDetailActivity.this));
                            loadProjectWithIdeas();
                            relProjectAdd.setVisibility(View.GONE);
                            linFooter.setVisibility(View.GONE);
                            linProjectIdea.setVisibility(View.VISIBLE);

                            btnProjectDetail.setVisibility(View.VISIBLE);
                        } else {
                            dismissProgressDialog();
                            requestId = projectId;

                            relProjectAdd.setVisibility(View.VISIBLE);
                            linFooter.setVisibility(View.VISIBLE);
                            linProjectIdea.setVisibility(View.GONE);

                            btnProjectDetail.setVisibility(View.GONE);
                            // Sections are built only for a non-empty details list; otherwise
                            // expandableAdapter stays null.
                            if (projectDetail.details != null && projectDetail.details.size() > 0) {
                                detailGroups = new ArrayList<>();
                                detailGroups.addAll(projectDetail.details);

                                expandableAdapter = new ExpandableListAdapter(ProjectDetailActivity.this, detailGroups);
                                expListView.setAdapter(expandableAdapter);
                                // keep only one group expanded at a time
                                expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

                                    @Override
                                    public void onGroupExpand(int groupPosition) {
                                        // Example: with group 0 expanded, expanding group 2
                                        // collapses 0 and records 2. Re-expanding the recorded
                                        // group collapses nothing, and collapsing a group that is
                                        // already closed has no effect.
                                        if (expandedGroup != -1 && groupPosition != expandedGroup) {
                                            expListView.collapseGroup(expandedGroup);
                                        }
                                        expandedGroup = groupPosition;
                                    }
                                });

                                // expandGroup calls the expand listener, so after this
                                // expandedGroup is 0.
                                expListView.expandGroup(0);
                            }
                        }


                    } else if (responseProject.responseCode == 408) {
                        // The same request goes again with the token held now; its answer closes
                        // the progress dialog.
                        getNewToken();
                        // The retry reuses pushTokenString with only the token replaced, and
                        // subscribes this same callback and onFailure, so its answer is handled by
                        // this code again, including a further 408.
                        pushTokenString.memberToken = Constant.token;
                        getService().getProjectDetail(pushTokenString).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this, onFailure);
                    } else {
                        // Any other code, 403 included, closes the dialog and shows the server's
                        // message; 403 gets no login dialog on this path.
                        dismissProgressDialog();
                        showFinishableDialog(getString(R.string.dialog_title_warning), responseProject.responseMessage, false);
                    }

                }

            }, onFailure);
        }
    }

    @OnClick({R.id.btnProjectDetail, R.id.btnProjectComment})
    void onProjectDetail(View v) {
        switch (v.getId()) {
            case R.id.btnProjectDetail:
                relProjectAdd.setVisibility(View.VISIBLE);
                linFooter.setVisibility(View.GONE);
                linProjectIdea.setVisibility(View.VISIBLE);
                btnProjectComment.setVisibility(View.VISIBLE);
                // Members who were not involved already have the sections from onCreate when
                // details exist, so this builds them only for involved members, at most once.
                if (expandableAdapter == null && projectDetail.details != null && projectDetail.details.size() > 0) {
                    detailGroups = new ArrayList<>();
                    detailGroups.addAll(projectDetail.details);

                    expandableAdapter = new ExpandableListAdapter(ProjectDetailActivity.this, detailGroups);
                    expListView.setAdapter(expandableAdapter);
                    // keep only one group expanded at a time
                    expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

                        @Override
                        public void onGroupExpand(int groupPosition) {
                            if (expandedGroup != -1 && groupPosition != expandedGroup) {
                                expListView.collapseGroup(expandedGroup);
                            }
                            expandedGroup = groupPosition;
                        }
                    });

                    expListView.expandGroup(0);
                }
                break;

            case R.id.btnProjectComment:
                rvIdea.setVisibility(View.VISIBLE);
                relProjectAdd.setVisibility(View.GONE);
                linFooter.setVisibility(View.GONE);
                linProjectIdea.setVisibility(View.VISIBLE);
                break;
        }
    }

    @OnClick({R.id.imgUser1, R.id.imgUser2, R.id.imgUser3, R.id.imgUser4, R.id.imgUser5})
    public void userClick() {
        if (sharedPreferences.getBoolean("isLogin", false)) {
            if (projectDetail.isGroupOwner) {
                if (ideasProjectDetail.friendsArrayList.size() < 4)
                    openAddUser();
            } else {
                if (ideasProjectDetail.friendsArrayList.size() == 0)
                    openAddUser();
                else {
                    showToast(getString(R.string.adduserWarning));
                }
            }
        } else {
            showMessageDialog(getString(R.string.dialog_title_warning), getString(R.string.dialog_not_login_winnerlist));
        }
    }

}
