/*
 * Screen where a user writes a message with a title picked from a fixed list and free text, plus a
 * name and email when not logged in, then posts it to the service. onCreate binds the views, makes
 * the toolbar act as a back control and reads the login flag from shared preferences. onClick
 * either opens the title picker or validates the input and calls submitMessage. submitMessage
 * builds the request on the main thread and runs the call on an io scheduler. It handles the
 * response code on the main thread and resubmits after a token refresh on 408.
 */
package com.valrotec.view.project;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrotec.BaseActivity;
import com.valrotec.R;
import com.valrotec.entity.post.PostMessage;
import com.valrotec.entity.post.PostMessageData;
import com.valrotec.entity.response.ResponseCommen;
import com.valrotec.utility.Constant;

import retrofit.RetrofitError;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SendMessageActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.edtTitle)
    EditText edtTitle;
    @BindView(R.id.edtIdea)
    EditText edtIdea;
    @BindView(R.id.edtName)
    EditText edtName;
    @BindView(R.id.edtEmail)
    EditText edtEmail;
    @BindView(R.id.btnSendIdea)
    Button btnSendIdea;
    /**
     * Read once in onCreate; it decides whether name and email must be filled in before sending.
     */
    boolean isLoggedIn;
    /**
     * Held as a field because the list item and cancel callbacks dismiss it; it is assigned before
     * show, so it is set whenever those callbacks run.
     */
    AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messagesend);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.sendMessage));
        getSupportActionBar().setIcon(R.drawable.btn_back);
        // Forces the window out of fullscreen and keeps the soft keyboard hidden until the user
        // focuses a field.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        toolbar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }

        });
        // Lets the idea text wrap onto up to ten lines instead of scrolling sideways.
        edtIdea.setHorizontallyScrolling(false);
        edtIdea.setMaxLines(10);
        isLoggedIn = sharedPreferences.getBoolean("isLogin", false);
        // Name and email are made visible only for guests; otherwise they keep the visibility set
        // in the layout.
        if (!isLoggedIn) {
            edtEmail.setVisibility(View.VISIBLE);
            edtName.setVisibility(View.VISIBLE);
        }

    }

    @OnClick({R.id.edtTitle, R.id.btnSendIdea})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edtTitle:
                // Title picker: checked index -1 means no item is preselected; picking an item
                // copies its text into edtTitle and closes the dialog.
                final CharSequence[] titles = getResources().getStringArray(R.array.messageTitle);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                //Yukarıda AlertDialog oluşturdum
                builder.setMessage(null);
                builder.setSingleChoiceItems(titles, -1, new DialogInterface.OnClickListener() { // clicklistener'i seçtikçe tetikleniyor
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) { // which tıkladığım şeyin indexini getiriyor. 0 ls ise 0 getirir.
                        edtTitle.setText(titles[which]); // seçtiğim item ı setliyorum
                        dialog.dismiss(); // tıklayınca kapattım
                    }
                });

                builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    // I've changed Alert Dialog Button text using android.R.string.cancel
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialog.dismiss();
                    }
                });

                dialog = builder.create(); // alert dialog'u buradan alıyoruz.
                dialog.show();
                break;
            default:
                // Send button: title and idea must be non-blank after trimming, and a guest must
                // also give a non-blank name and an email containing '@'. For example, a guest
                // with email 'a.b' fails this check and gets the empty-field warning.
                if ((edtIdea.getText().toString().trim().length() > 0 &&
                        edtTitle.getText().toString().trim().length() > 0) &&
                        (isLoggedIn || (!isLoggedIn && edtName.getText().toString().trim().length() > 0 &&
                                edtEmail.getText().toString().trim().length() > 0 &&
                                edtEmail.getText().toString().contains("@")))) {
                    // edit text ların boş olmadığı senaryonun sonucu gelecek
                    submitMessage(true);
                } else {
                    showFinishableDialog(getString(R.string.dialog_title_warning), getString(R.string.dialog_empty_message), false);
                }


        }
    }


    /**
     * Sends only when a connection is available. isFirstTime shows the progress dialog only on the
     * first attempt; the 408 retry passes false and keeps that dialog.
     */
    void submitMessage(boolean isFirstTime) {
        if (isConnectingToInternet()) {
            if (isFirstTime) showProgresDialog(this);
            PostMessage postMessage = new PostMessage();
            // Reads the shared token each time this method runs, so a retry sends whatever value
            // is current at that moment.
            postMessage.memberToken = Constant.token;
            postMessage.reqData = new PostMessageData();
            postMessage.reqData.caption = edtTitle.getText().toString();
            // Name and email follow the text, each after a blank line; for a logged-in user the
            // hidden fields are still appended as they stand.
            postMessage.reqData.message = edtIdea.getText().toString() + "\n\n" + edtName.getText().toString() + "\n\n" + edtEmail.getText().toString();
            // The network call runs on the io scheduler and results arrive on the main thread, so
            // the handlers can touch dialogs and views.
            getService().sendMessage(postMessage).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ResponseCommen>() {
                                   @Override
                                   public void call(ResponseCommen responseCommen) {
                                       switch (responseCommen.responseCode) {
                                           case 200:
                                               dismissProgressDialog();
                                               showFinishableDialog(getString(R.string.dialog_success), "Teşekkürler kaydınız alınmıştır.", true);
                                               break;
                                           case 408:
                                               // yenile ve tekrar dene
                                               getNewToken();
                                               // The progress dialog stays open through the retry
                                               // and is dismissed by the retry's own result
                                               // handler.
                                               submitMessage(false);
                                               break;
                                           case 403:
                                               // kullanıcıyı login e at
                                               dismissProgressDialog();
                                               showLoginDialog(getString(R.string.dialog_title_error), getString(R.string.dialog_again_login));
                                               break;
                                           default:
                                               dismissProgressDialog();
                                               showFinishableDialog(getString(R.string.dialog_title_warning), responseCommen.responseMessage, false);
                                       }

                                   }
                               },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    dismissProgressDialog();
                                    // Any failure of the call closes the progress dialog and
                                    // passes the error to httpError as a RetrofitError.
                                    httpError((RetrofitError) throwable);
                                }
                            });
        }
    }
}
