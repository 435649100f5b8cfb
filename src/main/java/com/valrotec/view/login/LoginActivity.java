/*
 * Runs phone-number login. The login panel sends the number and a password, and depending on the
 * returned verify status, login either finishes and opens MainActivity or a verification code is
 * requested; once it is sent, the screen switches to the code panel, whose approve button submits
 * the code. A forgot-password dialog sends a number for a password reset, and the join button
 * opens registration. Every request carries Constant.token, and on a 408 response it calls
 * getNewToken and then repeats itself. The token and image URL go to Constant and, with the name
 * and reference code, to shared preferences.
 */
package com.valrotec.view.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrotec.BaseActivity;
import com.valrotec.R;
import com.valrotec.entity.post.PostLoginUser;
import com.valrotec.entity.post.PostLoginUserData;
import com.valrotec.entity.post.PushTokenString;
import com.valrotec.entity.response.ResponseCommen;
import com.valrotec.entity.response.ResponseNewToken;
import com.valrotec.utility.Constant;
import com.valrotec.view.MainActivity;

import retrofit.RetrofitError;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar tb;
    @BindView(R.id.edtPhone)
    EditText edtPhone;
    @BindView(R.id.edtPassword)
    EditText edtPassword;
    @BindView(R.id.linLogin)
    LinearLayout linLogin;
    @BindView(R.id.edtPhoneCode)
    EditText edtPhoneCode;
    @BindView(R.id.linCode)
    LinearLayout linCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // The toolbar becomes the action bar, and its clicks reach onClick(View) through the
        // toolbar id, where they act as back.
        setSupportActionBar(tb);
        getSupportActionBar().setTitle(getString(R.string.loginTitle));
        getSupportActionBar().setIcon(R.drawable.btn_back);

        // The formatter inserts spaces into the number, so every request strips them with
        // replaceAll(" ", "") before sending.
        edtPhone.addTextChangedListener(new PhoneWriteFormatWatcher());
    }

    /**
     * Dispatches by view id; the code-approve button has its own no-argument handler further down.
     */
    @OnClick({R.id.toolbar,R.id.btnLogin, R.id.btnForget, R.id.btnJoinUS})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar:
                onBackPressed();
                break;
            case R.id.btnLogin:
                // Login needs a non-empty phone and a password of 4 to 8 characters inclusive:
                // "1234" and "12345678" pass, while "123" and "123456789" show the password
                // warning. An empty field shows the empty-message warning first.
                if (edtPhone.getText().toString().length() > 0 &&
                    edtPassword.getText().toString().length() > 0) {
                    if (8 >= edtPassword.getText().toString().length() &&
                        edtPassword.getText().toString().length() >= 4 ) {
                        attemptLogin(true);
                    } else {
                        showFinishableDialog(getString(R.string.dialog_title_warning), getString(R.string.dialog_error_password), false);
                    }
                } else {
                    showFinishableDialog(getString(R.string.dialog_title_warning), getString(R.string.dialog_empty_message), false);
                }
                break;
            case R.id.btnForget:
                // The forgot-password dialog gets its own phone field with the same formatter,
                // built fresh on each click.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Şifremi Unuttum");
                builder.setMessage("Lütfen Telefon numaranızı giriniz");

                final EditText phoneInput = new EditText(this);
                // The phone input type brings up a phone keypad.
                phoneInput.setRawInputType(InputType.TYPE_CLASS_PHONE);
                phoneInput.addTextChangedListener(new PhoneWriteFormatWatcher());
                phoneInput.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));

                builder.setView(phoneInput);

                builder.setPositiveButton("Gönder", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty field just closes the dialog without a request, and the spaces
                        // added by the formatter are stripped before sending.
                        if (phoneInput.getText().toString().length() > 0) {
                            requestPasswordReset(true, phoneInput.getText().toString().replaceAll(" ",""));
                        }
                    }
                });
                builder.setNegativeButton("İptal", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel closes the dialog without sending anything.
                        dialog.cancel();
                    }
                });
                builder.show();
                break;
            case R.id.btnJoinUS:
                // finish removes login from the back stack once registration has started.
                startActivity(new Intent(this, RegisterAcivity.class));
                finish();
                break;
        }
    }

    /**
     * showDialog is false only on the internal 408 retry, so the progress dialog from the first
     * attempt stays up. When isConnectingToInternet returns false, this method sends nothing.
     */
    private void attemptLogin(boolean showDialog) {

        if (isConnectingToInternet()) {
            if (showDialog) {
                showProgresDialog(LoginActivity.this);
            }

            PostLoginUser postLoginUser = new PostLoginUser();
            // This is the token held before login; a 200 response replaces it with the member
            // token.
            postLoginUser.memberToken = Constant.token;
            postLoginUser.reqData = new PostLoginUserData();
            postLoginUser.reqData.userName = edtPhone.getText().toString().replaceAll(" ","");
            postLoginUser.reqData.password = edtPassword.getText().toString();
            // Push identifiers come from shared preferences and are sent as empty strings when not
            // stored, and pushUserId is always empty.
            postLoginUser.reqData.pushHardwareId = sharedPreferences.getString("hwid", "").equalsIgnoreCase("") ? "" : sharedPreferences.getString("hwid", "");
            postLoginUser.reqData.pushToken = sharedPreferences.getString("registrationId", "").equalsIgnoreCase("") ? "" : sharedPreferences.getString("registrationId", "");
            postLoginUser.reqData.pushUserId = "";

            // The network call runs on the io scheduler and the callbacks run on the main thread,
            // so the handlers can touch views and dialogs.
            getService().loginUser(postLoginUser)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ResponseNewToken>() {
                        @Override public void call(ResponseNewToken responseNewToken) {
                            if(responseNewToken.responseCode == 200){
                                dismissProgressDialog();
                                // With verifyStatus 2 the session is saved with isLogin true and
                                // MainActivity opens; any other value saves the token without
                                // isLogin and asks for a verification code.
                                if(responseNewToken.resData.verifyStatus == 2){
                                    Constant.token = responseNewToken.resData.memberToken;
                                    Constant.memberUrl = responseNewToken.resData.imageUrl;

                                    // commit stores the session synchronously, before MainActivity
                                    // starts.
                                    sharedPreferences.edit()
                                            .putString("token", responseNewToken.resData.memberToken)
                                            .putString("username", responseNewToken.resData.username+" "+responseNewToken.resData.lastName)
                                            .putString("profileImage", responseNewToken.resData.imageUrl)
                                            .putString("referenceCode",responseNewToken.resData.referenceCode)
                                            .putBoolean("isLogin", true).commit();

                                    Intent mainIntent = new Intent(LoginActivity.this, MainActivity.class);
                                    // These flags clear the whole task, so MainActivity becomes
                                    // the only screen and back does not return to login;
                                    // overridePendingTransition(0, 0) drops the animation.
                                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(mainIntent);
                                    overridePendingTransition(0, 0);
                                    finish();
                                }else{
                                    // isLogin is not written here, so in this flow it is set only
                                    // after submitPhoneCode gets a 200.
                                    Constant.token = responseNewToken.resData.memberToken;
                                    Constant.memberUrl = responseNewToken.resData.imageUrl;
                                    sharedPreferences.edit()
                                            .putString("token", responseNewToken.resData.memberToken)
                                            .putString("username", responseNewToken.resData.username+" "+responseNewToken.resData.lastName)
                                            .putString("profileImage", responseNewToken.resData.imageUrl)
                                            .putString("referenceCode",responseNewToken.resData.referenceCode).commit();
                                    // The verify-code request reads Constant.token, so that token
                                    // must be assigned first, as it is just above.
                                    requestVerifyCode();
                                }

                            }else if(responseNewToken.responseCode == 408){
                                // After getNewToken the same login runs again with showDialog
                                // false, which keeps the open progress dialog.
                                getNewToken();
                                attemptLogin(false);
                            }else{
                                dismissProgressDialog();
                                showFinishableDialog(getString(R.string.dialog_title_warning),responseNewToken.responseMessage,false);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override public void call(Throwable throwable) {
                            dismissProgressDialog();
                            httpError((RetrofitError) throwable);
                        }
                    });
        }
    }
    /**
     * Asks the server to send a code to the stripped phone number and, on 200, swaps the login
     * panel for the code panel. The request is built on each call, so a 408 retry reads
     * Constant.token again.
     */
    void requestVerifyCode() {
        PushTokenString postsendtokenString = new PushTokenString();
        postsendtokenString.memberToken = Constant.token;
        postsendtokenString.reqData = edtPhone.getText().toString().replaceAll(" ","");
        // Without a connection nothing is sent and the panels stay as they are.
        if(isConnectingToInternet()) {
            showProgresDialog(this);
            getService().getVerifyCode(postsendtokenString)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ResponseCommen>() {
                        @Override
                        public void call(ResponseCommen responseCommen) {
                            // The dialog is dismissed first, so the 408 retry below opens a fresh
                            // progress dialog of its own.
                            dismissProgressDialog();
                            if (responseCommen.responseCode == 200) {
                                linCode.setVisibility(View.VISIBLE);
                                linLogin.setVisibility(View.GONE);
                            }else if(responseCommen.responseCode == 408){
                                getNewToken();
                                requestVerifyCode();
                            }else if(responseCommen.responseCode == 403){
                                showLoginDialog(getString(R.string.dialog_title_error),getString(R.string.dialog_again_login));
                            }else {
                                dismissProgressDialog();
                                showFinishableDialog(getString(R.string.dialog_title_warning),responseCommen.responseMessage,false);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override public void call(Throwable throwable) {
                            dismissProgressDialog();
                            httpError((RetrofitError) throwable);
                        }
                    });
        }
    }

    /**
     * Sends the entered code. On 200, it marks the user as logged in and opens MainActivity in a
     * fresh task. showDialog is false on the retry after a 408, which keeps the first dialog.
     */
    void submitPhoneCode(boolean showDialog) {
        PushTokenString pushTokenString = new PushTokenString();
        pushTokenString.memberToken = Constant.token;
        // The code is sent as typed, without stripping spaces.
        pushTokenString.reqData = edtPhoneCode.getText().toString();

        if(isConnectingToInternet()) {
            if (showDialog) showProgresDialog(this);
            getService().verifyPhone(pushTokenString)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ResponseCommen>() {
                        @Override
                        public void call(ResponseCommen responseCommen) {
                            if (responseCommen.responseCode == 200) {
                                dismissProgressDialog();
                                // For users who needed a verification code, this is the only place
                                // isLogin is set to true.
                                sharedPreferences.edit().putBoolean("isLogin",true).commit();
                                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                overridePendingTransition(0, 0);
                                finish();
                            }else if(responseCommen.responseCode == 408){
                                getNewToken();
                                submitPhoneCode(false);
                            }else if(responseCommen.responseCode == 403){
                                // A 403 passes to showLoginDialog with the log-in-again message
                                // instead of the generic warning.
                                dismissProgressDialog();
                                showLoginDialog(getString(R.string.dialog_title_error),getString(R.string.dialog_again_login));
                            }else {
                                dismissProgressDialog();
                                showFinishableDialog(getString(R.string.dialog_title_warning),responseCommen.responseMessage,false);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override public void call(Throwable throwable) {
                            dismissProgressDialog();
                            httpError((RetrofitError) throwable);
                        }
                    });
        }
    }

    /**
     * phone is final so the response callback can pass the same number to the 408 retry;
     * showDialog is false on that retry, which keeps the first progress dialog.
     */
    private void requestPasswordReset(boolean showDialog, final String phone) {

        if (isConnectingToInternet()) {
            if (showDialog) {
                showProgresDialog(LoginActivity.this);
            }

            PushTokenString postsendtokenString = new PushTokenString();
            postsendtokenString.memberToken = Constant.token;
            postsendtokenString.reqData = phone;

            getService().forgotPassword(postsendtokenString)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ResponseCommen>() {
                        @Override
                        public void call(ResponseCommen responseCommen) {
                            if (responseCommen.responseCode == 200) {
                                dismissProgressDialog();
                                showFinishableDialog(getString(R.string.dialog_success),"Şifreniz gönderilmiştir.",false);
                            }else if(responseCommen.responseCode == 408){
                                getNewToken();
                                requestPasswordReset(false,phone);
                            }else{
                                dismissProgressDialog();
                                showFinishableDialog(getString(R.string.dialog_title_warning),responseCommen.responseMessage,false);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override public void call(Throwable throwable) {
                            dismissProgressDialog();
                            httpError((RetrofitError) throwable);
                        }
                    });
        }
    }

    @Override
    public void onBackPressed() {
        // Back first returns from the code panel to the login panel, and only from the login panel
        // does it leave.
        if(linCode.getVisibility() == View.VISIBLE){
            linLogin.setVisibility(View.VISIBLE);
            linCode.setVisibility(View.GONE);
        }else{
            // When login is the only activity in its task, MainActivity is started before
            // finishing, so leaving login lands on MainActivity instead of ending the task.
            if (isTaskRoot()) {
                startActivity(new Intent(this, MainActivity.class));
            }
            finish();
        }
    }

    @OnClick(R.id.btnPhoneApprove)
    public void onClick() {
        // Bound to the approve button without a view argument; an empty code shows the
        // empty-message warning instead of sending a request.
        if(edtPhoneCode.getText().toString().length() > 0){
            submitPhoneCode(true);
        }else{
            showFinishableDialog(getString(R.string.dialog_title_warning),getString(R.string.dialog_empty_message),false);
        }
    }
}
