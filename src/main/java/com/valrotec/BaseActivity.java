/*
 * Provides the shared base for the app's screens. onCreate builds a Dagger component from the
 * application's component, injects WebService, opens the "valrotec_file_login" preferences and
 * starts push setup, storing the push hardware id under "hwid". The push receivers are registered
 * in onCreate and in each onResume, and unregistered in onPause. Their intents go through
 * checkMessage to the doOn* hooks, and a registration event stores its token as "registrationId".
 * getToken sends those two values and stores the returned member token, expiry and reference code;
 * getNewToken renews from the stored token, and both send failures to httpError, whose dialogs may
 * finish the screen, exit or force a new login.
 */
package com.valrotec;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.pushwoosh.BasePushMessageReceiver;
import com.pushwoosh.BaseRegistrationReceiver;
import com.pushwoosh.PushManager;
import com.valrotec.dagger.BaseActivityComponent;
import com.valrotec.dagger.BaseActivityModule;
import com.valrotec.dagger.DaggerBaseActivityComponent;
import com.valrotec.dagger.WebService;
import com.valrotec.entity.post.PostToken;
import com.valrotec.entity.post.PostTokenData;
import com.valrotec.entity.response.ResponseNewToken;
import com.valrotec.entity.response.ResponseToken;
import com.valrotec.pn.NotificationFactorySample;
import com.valrotec.utility.Constant;
import com.valrotec.utility.ForceUpdateAsync;
import com.valrotec.view.login.LoginActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Base for the app's screens. It injects WebService, keeps the "valrotec_file_login" preferences,
 * and registers the Pushwoosh receivers while the activity is resumed. It also holds the shared
 * dialogs, the token calls and the connectivity check.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Filled by activityComponent.inject in onCreate; getService returns this field, so any
     * network call needs onCreate to have run first.
     */
    @Inject
    WebService webService;
    /**
     * Holds the login file; keys read or written in this class are token, date, referenceCode,
     * hwid, registrationId, username and isIntro.
     */
    public SharedPreferences sharedPreferences;
    /**
     * Reads and writes the short month/day/two-digit-year form.
     */
    public SimpleDateFormat dateFormatter;
    /**
     * The trailing Z in the pattern is a quoted literal, so parsed times are read in the default
     * time zone rather than converted from UTC.
     */
    public SimpleDateFormat format;
    private MainApplication application;
    private BaseActivityComponent activityComponent;

    /**
     * Sends registration broadcasts to the same dispatch as onNewIntent.
     */
    BroadcastReceiver registrationReceiver = new BaseRegistrationReceiver() {
        @Override
        public void onRegisterActionReceive(Context context, Intent intent) {
            checkMessage(intent);
        }
    };

    // Registration of the receivers
    public void registerReceivers() {
        // forceUpdate runs on every registration, which means in onCreate and again on each
        // onResume.
        forceUpdate();
        IntentFilter intentFilter = new IntentFilter(getPackageName() + ".action.PUSH_MESSAGE_RECEIVE");
        // Both receivers require the package's C2D_MESSAGE permission of the sender, so only
        // broadcasts from holders of that permission arrive.
        registerReceiver(pushMessageReceiver, intentFilter, getPackageName() + ".permission.C2D_MESSAGE", null);
        registerReceiver(registrationReceiver, new IntentFilter(getPackageName() + ".com.pushwoosh.REGISTER_BROAD_CAST_ACTION"), getPackageName() + ".permission.C2D_MESSAGE", null);
    }

    /**
     * Each unregister has its own try block, because unregisterReceiver throws when a receiver is
     * not registered, and that failure must not skip the second one.
     */
    public void unregisterReceivers() {
        /// UnregisterReceivers
        try {
            unregisterReceiver(pushMessageReceiver);

        } catch (Exception e) {
        }

        try {
            unregisterReceiver(registrationReceiver);
        } catch (Exception e) {
        }

    }

    /**
     * Hides the soft keyboard for whichever view has focus; when nothing has focus it does
     * nothing.
     */
    public void keyboardClose() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast requires the manifest's application class to be MainApplication.
        application = (MainApplication) getApplication();
        format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        dateFormatter = new SimpleDateFormat("MM/dd/yy");
        sharedPreferences = getSharedPreferences("valrotec_file_login", Context.MODE_PRIVATE);
        // The component combines the application component with a module bound to this activity,
        // and it must exist before inject fills webService.
        activityComponent = DaggerBaseActivityComponent.builder().iMAppComponent(application.component()).baseActivityModule(new BaseActivityModule(this)).build();
        activityComponent.inject(this);
        registerReceivers();
        PushManager mPushManager = PushManager.getInstance(this);
        // Only logs the rich page events.
        class RichPageListener implements PushManager.RichPageListener {
            @Override
            public void onRichPageAction(String json) {
                Log.d("", "Rich page action: " + json);
            }

            @Override
            public void onRichPageClosed() {
                Log.d("", "Rich page closed");
            }
        }
        mPushManager.setRichPageListener(new RichPageListener());
        // Saves the hardware id so that getToken can send it later as pushHardwareId.
        sharedPreferences.edit().putString("hwid", PushManager.getPushwooshHWID(this)).commit();
        mPushManager.setNotificationFactory(new NotificationFactorySample());
        // A failure in onStartup is swallowed so that registration below still runs.
        try {
            mPushManager.onStartup(this);
        } catch (Exception e) {
        }
        mPushManager.registerForPushNotifications();
        mPushManager.getLaunchNotification();
        try {
            // Resets the badge count, and any exception is ignored.
            mPushManager.setBadgeNumber(0);
        } catch (Exception e1) {

        }
    }

    /**
     * Logs the tags map on success or the exception message on failure.
     */
    public class GetTagsListenerImpl implements PushManager.GetTagsListener {
        @Override
        public void onTagsReceived(Map<String, Object> tags) {
            Log.e("PushwooshSample", "Success: get Tags " + tags.toString());
        }

        @Override
        public void onError(Exception e) {
            Log.e("PushwooshSample", "ERROR: get Tags " + e.getMessage());
        }
    }

    /**
     * Dispatches only the first extra found, in the fixed order push, register, unregister,
     * register error, unregister error. Afterwards resetIntentValues clears the matching key from
     * the activity's own intent, not from the argument.
     */
    private void checkMessage(Intent intent) {
        if (null != intent) {
            if (intent.hasExtra("PUSH_RECEIVE_EVENT")) {
                doOnMessageReceive(intent.getExtras().getString("PUSH_RECEIVE_EVENT"));
            } else if (intent.hasExtra("REGISTER_EVENT")) {
                doOnRegistered(intent.getExtras().getString("REGISTER_EVENT"));
            } else if (intent.hasExtra("UNREGISTER_EVENT")) {
                doOnUnregistered(intent.getExtras().getString("UNREGISTER_EVENT"));
            } else if (intent.hasExtra("REGISTER_ERROR_EVENT")) {
                doOnRegisteredError(intent.getExtras().getString("REGISTER_ERROR_EVENT"));
            } else if (intent.hasExtra("UNREGISTER_ERROR_EVENT")) {
                doOnUnregisteredError(intent.getExtras().getString("UNREGISTER_ERROR_EVENT"));
            }

            resetIntentValues();
        }
    }

    /**
     * Subclasses can override these hooks; the base versions only log, apart from doOnRegistered,
     * which also saves the token.
     */
    public void doOnRegisteredError(String errorId) {
        Log.d("PushwooshSample", "registration error: " + errorId);
    }

    public void doOnUnregisteredError(String errorId) {
        Log.d("PushwooshSample", "deregistration error: " + errorId);
    }

    public void doOnMessageReceive(String message) {
        Log.d("PushwooshSample", "received push: " + message);
    }

    public void doOnRegistered(String token) {
        Log.d("PushwooshSample", "registered: " + token);
        SharedPreferences sharedPreferences = getSharedPreferences("valrotec_file_login",
                Context.MODE_PRIVATE);
        // getToken sends this value as pushToken.
        sharedPreferences.edit().putString("registrationId", token).commit();
    }

    public void doOnUnregistered(String token) {
        Log.d("PushwooshSample", "unregistered: " + token);
    }

    /**
     * Created in the constructor, so it already exists when onCreate calls registerReceivers.
     */
    private BroadcastReceiver pushMessageReceiver;

    public BaseActivity() {
        pushMessageReceiver = new BasePushMessageReceiver() {
            @Override
            protected void onMessageReceive(Intent intent) {
                // The message body is read from the "pw_data_json_string" extra.
                doOnMessageReceive(intent.getExtras().getString("pw_data_json_string"));
            }
        };
    }

    /**
     * Removes at most one event key, checked in the same order as checkMessage, so an intent that
     * carries two event extras keeps the second one. setIntent makes later getIntent calls see the
     * trimmed intent.
     */
    private void resetIntentValues() {
        Intent mainAppIntent = getIntent();

        if (mainAppIntent.hasExtra("PUSH_RECEIVE_EVENT")) {
            mainAppIntent.removeExtra("PUSH_RECEIVE_EVENT");
        } else if (mainAppIntent.hasExtra("REGISTER_EVENT")) {
            mainAppIntent.removeExtra("REGISTER_EVENT");
        } else if (mainAppIntent.hasExtra("UNREGISTER_EVENT")) {
            mainAppIntent.removeExtra("UNREGISTER_EVENT");
        } else if (mainAppIntent.hasExtra("REGISTER_ERROR_EVENT")) {
            mainAppIntent.removeExtra("REGISTER_ERROR_EVENT");
        } else if (mainAppIntent.hasExtra("UNREGISTER_ERROR_EVENT")) {
            mainAppIntent.removeExtra("UNREGISTER_ERROR_EVENT");
        }

        setIntent(mainAppIntent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with unregisterReceivers in onPause, so pushes reach only a resumed screen.
        registerReceivers();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceivers();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Events delivered to a running instance go through the same dispatch as broadcasts.
        checkMessage(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home/up button acts as back, which finishes this screen through
        // onBackPressed below.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Passes the installed versionName and this activity to ForceUpdateAsync, which runs as an
     * AsyncTask.
     */
    public void forceUpdate() {
        PackageManager packageManager = this.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String currentVersion = packageInfo.versionName;
        new ForceUpdateAsync(currentVersion, this).execute();
    }

    protected void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Pressing OK ends the whole process with System.exit(0). httpError uses this dialog for
     * status 404 and 500.
     */
    protected void showKillDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).create();
        alertDialog.setTitle(getString(R.string.dialog_title_warning));
        alertDialog.setMessage(getString(R.string.dialog_kill_warning));
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        System.exit(0);
                    }
                });

        alertDialog.show();
    }

    /**
     * Forces a new login. The dialog cannot be cancelled, and OK wipes every preference, including
     * token, hwid and registrationId, then sets isIntro to true. It then opens LoginActivity in a
     * new, cleared task and finishes this screen without animation.
     */
    protected void showLoginDialog(String title, String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setCancelable(false);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SharedPreferences sharedPreferences = getSharedPreferences("valrotec_file_login", MODE_PRIVATE);
                        sharedPreferences.edit().clear().commit();
                        sharedPreferences.edit().putBoolean("isIntro", true).commit();
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                        finish();

                    }
                });

        alertDialog.show();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void showFinishableDialog(String title, String message, final boolean finishActivity) {
        AlertDialog alertDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (finishActivity) {
                            finish();
                        }
                    }
                });
        alertDialog.show();
    }

    protected void showErrorDialog() {
        String message = getString(R.string.dialog_error_message);
        showErrorMessageDialog(message);
    }

    /**
     * Shows a message without a title; OK only dismisses it.
     */
    protected void showErrorMessageDialog(String message) {
        final AlertDialog alertDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).create();
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    /**
     * Builds a request that carries only the stored member token, which is "" when none is saved,
     * and sets reqData to null.
     */
    public PostToken getOnlyPostToken() {
        PostToken postToken = new PostToken();
        postToken.memberToken = sharedPreferences.getString("token", "");
        postToken.reqData = null;
        return postToken;
    }

    /**
     * Requests a member token using the device type 3 and the stored push ids. Each ternary yields
     * the stored string, or "" when the value is missing. The response is handled on the main
     * thread: 200 stores the token in Constant.token and in the preferences, 408 hands over to
     * getNewToken, and any other code shows a warning that does not finish the screen. When
     * offline, nothing is sent and the internet dialog appears.
     */
    public void getToken() {
        if (isConnectingToInternet()) {
            PostToken postToken = new PostToken();
            postToken.memberToken = "";
            postToken.reqData = new PostTokenData();
            postToken.reqData.deviceType = 3;
            postToken.reqData.pushHardwareId = sharedPreferences.getString("hwid", "").equalsIgnoreCase("") ? "" : sharedPreferences.getString("hwid", "");
            postToken.reqData.pushToken = sharedPreferences.getString("registrationId", "").equalsIgnoreCase("") ? "" : sharedPreferences.getString("registrationId", "");
            postToken.reqData.pushUserId = "";
            getService().getTokenAny(postToken).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ResponseToken>() {
                        @Override
                        public void call(ResponseToken responseToken) {
                            switch (responseToken.responseCode) {
                                case 200:
                                    Constant.token = responseToken.resData.memberToken;
                                    sharedPreferences.edit().putString("token", responseToken.resData.memberToken).putString("date", responseToken.resData.tokenExpireDate).putString("referenceCode", responseToken.resData.referenceCode).commit();
                                    break;
                                case 408:
                                    getNewToken();
                                    break;
                                default:
                                    showFinishableDialog(getString(R.string.dialog_title_warning),
                                            responseToken.responseMessage, false);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Only the error path dismisses the progress dialog here. A throwable
                            // that is not a RetrofitError fails the cast, lands in the catch, and
                            // shows no dialog.
                            dismissProgressDialog();
                            try {
                                httpError((RetrofitError) throwable);
                            } catch (Exception e) {

                            }
                        }
                    });
        }
    }

    /**
     * Renews with the stored token. Each 408 response starts another getNewToken, so the calls
     * repeat until some other code or an error arrives. The 200 branch stores the same three
     * preferences as getToken.
     */
    public void getNewToken() {
        if (isConnectingToInternet()) {
            PostToken postToken = new PostToken();
            String token = sharedPreferences.getString("token", "");
            postToken.memberToken = token;
            postToken.reqData = null;
            getService().getNewToken(postToken).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ResponseNewToken>() {
                        @Override
                        public void call(ResponseNewToken responseToken) {
                            switch (responseToken.responseCode) {
                                case 200:
                                    Constant.token = responseToken.resData.memberToken;
                                    sharedPreferences.edit().putString("token", responseToken.resData.memberToken).putString("date", responseToken.resData.tokenExpireDate).putString("referenceCode", responseToken.resData.referenceCode).commit();
                                    break;
                                case 408:
                                    getNewToken();
                                    break;
                                default:
                                    dismissProgressDialog();
                                    showFinishableDialog(getString(R.string.dialog_title_warning),
                                            responseToken.responseMessage, false);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            dismissProgressDialog();
                            // Network and HTTP failures go to httpError; any other throwable shows
                            // the generic error dialog.
                            if (throwable instanceof RetrofitError) httpError((RetrofitError) throwable); else showErrorDialog();
                        }
                    });
        }
    }

    /**
     * Returns true as soon as any network reports CONNECTED. Otherwise it shows an internet dialog
     * whose OK finishes the screen, then returns false, so a caller that gets false already has a
     * dialog on screen.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {

                        return true;
                    }

                }
            }
        }
        showFinishableDialog(getString(R.string.dialog_internet_title),
                getString(R.string.dialog_internet_message), true);

        return false;
    }

    /**
     * Maps the HTTP status to a dialog: 404 and 500 show the exit dialog, 403 forces a new login,
     * and every other status, a failure with no response, or an exception here shows the generic
     * error.
     */
    public void httpError(RetrofitError error) {
        try {
            if (error.getResponse() != null) {
                Response response = error.getResponse();
                if (response.getStatus() == 404 || response.getStatus() == 500) {
                    showKillDialog();
                }else if(response.getStatus() ==403){
                    showLoginDialog(getString(R.string.dialog_title_error), getString(R.string.dialog_again_login));
                }else if(response.getStatus() ==400||response.getStatus() ==401){
                    showErrorDialog();
                } else {
                    showErrorDialog();
                }
            } else {
                showErrorDialog();
            }
        } catch (Exception e) {
            showErrorDialog();
        }
    }

    /**
     * The first replacement is a regex and the second is a literal replace, and each line-break
     * character becomes one space. For example, "a\r\nb" becomes "a  b", with two spaces.
     */
    public String removeLineBreaks(String htmlstr) {
        htmlstr = htmlstr.replaceAll("\n", " ");
        htmlstr = htmlstr.replace("\r", " ");
        return htmlstr;
    }

    /**
     * Reads every phone row, sorted by display name, and keys the rows by number. A number that
     * appears on several rows keeps only the last row, and the returned order follows the HashMap,
     * not the sort. An empty cursor makes getString throw, and a missing contacts permission makes
     * the query throw; both are caught, so the result is an empty list.
     */
    public ArrayList<HashMap<String, String>> getContactList() {
        HashMap<String, HashMap<String, String>> map = new HashMap<>();
        Cursor phones = null;
        try {

            phones = getApplicationContext().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, ContactsContract.Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
            int contactIdColumnIndex = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID);
            int nameColumnIndex = phones.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
            int phoneColumnIndex = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            phones.moveToFirst();
            do {
                HashMap<String, String> contactMap = new HashMap<>();
                String phone = phones.getString(phoneColumnIndex);
                String name = phones.getString(nameColumnIndex);
                String idContact = phones.getString(contactIdColumnIndex);
                contactMap.put("idContact", idContact);
                contactMap.put("nameContact", name);
                contactMap.put("phoneNumber", phone);
                map.put(phones.getString(phoneColumnIndex), contactMap);
            } while (phones.moveToNext());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (phones != null) {
                phones.close();
            }
        }
        return new ArrayList<>(map.values());
    }

    /**
     * Finishes the activity when back is pressed
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Acts on the shared Constant.progressDialog that showProgresDialog last stored.
     */
    public void dismissProgressDialog() {
        if (Constant.progressDialog.isShowing()) {
            Constant.progressDialog.dismiss();
        }
    }

    /**
     * Replaces the shared dialog with a new one that cannot be cancelled and uses the given
     * activity as its context. The previous dialog is not dismissed here.
     */
    public void showProgresDialog(Activity baseActivity) {
        Constant.progressDialog = new ProgressDialog(baseActivity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        Constant.progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Constant.progressDialog.setMessage(getResources().getString(R.string.dialog_waiting_message));
        Constant.progressDialog.setCancelable(false);
        Constant.progressDialog.show();
    }

    public WebService getService() {
        return webService;
    }

    public BaseActivityComponent component() {
        return activityComponent;
    }

    /**
     * Builds an invitation text from the stored referenceCode and username and opens the system
     * share chooser for plain text.
     */
    public void onShare(String referenceCode) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Yaratıcı projelerde birlikte yer almak istiyorum." + "http://www.app.example adresinden uygulamayı indirip,\n" + sharedPreferences.getString("referenceCode", "") + "\ndavet koduyla bana katıl.\nSevgiler,\n" + sharedPreferences.getString("username", ""));
        startActivity(Intent.createChooser(sendIntent, "Paylaş"));
    }

    public MainApplication getApp() {
        return application;
    }

    /**
     * Formats a phone number as it is typed into groups of 3-3-2-2 digits separated by spaces.
     * Each edit made here re-enters afterTextChanged with the new text. For example, typing
     * 5,3,2,1 reaches length 4, and a space is inserted before the last digit to give "532 1". At
     * length 8 this gives "532 123 4", and at length 11 it gives "532 123 45 6". Because of the
     * length checks, the re-entered call does not insert again.
     */
    public static class PhoneWriteFormatWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable text) {
            // Drops a leading 0, so the field holds the number without its trunk prefix.
            if (text.length() > 0 && (String.valueOf(text.charAt(0)).equalsIgnoreCase("0"))) {
                text.replace(0, 1, "");
            }

            // A space typed at the end is removed, so spaces only come from the inserts below.
            if (text.length() > 0 && (' ' == (text.charAt(text.length() - 1)))) {
                text.delete(text.length() - 1, text.length());
            }

            if (text.length() > 0 && (text.length() == 4)) {
                if (Character.isDigit(text.charAt(text.length() - 1))) {
                    String[] strings = TextUtils.split(text.toString(), String.valueOf(' '));
                    if (strings.length <= 3) {
                        text.insert(text.length() - 1, String.valueOf(' '));
                    }
                }
            } else if (text.length() > 0 && (text.length() == 8)) {
                if (Character.isDigit(text.charAt(text.length() - 1))) {
                    String[] strings = TextUtils.split(text.toString(), String.valueOf(' '));
                    if (strings.length <= 3) {
                        text.insert(text.length() - 1, String.valueOf(' '));
                    }
                }
            } else if (text.length() > 0 && (text.length() == 11)) {
                if (Character.isDigit(text.charAt(text.length() - 1))) {
                    String[] strings = TextUtils.split(text.toString(), String.valueOf(' '));
                    if (strings.length <= 3) {
                        text.insert(text.length() - 1, String.valueOf(' '));
                    }
                }
            }

        }
    }

    /**
     * Draws the seperator drawable across the padded width under every visible child. It uses
     * onDrawOver, so the line is painted over the item views.
     */
    public class SimpleDividerItemDecorationTrip extends RecyclerView.ItemDecoration {
        private Drawable divider;

        public SimpleDividerItemDecorationTrip(Context context) {
            divider = context.getResources().getDrawable(R.drawable.seperator);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // For a child whose bottom is 120 with a bottom margin of 8 and a divider 2 high,
                // the divider covers y from 128 to 130.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + divider.getIntrinsicHeight();

                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }

}
