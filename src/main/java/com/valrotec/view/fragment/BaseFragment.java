/*
 * Shared helpers for fragments: simple alert dialogs, a session-expired dialog that logs the user
 * out, one progress dialog held in Constant, the stored member token, a connectivity check and a
 * share intent. The private login preferences file is the state they share: getPostToken and
 * onShare read it, and showSessionExpiredDialog clears it. Every method calls getActivity(), so it
 * must run while the fragment is attached.
 */
package com.valrotec.view.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.Window;

import com.valrotec.R;
import com.valrotec.entity.post.PostToken;
import com.valrotec.utility.Constant;
import com.valrotec.view.login.LoginActivity;

/**
 * Fragmentlar için ortak diyalog ve yardımcı metotlar.
 */

public class BaseFragment extends Fragment{
    public boolean isProject = false;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void showAlertDialog(String title, String message) {
        // The Holo light theme constant is why the method carries the Honeycomb target annotation.
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        // The listener does nothing, because the dialog dismisses itself when its button is
        // clicked.
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        alertDialog.show();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void showAlertDialogWithFlag(String title, String message, boolean isFinished) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        alertDialog.show();
    }

    protected void showSessionExpiredDialog(String title, String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        // Because the dialog cannot be cancelled, the user can leave it only through the OK
        // button, which logs them out.
        alertDialog.setCancelable(false);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        SharedPreferences pref = getActivity().getSharedPreferences("valrotec_file_login", getActivity().MODE_PRIVATE);
                        // The wipe is committed first and isIntro is then written in its own
                        // commit, so after logout the file holds only isIntro set to true.
                        pref.edit().clear().commit();
                        pref.edit().putBoolean("isIntro",true).commit();
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        // These flags clear the whole task, so back cannot return to screens from
                        // the expired session.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        // Passing 0 for both animations turns off the transition to the login
                        // screen.
                        getActivity().overridePendingTransition(0,0);
                        getActivity().finish();
                    }
                });
        alertDialog.show();
    }
    public void dismissProgressDialog(){
        // Acts on the dialog last created by showProgresDialog.
        if(Constant.progressDialog.isShowing())
            Constant.progressDialog.dismiss();
    }
    public final PostToken getPostToken() {
        SharedPreferences pref = getActivity().
                getSharedPreferences("valrotec_file_login", getActivity().MODE_PRIVATE);

        PostToken token = new PostToken();
        // The token is an empty string when none is stored; reqData is left null.
        token.memberToken = pref.getString("token", "");
        token.reqData = null;
        return token;
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getActivity()
                .getApplicationContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            // Returns true at the first network in the CONNECTED state; otherwise it shows the
            // no-internet dialog and returns false, so callers only need to check the result.
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
        }
        showAlertDialog(getString(R.string.dialog_internet_title), getString(R.string.dialog_internet_message));
        return false;
    }
    public void onShare(String message) {
        SharedPreferences pref = getActivity().
                getSharedPreferences("valrotec_file_login", getActivity().MODE_PRIVATE);

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // The shared text is fixed lines plus the stored reference code and username, each of
        // which is empty when not stored.
        sendIntent.putExtra(Intent.EXTRA_TEXT,
                        "Yaratıcı projelerde birlikte yer almak istiyorum." +
                        "http://www.appsite.example adresinden uygulamayı indirip,\n"+
                        pref.getString("referenceCode", "") +"\n"+
                        "davet koduyla bana katıl.\n" +
                        "Sevgiler,\n" +
                        pref.getString("username", "")
        );
        // createChooser always shows the app picker with the given title, even when a default app
        // exists.
        startActivity(Intent.createChooser(sendIntent, "Paylaş"));
    }

    public void showProgresDialog(Activity activity){
        // Creates a new dialog on every call and stores it where dismissProgressDialog will find
        // it.
        Constant.progressDialog = new ProgressDialog(activity, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
        Constant.progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Constant.progressDialog.setMessage(getResources().getString(R.string.dialog_waiting_message));
        // The dialog cannot be cancelled, so it stays on screen until dismissProgressDialog is
        // called.
        Constant.progressDialog.setCancelable(false);
        Constant.progressDialog.show();
    }
}
