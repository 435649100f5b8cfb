/*
 * Shows the side menu either for a signed-in user or for a guest, decided by the isLoggedIn flag
 * given at construction. For a signed-in user, onCreateView reveals the user block and requests a
 * summary from the web service. It fills name, picture, badge and points from the reply and stores
 * the reference code in the login preferences. Every menu entry goes to onPress, which opens the
 * matching screen or, for logout, asks for confirmation before calling logout.
 */
package com.valrotec.view.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.squareup.picasso.Picasso;
import com.valrotec.R;
import com.valrotec.dagger.WebService;
import com.valrotec.entity.post.PushTokenString;
import com.valrotec.entity.response.ResponseCommen;
import com.valrotec.entity.response.ResponseNewToken;
import com.valrotec.utility.Constant;
import com.valrotec.view.MainActivity;
import com.valrotec.view.common.CommonActivity;
import com.valrotec.view.login.LoginActivity;
import com.valrotec.view.login.UpdateUserInfoActivity;
import com.valrotec.view.notification.NotificationSettingsActivity;
import com.valrotec.view.project.SendMessageActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MenuFragment extends BaseFragment {

    /**
     * Null when the no-argument constructor is used; only the signed-in path and logout call it.
     */
    WebService webService;
    boolean isLoggedIn;
    /** The pending user summary request, released with the view. */
    Subscription subscription;
    @BindView(R.id.img) ImageView img;
    @BindView(R.id.linJoinUs) LinearLayout linJoinUs;
    @BindView(R.id.imgUserPic) CircleImageView imgUserPic;
    @BindView(R.id.tvUserName) TextView tvUserName;
    @BindView(R.id.imageBagde) ImageView imageBagde;
    @BindView(R.id.tvPoint) TextView tvPoint;
    @BindView(R.id.linUser) LinearLayout linUser;
    @BindView(R.id.linLogout) LinearLayout linLogout;
    /**
     * Leaves isLoggedIn false and webService null, so onCreateView shows the guest layout and
     * makes no request. Android re-creates fragments through this constructor, so values given to
     * the other constructor are not carried over by such a re-creation.
     */
    public MenuFragment(){

    }

    /**
     * Lint's ValidFragment check flags fragment constructors with arguments; the annotation
     * silences it here.
     */
    @SuppressLint("ValidFragment")
    public MenuFragment(boolean isLoggedIn , WebService webService){
        this.isLoggedIn = isLoggedIn;
        this.webService = webService;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_settings, container , false);
        ButterKnife.bind(this , view);
        // Signed-in users see the user and logout blocks, while the join block and img are hidden.
        // For guests, the layout's own visibility values are left as they are.
        if(isLoggedIn){
            linUser.setVisibility(View.VISIBLE);
            linLogout.setVisibility(View.VISIBLE);
            linJoinUs.setVisibility(View.GONE);
            img.setVisibility(View.GONE);

            final PushTokenString push = new PushTokenString();
            // The request carries the member token held in the static Constant.token and a null
            // reqData.
            push.memberToken = Constant.token;
            push.reqData = null;
            // subscribeOn runs the call on an io thread and observeOn delivers the reply on the
            // main thread. The subscription is kept so onDestroyView can cancel it.
            subscription = webService.getUserLite(push)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ResponseNewToken>() {
                        @Override
                        public void call(final ResponseNewToken response) {
                            // Only a 200 reply fills the views. A 403 opens the session-expired
                            // dialog, and any other code or an error just dismisses the progress
                            // dialog without a message.
                            if(response.responseCode == 200){
                                // Results are observed on the UI thread; the views are changed there.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Username and last name are joined by one space, e.g. "A"
                                        // and "B" give "A B".
                                        tvUserName.setText(response.resData.username + " " +  response.resData.lastName);
                                        // A null or empty URL hides the picture with INVISIBLE,
                                        // which keeps its space in the layout. Otherwise Picasso
                                        // loads it with the application context, so the load is
                                        // not tied to this activity.
                                        if(response.resData.imageUrl != null  && !response.resData.imageUrl.equalsIgnoreCase("")){
                                            imgUserPic.setVisibility(View.VISIBLE);
                                            Picasso.with(getActivity().getApplicationContext()).load(response.resData.imageUrl).into(imgUserPic);
                                        }else {
                                            imgUserPic.setVisibility(View.INVISIBLE);
                                        }
                                        // Badge values 1 to 6 pick the matching medal; any other
                                        // value, such as 0 or 7, falls back to medal_1.
                                        switch (response.resData.badge){
                                            case 1:
                                                imageBagde.setImageResource(R.drawable.medal_1);
                                                break;
                                            case 2:
                                                imageBagde.setImageResource(R.drawable.medal_2);
                                                break;
                                            case 3:
                                                imageBagde.setImageResource(R.drawable.medal_3);
                                                break;
                                            case 4:
                                                imageBagde.setImageResource(R.drawable.medal_4);
                                                break;
                                            case 5:
                                                imageBagde.setImageResource(R.drawable.medal_5);
                                                break;
                                            case 6:
                                                imageBagde.setImageResource(R.drawable.medal_6);
                                                break;
                                            default:
                                                imageBagde.setImageResource(R.drawable.medal_1);
                                                break;
                                        }
                                        // Points get a " P." suffix, so 120 becomes "120 P.".
                                        tvPoint.setText(response.resData.point + " P.");
                                        // commit writes synchronously on the main thread. The key
                                        // lives in the same file that logout edits, but logout
                                        // leaves it in place.
                                        getActivity().getSharedPreferences("valrotec_file_login" , Context.MODE_PRIVATE).edit().putString("referenceCode" , response.resData.referenceCode).commit();
                                    }
                                });
                            } else if(response.responseCode == 403){
                                showSessionExpiredDialog(getString(R.string.dialog_title_error) , getString(R.string.dialog_again_login));
                            } else {
                                dismissProgressDialog();
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            dismissProgressDialog();
                        }
                    });
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing stops a late reply from reaching callbacks that touch the bound views and
        // getActivity(). The null check covers guests, for whom no request was made.
        if (subscription != null) subscription.unsubscribe();
    }

    /**
     * The switch picks the action by the clicked view's id; an id with no case does nothing.
     */
    @OnClick({R.id.tvLogin, R.id.tvLogout , R.id.tvNotSettings ,R.id.tvUpdateProfile , R.id.tvSendMessage , R.id.tvAbout ,
                R.id.tvSSS , R.id.tvSecurity})
    void onPress(View v){
        switch (v.getId()){
            case R.id.tvLogin:
                // Login is started from the activity with request 1001, so its result goes to the
                // activity's onActivityResult, not to this fragment's.
                getActivity().startActivityForResult(new Intent(getActivity(), LoginActivity.class) , 1001);
                break;
            case R.id.tvUpdateProfile:
                getActivity().startActivity(new Intent(getActivity() , UpdateUserInfoActivity.class));
                break;
            case R.id.tvNotSettings:
                getActivity().startActivity(new Intent(getActivity(), NotificationSettingsActivity.class));
                break;
            case R.id.tvSendMessage:
                getActivity().startActivity(new Intent(getActivity(), SendMessageActivity.class));
                break;
            case R.id.tvAbout:
                // The three information entries all open CommonActivity and differ only in the
                // title and url extras, both read from string resources.
                getActivity().startActivity(new Intent(getActivity(), CommonActivity.class)
                        .putExtra("title" , getActivity().getString(R.string.about)).putExtra("url" , getActivity().getString(R.string.websiteAboutUs)));
                break;
            case R.id.tvSSS:
                getActivity().startActivity(new Intent(getActivity(), CommonActivity.class)
                        .putExtra("title" , getActivity().getString(R.string.sss)).putExtra("url" , getActivity().getString(R.string.websiteSSS)));
                break;
            case R.id.tvSecurity:
                getActivity().startActivity(new Intent(getActivity(), CommonActivity.class)
                        .putExtra("title" , getActivity().getString(R.string.securtiy)).putExtra("url" , getActivity().getString(R.string.websiteRule)));
                break;
            case R.id.tvLogout:
                // Nothing is sent to the server until the user presses OK in the confirmation
                // dialog.
                showLogoutConfirm();
                break;
        }

    }

    /**
     * OK calls logout with the progress dialog shown. Cancel has an empty handler, and the dialog
     * closes on its own as AlertDialog buttons do.
     */
    protected void showLogoutConfirm(){
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setTitle(getString(R.string.dialog_title_warning));
        alertDialog.setMessage(getString(R.string.dialog_empty_logout));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE , getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {logout(true);}});
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {}});
        alertDialog.show();
    }

    /**
     * Without a connection nothing happens, not even a message. isShowProgress only decides
     * whether the progress dialog appears before the request.
     */
    void logout(boolean isShowProgress){
        if(isConnectingToInternet()){
            if(isShowProgress){
                showProgresDialog(getActivity());
            }
            // Fetched before the request, while the activity is attached, and captured for the
            // success callback.
            final SharedPreferences prefs = getActivity().getSharedPreferences("valrotec_file_login" , Context.MODE_PRIVATE);
            webService.logout(getPostToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ResponseCommen>() {
                        @Override
                        public void call(ResponseCommen responseCommen) {
                            if(responseCommen.responseCode == 200){
                                // On 200 the stored session is reset: token, username and
                                // profileImage become empty and isLogin false. These values are
                                // committed before MainActivity is restarted, so they are on disk
                                // when it starts.
                                prefs.edit().putString("token" , "").putString("username","") .putString("profileImage","")
                                        .putBoolean("isLogin" , false).commit();
                                Intent refresh = new Intent(getActivity(), MainActivity.class);
                                // CLEAR_TASK with NEW_TASK removes every activity in the task and
                                // makes MainActivity its new root; overridePendingTransition(0, 0)
                                // suppresses the switch animation.
                                refresh.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(refresh);
                                getActivity().overridePendingTransition(0, 0);
                                getActivity().finish();
                                dismissProgressDialog();
                            }else {
                                dismissProgressDialog();
                                // Any non-200 reply shows the server's responseMessage as a
                                // warning.
                                showAlertDialogWithFlag(getString(R.string.dialog_title_warning) , responseCommen.responseMessage , false);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // A failed request leaves the user signed in locally, and says so.
                            dismissProgressDialog();
                            showAlertDialog(getString(R.string.dialog_title_error), getString(R.string.dialog_error_message));
                        }
                    });

            // The Facebook session is cleared right after the request is started, without waiting
            // for the server's reply; sdkInitialize runs first so LoginManager can be used.
            FacebookSdk.sdkInitialize(getActivity());
            LoginManager.getInstance().logOut();
        }
    }

}
