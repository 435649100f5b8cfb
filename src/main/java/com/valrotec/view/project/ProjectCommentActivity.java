/*
 * Shows a single project idea with its comments and lets the user edit or delete the idea and post
 * new comments. onCreate fills the title and detail from the static ideas object and starts
 * loadComments. Clicks arrive at onClick, which leads to sendComment, updateIdea, or
 * confirmDeleteIdea followed by deleteIdea. Every request carries Constant.token, and all but the
 * delete also carry the project id from the intent extra "id", which is an empty string when
 * absent. Each request runs on the io scheduler and its response is handled on the main thread.
 * Code 200 succeeds, and 408 fetches a new token and retries the same call without opening a
 * second progress dialog. Other codes close the dialog and show a message, with 403 getting a
 * login prompt everywhere except sendComment.
 */
package com.valrotec.view.project;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrotec.BaseActivity;
import com.valrotec.R;
import com.valrotec.entity.post.PostIdeaComment;
import com.valrotec.entity.post.PostIdeaCommentData;
import com.valrotec.entity.post.PostIdeaDetail;
import com.valrotec.entity.post.PostIdeaDetailData;
import com.valrotec.entity.post.PostProjectIdea;
import com.valrotec.entity.post.PostProjectIdeaData;
import com.valrotec.entity.post.PushTokenString;
import com.valrotec.entity.response.ResponseCommen;
import com.valrotec.entity.response.ResponseIdeaDetail;
import com.valrotec.entity.response.ResponseProjectDetail;
import com.valrotec.utility.Constant;
import com.valrotec.view.adapter.CommentAdapter;
import com.valrotec.view.customview.EditTextRegular;

import java.util.ArrayList;

import retrofit.RetrofitError;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ProjectCommentActivity extends BaseActivity {

    /**
     * Static, so it must be assigned before the activity starts, because onCreate and every
     * request read it without a null check. It is also shared by every instance of this activity.
     */
    public static ResponseProjectDetail.Ideas ideas;
    /**
     * Created on the first load that returns comments, then reused by refilling its mDataset.
     */
    CommentAdapter commentAdapter;
    /**
     * Latest comment list from the server. It starts empty in onCreate, is replaced on each
     * successful load, and is read by the layout listener to find the last position.
     */
    ArrayList<ResponseIdeaDetail.Comments> comments;
    /**
     * Title and detail stay read-only until the first update press makes them focusable.
     */
    @BindView(R.id.edtTitle)
    EditTextRegular edtTitle;
    @BindView(R.id.edtDetail)
    EditText edtDetail;
    @BindView(R.id.btnDelete)
    Button btnDelete;
    @BindView(R.id.btnUpdate)
    Button btnUpdate;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rvComment)
    RecyclerView rvComment;
    @BindView(R.id.edtComment)
    EditTextRegular edtComment;
    /**
     * Shows how many of the 400 characters are left in the detail field, and is made visible when
     * editing begins.
     */
    @BindView(R.id.tvCount)
    TextView tvCount;

    /**
     * Fetches the idea's details and refreshes the list from its comments. When the device is
     * offline it returns without a request or a message.
     */
    void loadComments(boolean showProg) {
        if (isConnectingToInternet()) {
            if (showProg) showProgresDialog(this);
            PostIdeaDetail postIdeaDetail = new PostIdeaDetail();
            postIdeaDetail.memberToken = Constant.token;
            postIdeaDetail.reqData = new PostIdeaDetailData();
            postIdeaDetail.reqData.ideaId = ideas.ideaId;
            postIdeaDetail.reqData.projectId = getIntent().getExtras().getString("id", "");
            getService().getIdeaDetail(postIdeaDetail).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseIdeaDetail>() {
                @Override
                public void call(ResponseIdeaDetail responseIdeaDetail) {
                    // Only code 200 counts as success; every other code takes one of the branches
                    // below.
                    if (responseIdeaDetail.responseCode == 200) {
                        dismissProgressDialog();
                        comments = new ArrayList<>();
                        // A null or empty comment list leaves the adapter untouched, so any rows
                        // already shown stay on screen.
                        if (responseIdeaDetail.ideaDetail.comments != null && responseIdeaDetail.ideaDetail.comments.size() > 0) {
                            comments.addAll(responseIdeaDetail.ideaDetail.comments);
                            // The first batch creates the adapter. Later batches are copied into
                            // its existing dataset, so the RecyclerView keeps the same adapter.
                            if (commentAdapter == null) {
                                commentAdapter = new CommentAdapter(comments);
                                rvComment.setAdapter(commentAdapter);
                            } else {
                                commentAdapter.mDataset.clear();
                                commentAdapter.mDataset.addAll(comments);
                                commentAdapter.notifyDataSetChanged();
                            }
                            // Scrolls to the newest comment, which is last: with 5 comments the
                            // target position is 4.
                            rvComment.smoothScrollToPosition(comments.size() - 1);
                        }
                    } else if (responseIdeaDetail.responseCode == 403) {
                        dismissProgressDialog();
                        showLoginDialog(getString(R.string.dialog_title_error), getString(R.string.dialog_again_login));
                    } else if (responseIdeaDetail.responseCode == 408) {
                        // The progress dialog from the first attempt is still open, so the retry
                        // passes false and the dialog closes once a final response arrives.
                        getNewToken();
                        loadComments(false);
                    } else {
                        dismissProgressDialog();
                        showFinishableDialog(getString(R.string.dialog_title_warning), responseIdeaDetail.responseMessage, false);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    dismissProgressDialog();
                    // Any failure of the call closes the dialog before httpError reports it.
                    httpError((RetrofitError) throwable);
                }
            });
        }
    }

    /**
     * The request goes out when the device is online, with the token held now; showProgress only
     * opens the progress dialog (the 408 retry's first dialog still shows).
     */
    void sendComment(boolean showProgress, final PostIdeaComment postIdeaComment) {
        if (isConnectingToInternet()) {
            if (showProgress) showProgresDialog(this);
            // The token is set again on each attempt, so a 408 retry sends whatever Constant.token
            // holds at that moment while reusing the same comment payload.
            postIdeaComment.memberToken = Constant.token;
            getService().addCommentToIdea(postIdeaComment).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseCommen>() {
                @Override
                public void call(ResponseCommen responseCommen) {
                    if (responseCommen.responseCode == 200) {
                        dismissProgressDialog();
                        // Clearing the field and reloading makes the new comment appear from the
                        // server's list rather than being inserted locally.
                        edtComment.setText("");
                        loadComments(false);
                    } else if (responseCommen.responseCode == 408) {
                        getNewToken();
                        sendComment(false, postIdeaComment);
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
            });
        }
    }

    /**
     * Sends the edited title and detail. onClick calls it only after checking that neither is
     * blank.
     */
    void updateIdea(boolean showProgress) {
        if (isConnectingToInternet()) {
            if (showProgress) showProgresDialog(this);
            PostProjectIdea idea = new PostProjectIdea();
            idea.memberToken = Constant.token;
            idea.reqData = new PostProjectIdeaData();
            idea.reqData.idea = removeLineBreaks(edtDetail.getText().toString());
            idea.reqData.caption = removeLineBreaks(edtTitle.getText().toString());
            idea.reqData.projectId = getIntent().getExtras().getString("id", "");
            idea.reqData.ideaId = ideas.ideaId;
            getService().updateIdea(idea).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseCommen>() {
                @Override
                public void call(ResponseCommen responseCommen) {
                    if (responseCommen.responseCode == 200) {
                        dismissProgressDialog();
                        Intent i = new Intent();
                        i.putExtra("added", "1");
                        // The caller receives RESULT_OK along with extra added="1".
                        setResult(RESULT_OK, i);
                        finish();
                    } else if (responseCommen.responseCode == 403) {
                        dismissProgressDialog();
                        showLoginDialog(getString(R.string.dialog_title_error), getString(R.string.dialog_again_login));
                    } else if (responseCommen.responseCode == 408) {
                        getNewToken();
                        updateIdea(false);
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
            });
        }
    }

    /**
     * Asks for confirmation first. deleteIdea runs only from the positive button, and a back
     * press or outside tap dismisses the dialog without deleting.
     */
    protected void confirmDeleteIdea() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.dialog_sure_to_delete));
        builder.setCancelable(true);
        builder.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                deleteIdea(true);
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Deletes the idea by its id alone; the payload carries no project id.
     */
    void deleteIdea(boolean showProgress) {
        if (isConnectingToInternet()) {
            if (showProgress) showProgresDialog(this);
            PushTokenString tokenString = new PushTokenString();
            tokenString.memberToken = Constant.token;
            tokenString.reqData = ideas.ideaId;
            getService().deleteIdea(tokenString).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseCommen>() {
                @Override
                public void call(ResponseCommen responseCommen) {
                    if (responseCommen.responseCode == 200) {
                        dismissProgressDialog();
                        Intent i = new Intent();
                        i.putExtra("added", "1");
                        // Returns the same result as a successful update before closing.
                        setResult(RESULT_OK, i);
                        finish();
                    } else if (responseCommen.responseCode == 403) {
                        dismissProgressDialog();
                        showLoginDialog(getString(R.string.dialog_title_error), getString(R.string.dialog_again_login));
                    } else if (responseCommen.responseCode == 408) {
                        getNewToken();
                        deleteIdea(false);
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
            });
        }
    }

    /**
     * edtComment is wired here too but matches no case below, so clicks on it do nothing.
     */
    @OnClick({R.id.btnDelete, R.id.btnUpdate, R.id.btnSendComment, R.id.edtComment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnDelete:
                confirmDeleteIdea();
                break;
            case R.id.btnUpdate:
                // The button's label acts as the mode. While it reads the update text (in any
                // case), a press switches to editing and relabels the button save; the next press
                // saves.
                if (btnUpdate.getText().toString().equalsIgnoreCase(getString(R.string.update))) {
                    edtTitle.setClickable(true);
                    edtTitle.setFocusableInTouchMode(true);
                    edtTitle.setFocusable(true);
                    edtDetail.setFocusableInTouchMode(true);
                    edtDetail.setFocusable(true);
                    edtDetail.setClickable(true);
                    edtTitle.requestFocus();
                    tvCount.setVisibility(View.VISIBLE);
                    // The counter is 400 minus the detail length: 120 characters show "280
                    // karakter kaldı".
                    tvCount.setText(400 - edtDetail.getText().toString().length() + " karakter kaldı");
                    btnUpdate.setText(getString(R.string.save));
                } else {
                    // Both trimmed fields must be non-blank. Whitespace-only input shows the
                    // empty-message warning and sends nothing.
                    if (edtDetail.getText().toString().trim().length() > 0 && edtTitle.getText().toString().trim().length() > 0)
                        updateIdea(true);
                    else
                        showFinishableDialog(getString(R.string.dialog_title_warning), getString(R.string.dialog_empty_message), false);
                }
                break;
            case R.id.btnSendComment:
                // Blank or whitespace-only comments are ignored silently, and the text that is
                // sent is trimmed.
                if (edtComment.getText().toString().trim().length() > 0) {
                    PostIdeaComment postIdeaComment = new PostIdeaComment();
                    postIdeaComment.memberToken = Constant.token;
                    postIdeaComment.reqData = new PostIdeaCommentData();
                    postIdeaComment.reqData.ideaId = ideas.ideaId;
                    postIdeaComment.reqData.comment = edtComment.getText().toString().trim();
                    postIdeaComment.reqData.projectId = getIntent().getExtras().getString("id", "");
                    sendComment(true, postIdeaComment);
                }
                break;
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        // Binding must come before setSupportActionBar and the later view calls, because binding
        // is what fills toolbar and the other fields.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(ideas.caption);
        getSupportActionBar().setIcon(R.drawable.btn_back);
        // Forces the window out of fullscreen and keeps the keyboard hidden when the screen opens.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Tapping anywhere on the toolbar acts as back.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        edtTitle.setText(ideas.caption);
        edtDetail.setText(ideas.idea);
        rvComment.setLayoutManager(new LinearLayoutManager(this));
        // When the list shrinks (e.g. keyboard shown), keep the last comment visible
        rvComment.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (comments != null)
                    if (!comments.isEmpty()) {
                        // A smaller bottom than before means the list shrank. The scroll is posted
                        // with a 100 ms delay so it runs after the current layout pass.
                        if (bottom < oldBottom) {
                            rvComment.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    rvComment.smoothScrollToPosition(
                                            comments.size() - 1);
                                }
                            }, 100);
                        }
                    }
            }


        });
        // Starts with an empty list so the layout listener has a list to check before the first
        // load returns.
        comments = new ArrayList<>();
        loadComments(true);
        // Title and detail start read-only, and the update button re-enables focus on them.
        edtTitle.setFocusable(false);
        edtDetail.setFocusable(false);
        // Added after the initial setText calls, so loading the idea does not update the counter.
        // The counter changes only from the first edit on, and the update press sets it once.
        edtDetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                tvCount.setText(400 - edtDetail.getText().toString().length() + " karakter kaldı");

            }
        });
    }
}
