/*
 * Turns a push notification into screens or dialogs: in foreground mode it builds a dialog from
 * the intent extras, otherwise it parses the JSON payload in extra "u" and opens the matching
 * screen. onCreate picks the path. The background path and the foreground type-2 branch both read
 * a "custom" object whose notificationType decides the action. Type 4 is an invitation:
 * showNotificationDialog offers accept, reject or later, and respondToInvitation posts the choice
 * with the stored member token. The dialog field holds the most recent dialog, which the button
 * handlers dismiss before finishing the activity.
 */
package com.valrotec.view.notification;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import com.valrotec.BaseActivity;
import com.valrotec.R;
import com.valrotec.entity.post.PushTokenString;
import com.valrotec.entity.response.ResponseCommen;
import com.valrotec.utility.Constant;
import com.valrotec.view.project.BlogActivity;
import com.valrotec.view.project.ProjectDetailActivity;
import com.valrotec.view.project.ProjectOtherCommentActivity;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class NotificationCommonActivity extends BaseActivity {
    /**
     * The last dialog built by showNotificationDialog or showMessageDialog; each call replaces it.
     */
    AlertDialog dialog;
    /**
     * Routes a background payload by notificationType: 17 and 18 do nothing, 19 and 20 open the
     * blog for blogId, 4 shows the invitation dialog, and any other type opens a project screen
     * only when projectId is non-empty. A null payload, or one with no "custom" object, launches
     * nothing.
     */
    private void handleNotificationPayload(String payload, String title, String message) {
        try {
            if (payload != null) {
                JSONObject jsonObject = new JSONObject(payload);
                if(jsonObject.has("custom")){
                    JSONObject custom = jsonObject.getJSONObject("custom");
                    int notificationType = custom.getInt("notificationType");
                    // Optional ids default to the empty string, so the isEmpty checks below never
                    // meet null.
                    String projectId = "";
                    String blogId = "";
                    String ideaId = "";
                    String invitationId = "";

                    if (custom.has("projectId")) {
                        projectId = custom.getString("projectId");
                    }
                    if (custom.has("blogId")) {
                        blogId = custom.getString("blogId");
                    }
                    if (custom.has("ideaId")) {
                        ideaId = custom.getString("ideaId");
                    }
                    if (custom.has("invitationId")) {
                        invitationId = custom.getString("invitationId");
                    }
                    if (notificationType == 17 || notificationType == 18) {
                        // No action for these notification types
                    } else if (notificationType == 19 || notificationType == 20) {
                        Intent intent = new Intent(NotificationCommonActivity.this,
                                BlogActivity.class).putExtra("Id"
                                , blogId);
                        startActivity(intent);
                        // finish follows startActivity so this activity does not stay on the back
                        // stack behind the blog.
                        finish();
                    }else  if (notificationType == 4) {
                        showNotificationDialog(title, message, notificationType, projectId, invitationId);
                    } else {
                        // With an empty projectId nothing is launched and the activity stays open.
                        if (!projectId.isEmpty()) {
                            Intent intent = null;
                            // For example, type 3 with projectId "p1" and ideaId "i9" opens
                            // ProjectOtherCommentActivity with ideaId "i9" and id "p1". Type 16
                            // with the same ids ignores the idea and opens ProjectDetailActivity
                            // for "p1".
                            if (!ideaId.isEmpty() && notificationType != 16) {
                                intent = new Intent(NotificationCommonActivity.this,
                                        ProjectOtherCommentActivity.class)
                                        .putExtra("ideaId", ideaId)
                                        .putExtra("id", projectId);

                            } else {
                                intent = new Intent(NotificationCommonActivity.this,
                                        ProjectDetailActivity.class)
                                        .putExtra("title", title)
                                        .putExtra("isInvolved", true)
                                        .putExtra("id", projectId);
                            }
                            startActivity(intent);
                            finish();
                        }
                    }
                }


            }
        } catch (JSONException e) {
            // Malformed JSON or a missing notificationType is only printed, and no screen is
            // opened.
            e.printStackTrace();
        }
    }

    /**
     * Posts an accept or reject for invitation idStr, and only when online. isLoad shows the
     * progress dialog on the first attempt; the 408 retry passes false so the dialog already shown
     * stays up. A 200 ends with onBackPressed on accept and finish on reject, a 403 asks the user
     * to log in again, and other codes show a warning.
     */
    private void respondToInvitation(boolean isLoad, final String idStr, final boolean isAccept) {
        if (isConnectingToInternet()) {
            if (isLoad) showProgresDialog(NotificationCommonActivity.this);
            PushTokenString postReq = new PushTokenString();
            // Constant.token is read each time the request is built, so the 408 retry uses
            // whatever value it holds at that moment.
            postReq.memberToken = Constant.token;
            postReq.reqData = idStr;
            if (isAccept) {
                getService().acceptInvitation(postReq).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseCommen>() {
                    @Override
                    public void call(ResponseCommen responseCommen) {
                        if (responseCommen.responseCode == 200) {
                            dismissProgressDialog();
                            onBackPressed();
                        } else if (responseCommen.responseCode == 403) {
                            dismissProgressDialog();
                            showLoginDialog(getString(R.string.dialog_title_error), getString(R.string.dialog_again_login));
                        } else if (responseCommen.responseCode == 408) {
                            // Token expired: refresh it and retry
                            getNewToken();
                            respondToInvitation(false, idStr, isAccept);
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
                getService().rejectInvitation(postReq).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseCommen>() {
                    @Override
                    public void call(ResponseCommen responseCommen) {
                        if (responseCommen.responseCode == 200) {
                            dismissProgressDialog();
                            finish();
                        } else if (responseCommen.responseCode == 403) {
                            dismissProgressDialog();
                            showLoginDialog(getString(R.string.dialog_title_error), getString(R.string.dialog_again_login));
                        } else if (responseCommen.responseCode == 408) {
                            // Token expired: refresh it and retry
                            getNewToken();
                            respondToInvitation(false, idStr, isAccept);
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



    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void showNotificationDialog(String title, String message,
                                          final int notificationTypeId, final String id, final String invitationId) {
        // create() returns a dialog that is not yet shown; the buttons are attached with setButton
        // before show.
        dialog = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).create();
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setCanceledOnTouchOutside(false);
        // Neither back nor an outside touch closes the dialog, so one of the buttons decides what
        // happens to the activity.
        dialog.setCancelable(false);
        if (notificationTypeId == 4) {
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.accept), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // invitationId goes into the request data. It is empty when it comes from the
                    // background path and null when it comes from the foreground path without that
                    // key.
                    respondToInvitation(true, invitationId, true);
                }
            });
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.reject), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    respondToInvitation(true, invitationId, false);
                }
            });
            // Later only lets the dialog close, as an AlertDialog button does on click; the
            // activity is not finished.
            dialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.later), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        } else {
            dialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.detail), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The field holds this same dialog because it was the last one built.
                    NotificationCommonActivity.this.dialog.dismiss();
                    // Types 17 and 18 skip the project screen but still finish.
                    if( (notificationTypeId != 17) && (notificationTypeId != 18) ) {
                        Intent intent = new Intent(NotificationCommonActivity.this, ProjectDetailActivity.class)
                                .putExtra("title", "")
                                .putExtra("id", id)
                                .putExtra("isInvolved", true);
                        startActivity(intent);
                    }finish();
                }
            });
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.close), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    NotificationCommonActivity.this.dialog.dismiss();
                    finish();
                }
            });
        }
        dialog.show();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void showMessageDialog(String title, String message) {
        dialog = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).create();
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                NotificationCommonActivity.this.dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is added to this activity's own window before super.onCreate. The dialogs open
        // in their own windows, so their buttons still receive touches.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        super.onCreate(savedInstanceState);

        // The launching intent is expected to carry extras. "foreground" chooses the dialog path;
        // otherwise the payload path runs.
        Bundle extras = getIntent().getExtras();
        if (extras.getBoolean("foreground")) {
            // type defaults to 1, so a foreground intent without it shows the plain message. Types
            // other than 1 and 2 show nothing.
            if (extras.getInt("type", 1) == 1) {
                showMessageDialog(extras.getString("title", ""), extras.getString("message", ""));
            } else if (extras.getInt("type", 1) == 2) {
                try {
                    JSONObject jsonObject = new JSONObject(extras.getString("u", ""));
                    if(jsonObject.has("custom")){
                        JSONObject custom = jsonObject.getJSONObject("custom");
                        int notificationType = custom.getInt("notificationType");
                        // Unlike the background path, projectId is required here: if it is
                        // missing, getString throws and the catch skips the dialog.
                        String projectId = custom.getString("projectId");
                        // A missing invitationId becomes null and is later placed in the request
                        // data as it is.
                        String invitationId = custom.has("invitationId")?custom.getString("invitationId"):null;
                        showNotificationDialog(extras.getString("title", ""),
                                extras.getString("message", ""),
                                notificationType, projectId, invitationId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // title is read without a default and may be null; message falls back to an empty
            // string.
            handleNotificationPayload(extras.getString("u"), extras.getString("title")
                    , extras.getString("message", ""));
        }
    }
}
