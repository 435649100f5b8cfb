/*
 * Shows the notifications of one project and lets the user answer the invitations among them.
 * onCreate binds the views, titles the toolbar from the "title" extra and asks the service for the
 * notifications of the "id" extra. A 200 reply with items goes into a ProjectNotAdapter that is
 * given this activity; any other reply shows the noNotification text. onInvitationClick opens a
 * dialog whose buttons call respondToInvitation, which sends the member token with the invitation
 * id. Replies are handled on the main thread: 403 asks for a new login, and 408 fetches a new
 * token and repeats the same call.
 */
package com.valrotec.view.project;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrotec.BaseActivity;
import com.valrotec.R;
import com.valrotec.entity.post.PushTokenString;
import com.valrotec.entity.response.ResponseCommen;
import com.valrotec.entity.response.ResponseProjectNotification;
import com.valrotec.utility.Constant;
import com.valrotec.view.adapter.ProjectNotAdapter;
import com.valrotec.view.customview.TextViewCustomFont;
import com.valrotec.view.fragment.ProjectFragment;

import java.util.ArrayList;

import retrofit.RetrofitError;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ProjectNotificationActivity extends BaseActivity {

    @BindView(R.id.noNotification)
    TextViewCustomFont noNotification;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv)
    RecyclerView rv;


    /**
     * Holds the list from a 200 reply. It stays null until then, and it may be null when the reply
     * carries no list.
     */
    ArrayList<ResponseProjectNotification.ProjectNotification> notifications;

    /**
     * Static, and read only after an accept returns 200, which calls onChangeData on it, so it
     * must be non-null by then.
     */
    public static ProjectFragment mprojectFragment;

    /**
     * showProgress is true for a first attempt from the dialog and false for a retry after 408.
     * The progress dialog opened on the first attempt therefore stays up until a final answer
     * closes it. When the device is offline the method does nothing and shows nothing.
     */
    private void respondToInvitation(boolean showProgress, final String invitationId, final boolean accept) {
        if (isConnectingToInternet()) {
            if (showProgress)
                showProgresDialog(this);
            // A new request is built on each call, so a retry picks up Constant.token as it stands
            // after getNewToken.
            PushTokenString data = new PushTokenString();
            data.memberToken = Constant.token;
            data.reqData = invitationId;
            if (accept) {
                getService().acceptInvitation(data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseCommen>() {
                    @Override
                    public void call(ResponseCommen responseCommen) {
                        if (responseCommen.responseCode == 200) {
                            dismissProgressDialog();
                            // The fragment is told to refresh its data before the screen closes.
                            mprojectFragment.onChangeData();
                            onBackPressed();
                        } else if (responseCommen.responseCode == 403) {
                            dismissProgressDialog();
                            showLoginDialog(getString(R.string.dialog_title_error), getString(R.string.dialog_again_login));
                        } else if (responseCommen.responseCode == 408) {
                            getNewToken();
                            // accept is passed on unchanged, so the retry goes to the same accept
                            // or reject call. Each further 408 repeats this with no limit.
                            respondToInvitation(false, invitationId, accept);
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
            } else {
                getService().rejectInvitation(data).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseCommen>() {
                    @Override
                    public void call(ResponseCommen responseCommen) {
                        if (responseCommen.responseCode == 200) {
                            dismissProgressDialog();
                            // Rejecting only closes the screen; unlike accepting, it leaves
                            // mprojectFragment untouched.
                            finish();
                        } else if (responseCommen.responseCode == 403) {
                            dismissProgressDialog();
                            showLoginDialog(getString(R.string.dialog_title_error), getString(R.string.dialog_again_login));
                        } else if (responseCommen.responseCode == 408) {
                            getNewToken();
                            respondToInvitation(false, invitationId, accept);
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
    }


    /**
     * Offers three answers for one invitation. Accept and reject both open a progress dialog
     * through respondToInvitation.
     */
    void showInvitationDialog(final ResponseProjectNotification.ProjectNotification invitation) {
        final AlertDialog alertDialog = new AlertDialog.Builder(ProjectNotificationActivity.this).create();
        alertDialog.setTitle(getString(R.string.inv));
        // The notification text is rendered as HTML, so its tags format the message rather than
        // appear in it.
        alertDialog.setMessage(Html.fromHtml(invitation.notification));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.accept), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                respondToInvitation(true, invitation.invitationId, true);
            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.reject), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                respondToInvitation(true, invitation.invitationId, false);
            }
        });
        // Later sends nothing; the dialog closes and the invitation is left as it was.
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.later), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                //dismiss dialog
            }
        });
        alertDialog.show();
    }


    /**
     * Takes the notification whose invitationId the chosen answer will carry.
     */
    public void onInvitationClick(ResponseProjectNotification.ProjectNotification notification) {

        showInvitationDialog(notification);

    }


    /**
     * Closing goes straight to finish, and both the toolbar click and a 200 accept reuse this
     * path.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        // getExtras must be non-null here and again for the request below. A missing "title" gives
        // an empty title.
        getSupportActionBar().setTitle(getIntent().getExtras().getString("title", ""));
        getSupportActionBar().setIcon(R.drawable.btn_back);

        // A tap anywhere on the toolbar, not just on the icon, leaves the screen.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new SimpleDividerItemDecorationTrip(this));


        // When offline, no request is made and noNotification is never made visible.
        if (isConnectingToInternet()) {
            showProgresDialog(this);
            PushTokenString t = new PushTokenString();
            t.memberToken = Constant.token;
            t.reqData = getIntent().getExtras().getString("id", "");
            // One failure handler serves the first request and every 408 retry, closing the
            // progress dialog before reporting the error.
            final Action1<Throwable> onFailure = new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    dismissProgressDialog();
                    httpError((RetrofitError) throwable);
                }
            };
            getService().getProjectNotification(t).observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseProjectNotification>() {
                @Override
                public void call(ResponseProjectNotification responseProjectNotification) {
                    // The list is filled only when the reply has at least one item. A 200 with an
                    // empty or null list, like any other code, shows noNotification.
                    if (responseProjectNotification.responseCode == 200) {
                        dismissProgressDialog();
                        notifications = responseProjectNotification.notList;
                        if (notifications != null && notifications.size() > 0) {
                            ProjectNotAdapter projectNotAdapter = new ProjectNotAdapter(notifications, ProjectNotificationActivity.this);
                            rv.setAdapter(projectNotAdapter);
                        } else {
                            noNotification.setVisibility(View.VISIBLE);
                        }
                    } else if (responseProjectNotification.responseCode == 403) {
                        dismissProgressDialog();
                        showLoginDialog(getString(R.string.dialog_title_error), getString(R.string.dialog_again_login));
                    } else if (responseProjectNotification.responseCode == 408) {
                        // As in respondToInvitation, the list is requested again with the token
                        // held now; its answer closes the progress dialog.
                        getNewToken();
                        t.memberToken = Constant.token;
                        // The retry subscribes this same handler, so its reply runs through these
                        // branches again, including another retry on a further 408.
                        getService().getProjectNotification(t).observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this, onFailure);
                    } else {
                        dismissProgressDialog();
                        // Any code other than 200, 403 or 408 is shown as an empty list rather
                        // than as an error message.
                        noNotification.setVisibility(View.VISIBLE);
                    }
                }
            }, onFailure);
        }
    }
}
