/*
 * Shows one idea of a project with its comments, lets the member rate it with one to three stars,
 * and lets the member post a comment. onCreate reads the project id and an optional idea id from
 * the intent. It fills the header from the static ideas object when one is present, then calls
 * loadIdeaDetail, which fetches the idea and its comments from the service. Star taps and the send
 * button go through onClick to giveStarToIdea and sendComment, and a sent comment triggers
 * loadIdeaDetail again so the list refreshes. All three requests handle responses the same way:
 * 200 applies the result, 403 asks for a new login, 408 calls getNewToken and resends without a
 * second progress dialog, and any other code shows a warning.
 */
package com.valrotec.view.project;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrotec.BaseActivity;
import com.valrotec.R;
import com.valrotec.entity.post.PostIdeaComment;
import com.valrotec.entity.post.PostIdeaCommentData;
import com.valrotec.entity.post.PostIdeaDetail;
import com.valrotec.entity.post.PostIdeaDetailData;
import com.valrotec.entity.post.PostLikeIdea;
import com.valrotec.entity.post.PostLikeIdeaData;
import com.valrotec.entity.response.ResponseCommen;
import com.valrotec.entity.response.ResponseIdeaDetail;
import com.valrotec.entity.response.ResponseProjectDetail;
import com.valrotec.utility.Constant;
import com.valrotec.view.adapter.CommentAdapter;
import com.valrotec.view.customview.EditTextRegular;
import com.valrotec.view.customview.TextViewCustomFont;

import java.util.ArrayList;

import retrofit.RetrofitError;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ProjectOtherCommentActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * ideaId is non-empty only when the intent carries one; while ideas is null it is the idea id
     * sent in every request.
     */
    String projectId, ideaId;
    /**
     * Static, so a value placed here outlives a single instance and is shared by all of them;
     * whenever it is non-null its ideaId is used instead of ideaId.
     */
    public static ResponseProjectDetail.Ideas ideas;
    @BindView(R.id.tvDetail)
    TextViewCustomFont tvDetail;
    @BindView(R.id.tvCount)
    TextViewCustomFont tvCount;
    @BindView(R.id.rvComment)
    RecyclerView rvComment;
    @BindView(R.id.edtComment)
    EditTextRegular edtComment;
    @BindView(R.id.imgStar1)
    ImageButton imgStar1;
    @BindView(R.id.imgStar2)
    ImageButton imgStar2;
    @BindView(R.id.imgStar3)
    ImageButton imgStar3;
    CommentAdapter commentAdapter;
    ArrayList<ResponseIdeaDetail.Comments> comments;
    /**
     * Star count the server holds for this member, 0 meaning none; showHeldStars redraws the stars
     * from it after a failed rating.
     */
    int selectedStars=0;

    /**
     * A star press lights that star and all lower ones at once, before the server answers. A
     * failed request sets them back to the count the server holds.
     */
    @OnClick({R.id.imgStar1, R.id.imgStar2, R.id.imgStar3, R.id.btnSendComment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgStar1:
                imgStar1.setSelected(true);
                imgStar2.setSelected(false);
                imgStar3.setSelected(false);
                giveStarToIdea(true, 1);
                break;
            case R.id.imgStar2:
                imgStar1.setSelected(true);
                imgStar2.setSelected(true);
                imgStar3.setSelected(false);
                giveStarToIdea(true, 2);
                break;
            case R.id.imgStar3:
                imgStar1.setSelected(true);
                imgStar2.setSelected(true);
                imgStar3.setSelected(true);
                giveStarToIdea(true, 3);
                break;
            case R.id.btnSendComment:
                // A blank or whitespace-only comment sends nothing and shows no message.
                if (edtComment.getText().toString().trim().length() > 0) {
                    final PostIdeaComment pic = new PostIdeaComment();
                    pic.memberToken = Constant.token;
                    pic.reqData = new PostIdeaCommentData();
                    if (ideas == null) {
                        pic.reqData.ideaId = ideaId;
                    } else {
                        pic.reqData.ideaId = ideas.ideaId;
                    }
                    pic.reqData.comment = edtComment.getText().toString().trim();
                    // The project id is read from the intent again here instead of from projectId;
                    // both come from the same "id" extra.
                    pic.reqData.projectId = getIntent().getExtras().getString("id", "");
                    sendComment(true, pic);
                }
                break;
        }
    }

    /**
     * Sends the user's star count (1 to 3) for the current idea. selectedStars holds the loaded
     * count and is updated only after a 200 response.
     */
    void giveStarToIdea(boolean progress, final int starCount) {
        // When isConnectingToInternet reports false, the method returns without sending anything.
        if (isConnectingToInternet()) {
            if (progress)
                showProgresDialog(this);
            PostLikeIdea pli = new PostLikeIdea();
            pli.memberToken = Constant.token;
            pli.reqData = new PostLikeIdeaData();
            pli.reqData.projectId = projectId;
            if (ideas == null) {
                pli.reqData.ideaId = ideaId;
            } else {
                pli.reqData.ideaId = ideas.ideaId;
            }
            pli.reqData.starCount = starCount;
            getService().giveStarToIdea(pli).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseCommen>() {
                        @Override
                        public void call(ResponseCommen responseCommen) {
                            // Only a 200 moves selectedStars. For example, a tap on star 3 while 1
                            // is held stays recorded as 1 until the server confirms 3.
                            if (responseCommen.responseCode == 200) {
                                dismissProgressDialog();
                                selectedStars=starCount;
                            } else if (responseCommen.responseCode == 403) {
                                dismissProgressDialog();
                                showLoginDialog(getString(R.string.dialog_title_error), getString(R.string.dialog_again_login));
                            } else if (responseCommen.responseCode == 408) {
                                // The progress dialog from the first attempt has not been
                                // dismissed on this path, so the retry passes false; starCount is
                                // kept so the same rating is resent.
                                getNewToken();
                                giveStarToIdea(false, starCount);
                            } else {
                                dismissProgressDialog();
                                showHeldStars();
                                showFinishableDialog(getString(R.string.dialog_title_warning), responseCommen.responseMessage, false);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            dismissProgressDialog();
                            showHeldStars();
                            // httpError takes a RetrofitError, so the throwable is cast to that
                            // type before the call.
                            httpError((RetrofitError) throwable);
                        }
                    }
            );
        }
    }

    /**
     * Fetches the idea and its comments. Title, text and stars are taken from the response only
     * when ideas is null. Otherwise onCreate already filled them from ideas, and only the comment
     * list is refreshed here.
     */
    void loadIdeaDetail(boolean progress) {
        if (isConnectingToInternet()) {
            if (progress)
                showProgresDialog(this);
            PostIdeaDetail pid = new PostIdeaDetail();
            pid.memberToken = Constant.token;
            pid.reqData = new PostIdeaDetailData();
            if (ideas == null) {
                pid.reqData.ideaId = ideaId;
            } else {
                pid.reqData.ideaId = ideas.ideaId;
            }
            pid.reqData.projectId = projectId;
            getService().getIdeaDetail(pid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseIdeaDetail>() {
                        @Override
                        public void call(ResponseIdeaDetail detail) {
                            if (detail.responseCode == 200) {

                                if (ideas == null) {
                                    getSupportActionBar().setTitle(detail.ideaDetail.caption);
                                    tvDetail.setText(detail.ideaDetail.idea);
                                    selectedStars = detail.ideaDetail.ownStarCount;
                                    switch (detail.ideaDetail.ownStarCount) {
                                        case 1:
                                            imgStar1.setSelected(true);
                                            imgStar2.setSelected(false);
                                            imgStar3.setSelected(false);
                                            break;
                                        case 2:
                                            imgStar1.setSelected(true);
                                            imgStar2.setSelected(true);
                                            imgStar3.setSelected(false);
                                            break;
                                        case 3:
                                            imgStar1.setSelected(true);
                                            imgStar2.setSelected(true);
                                            imgStar3.setSelected(true);
                                            break;
                                    }
                                }
                                dismissProgressDialog();
                                // comments is replaced on each successful load; the layout
                                // listener in onCreate reads its size to find the last item.
                                comments = new ArrayList<>();
                                // When the response has no comments, the adapter is neither
                                // created nor changed.
                                if (detail.ideaDetail.comments != null && detail.ideaDetail.comments.size() > 0) {
                                    comments.addAll(detail.ideaDetail.comments);
                                    if (commentAdapter == null) {
                                        // The first non-empty load creates the adapter over
                                        // comments. Later loads copy into the adapter's own
                                        // mDataset instead of swapping lists.
                                        commentAdapter = new CommentAdapter(comments);
                                        rvComment.setAdapter(commentAdapter);
                                    } else {
                                        commentAdapter.mDataset.clear();
                                        commentAdapter.mDataset.addAll(comments);
                                        commentAdapter.notifyDataSetChanged();
                                    }
                                    // Scrolls to the newest entry at index size - 1, e.g. item 4
                                    // when five comments arrived; size is at least 1 inside this
                                    // branch.
                                    rvComment.smoothScrollToPosition(comments.size() - 1);
                                }
                            } else if (detail.responseCode == 403) {
                                dismissProgressDialog();
                                showLoginDialog(getString(R.string.dialog_title_error), getString(R.string.dialog_again_login));
                            } else if (detail.responseCode == 408) {
                                getNewToken();
                                loadIdeaDetail(false);
                            } else {
                                dismissProgressDialog();
                                showFinishableDialog(getString(R.string.dialog_title_warning), detail.responseMessage, false);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            dismissProgressDialog();
                            httpError((RetrofitError) throwable);
                        }
                    }
            );
        }
    }

    /**
     * Lights as many stars as the server holds for this member (selectedStars).
     */
    void showHeldStars() {
        // Each star is lit when the held count reaches its position. With selectedStars 2, stars 1
        // and 2 are lit and star 3 is not; with 0, none are.
        imgStar1.setSelected(selectedStars > 0);
        imgStar2.setSelected(selectedStars > 1);
        imgStar3.setSelected(selectedStars > 2);
    }

    /**
     * Posts pic and, on success, clears the input and reloads the idea so the new comment appears.
     * The same pic object is sent again after a token refresh, with the token held now.
     */
    void sendComment(boolean progress, final PostIdeaComment pic) {
        if (isConnectingToInternet()) {
            if (progress) {
                showProgresDialog(this);
            }
            // Set on every call, so the 408 resend carries whatever Constant.token holds after
            // getNewToken was called.
            pic.memberToken = Constant.token;
            getService().addCommentToIdea(pic).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseCommen>() {
                        @Override
                        public void call(ResponseCommen responseCommen) {
                            if (responseCommen.responseCode == 200) {
                                dismissProgressDialog();
                                // The input is cleared before the reload starts, so it stays empty
                                // even if that reload fails.
                                edtComment.setText("");
                                loadIdeaDetail(false);
                            } else if (responseCommen.responseCode == 408) {
                                getNewToken();
                                sendComment(false, pic);
                            } else if (responseCommen.responseCode == 403) {
                                dismissProgressDialog();
                                showLoginDialog(getString(R.string.dialog_title_error), getString(R.string.dialog_again_login));
                            } else {
                                dismissProgressDialog();
                                showFinishableDialog(getString(R.string.dialog_title_warning), responseCommen.responseMessage, false);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            dismissProgressDialog();
                            httpError((RetrofitError) throwable);
                        }
                    }
            );
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Every exit through this method reports RESULT_OK with the extra "added" set to "1",
        // including exits from the toolbar tap.
        intent.putExtra("added", "1");
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_othercomment);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setIcon(R.drawable.btn_back);
        // Keeps the status bar visible and the soft keyboard hidden when the screen opens.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Tapping anywhere on the toolbar leaves the screen the same way as the back key, result
        // included.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        rvComment.setLayoutManager(new LinearLayoutManager(ProjectOtherCommentActivity.this));
        // Keep the last comment visible when the list gets shorter, e.g. when the keyboard opens
        rvComment.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The scroll is posted to run 100 ms later instead of inside the layout callback,
                // and only while there is at least one comment to scroll to.
                if (comments != null && !comments.isEmpty() && bottom < oldBottom) {
                    rvComment.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rvComment.smoothScrollToPosition(comments.size() - 1);
                        }
                    }, 100);
                }
            }
        });

        comments = new ArrayList<>();
        // The intent must carry extras; "id" and "ideaId" each default to an empty string when
        // missing.
        projectId = getIntent().getExtras().getString("id", "");
        ideaId = getIntent().getExtras().getString("ideaId", "");
        // A notification names its idea; an idea left here by an earlier card tap must not replace it.
        if (!ideaId.isEmpty()) {
            ideas = null;
        }

        // Fills title, text and stars straight from ideas so they show before loadIdeaDetail
        // answers. A count outside 1 to 3 leaves every star as the layout set it.
        if (ideas != null) {
            getSupportActionBar().setTitle(ideas.caption);
            tvDetail.setText(ideas.idea);
            selectedStars = ideas.ownStarCount;
            switch (ideas.ownStarCount) {
                case 1:
                    imgStar1.setSelected(true);
                    imgStar2.setSelected(false);
                    imgStar3.setSelected(false);
                    break;
                case 2:
                    imgStar1.setSelected(true);
                    imgStar2.setSelected(true);
                    imgStar3.setSelected(false);
                    break;
                case 3:
                    imgStar1.setSelected(true);
                    imgStar2.setSelected(true);
                    imgStar3.setSelected(true);
                    break;
            }
        }
        // Runs in both cases: it is the only source of the comment list, and of the title, text
        // and stars when ideas is null.
        loadIdeaDetail(true);

    }

}
