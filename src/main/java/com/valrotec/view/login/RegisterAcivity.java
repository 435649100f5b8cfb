/*
 * Activity that checks the form in onClick, then builds a PostRegisterUser from the trimmed fields
 * and the stored push identifiers and sends it through getService().registerUser. The reply is
 * handled on the main thread. A 200 saves the session in sharedPreferences and Constant and moves
 * to LoginActivity. A 408 refreshes the token and sends again without a new progress dialog, and
 * any other code shows the server's message. Back opens MainActivity when this is the only
 * activity left in the task.
 */
package com.valrotec.view.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrotec.BaseActivity;
import com.valrotec.R;
import com.valrotec.entity.post.PostRegisterUser;
import com.valrotec.entity.post.PostRegisterUserData;
import com.valrotec.entity.response.ResponseNewToken;
import com.valrotec.utility.Constant;
import com.valrotec.view.MainActivity;
import com.valrotec.view.customview.EditTextRegular;

import retrofit.RetrofitError;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Sign-up form: name, surname, phone, email, password and an optional invitation code. A
 * successful registration stores the session and opens LoginActivity, where the phone is
 * verified.
 */
public class RegisterAcivity extends BaseActivity {

    /**
     * Bound in onCreate by RegisterAcivity$$ViewBinder; these fields are null before
     * ButterKnife.bind and after unbinding.
     */
    @BindView(R.id.toolbar)
    Toolbar tb;
    @BindView(R.id.edtName)
    EditTextRegular edtName;
    @BindView(R.id.edtSurname)
    EditTextRegular edtSurname;
    @BindView(R.id.edtPhone)
    EditTextRegular edtPhone;
    @BindView(R.id.edtMail)
    EditTextRegular edtMail;
    @BindView(R.id.edtPassword)
    EditTextRegular edtPassword;
    @BindView(R.id.edtReferenceCode)
    EditTextRegular edtReferenceCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Must come before setSupportActionBar, which needs tb to be bound.
        ButterKnife.bind(this);

        setSupportActionBar(tb);
        getSupportActionBar().setTitle(getString(R.string.register));
        getSupportActionBar().setIcon(R.drawable.btn_back);

        // Spaces inserted by the formatter are stripped when the number is sent.
        edtPhone.addTextChangedListener(new PhoneWriteFormatWatcher());
    }

    @OnClick({R.id.toolbar, R.id.btnRegister})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar:
                // A tap anywhere on the toolbar counts as back.
                onBackPressed();
                break;
            case R.id.btnRegister:
                // Same checks and messages as login: empty fields first, then the 4 to 8 character
                // password. The invitation code is optional.
                if (edtName.getText().toString().trim().length() > 0 &&
                    edtSurname.getText().toString().trim().length() > 0 &&
                    edtPhone.getText().toString().length() > 0 &&
                    edtMail.getText().toString().trim().length() > 0 &&
                    edtPassword.getText().toString().length() > 0) {
                    // Length counts the raw text, spaces included: "abcd" and "abcdefgh" pass,
                    // "abc" and "abcdefghi" do not.
                    if (8 >= edtPassword.getText().toString().length() &&
                        edtPassword.getText().toString().length() >= 4) {
                        attemptRegister(true);
                    } else {
                        showFinishableDialog(getString(R.string.dialog_title_warning), getString(R.string.dialog_error_password), false);
                    }
                } else {
                    showFinishableDialog(getString(R.string.dialog_title_warning), getString(R.string.dialog_empty_message), false);
                }
                break;
        }
    }

    /**
     * showDialog is false on the retry after a 408, whose progress dialog is still showing.
     */
    private void attemptRegister(boolean showDialog) {

        // With no connection the method returns without sending anything.
        if (isConnectingToInternet()) {
            if (showDialog) {
                showProgresDialog(RegisterAcivity.this);
            }

            PostRegisterUser postRegisterUser = new PostRegisterUser();
            // The stored token, or an empty string if none is saved, goes with the request.
            postRegisterUser.memberToken = sharedPreferences.getString("token", "");
            postRegisterUser.reqData = new PostRegisterUserData();
            postRegisterUser.reqData.name = edtName.getText().toString().trim();
            postRegisterUser.reqData.lastName = edtSurname.getText().toString().trim();
            // Spaces are removed, so "555 123 45 67" is sent as "5551234567".
            postRegisterUser.reqData.phoneNumber = edtPhone.getText().toString().replaceAll(" ", "");
            postRegisterUser.reqData.email = edtMail.getText().toString().trim();
            postRegisterUser.reqData.password = edtPassword.getText().toString();
            // An empty code is sent as an empty string, not left out.
            postRegisterUser.reqData.referenceCode = edtReferenceCode.getText().toString().trim();
            postRegisterUser.reqData.deviceType = 3;
            // A missing hwid or registrationId entry is sent as an empty string.
            postRegisterUser.reqData.pushHardwareId = sharedPreferences.getString("hwid", "").equalsIgnoreCase("") ? "" : sharedPreferences.getString("hwid", "");
            postRegisterUser.reqData.pushToken = sharedPreferences.getString("registrationId", "").equalsIgnoreCase("") ? "" : sharedPreferences.getString("registrationId", "");
            postRegisterUser.reqData.pushUserId = "";

            // The request runs on the IO scheduler, and both callbacks run on the main thread, so
            // they may touch views and dialogs.
            getService().registerUser(postRegisterUser)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ResponseNewToken>() {
                        @Override public void call(ResponseNewToken responseNewToken) {
                            if (responseNewToken.responseCode == 200) {
                                dismissProgressDialog();
                                // Stored as login stores it; isLogin only once the phone is
                                // verified (verifyStatus 2).
                                Constant.token = responseNewToken.resData.memberToken;
                                Constant.memberUrl = responseNewToken.resData.imageUrl;
                                // commit() writes the preferences synchronously, before the next
                                // screen is started.
                                sharedPreferences.edit()
                                        .putString("token", responseNewToken.resData.memberToken)
                                        .putString("username", responseNewToken.resData.username + " " + responseNewToken.resData.lastName)
                                        .putString("profileImage", responseNewToken.resData.imageUrl)
                                        .putString("referenceCode", responseNewToken.resData.referenceCode)
                                        .putBoolean("isLogin", responseNewToken.resData.verifyStatus == 2).commit();

                                // The phone is verified from the login screen.
                                startActivity(new Intent(RegisterAcivity.this, LoginActivity.class));
                                // finish() removes the form, so back from LoginActivity does not
                                // return here.
                                finish();
                            } else if (responseNewToken.responseCode == 408) {
                                getNewToken();
                                // Rebuilds the request from the current fields and reads
                                // memberToken from sharedPreferences again, right after
                                // getNewToken returns; the open progress dialog is reused.
                                attemptRegister(false);
                            } else {
                                dismissProgressDialog();
                                showFinishableDialog(getString(R.string.dialog_title_warning), responseNewToken.responseMessage, false);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override public void call(Throwable throwable) {
                            // The progress dialog closes before httpError handles the failure.
                            dismissProgressDialog();
                            httpError((RetrofitError) throwable);
                        }
                    });
        }
    }

    /**
     * LoginActivity finishes when it opens this screen, so back opens MainActivity first when
     * nothing is left under it.
     */
    @Override
    public void onBackPressed() {
        // MainActivity is started only when no activity sits below this one, so back from here
        // does not leave the app.
        if (isTaskRoot()) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }
}
