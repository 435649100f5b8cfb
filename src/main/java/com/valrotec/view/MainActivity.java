/*
 * Main screen showing four tabs in a ViewPager: main page, projects, winner list and menu.
 * onCreate binds the views and may open the intro, then calls startLoading. That either reuses the
 * stored token or asks for one through getToken; a token that succeeds is saved before
 * loadMainList fetches the main-page data. Each outcome of the main-list request builds the pager
 * and tabs, so the tabs appear only once that request ends. Network calls run on the io scheduler
 * and deliver results on the main thread, where views are changed.
 */
package com.valrotec.view;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrotec.BaseActivity;
import com.valrotec.R;
import com.valrotec.entity.post.PostToken;
import com.valrotec.entity.post.PostTokenData;
import com.valrotec.entity.response.ResponseMainPage;
import com.valrotec.entity.response.ResponseToken;
import com.valrotec.entity.response.ResponseWinnerList;
import com.valrotec.utility.Constant;
import com.valrotec.view.fragment.MainPageFragment;
import com.valrotec.view.fragment.MenuFragment;
import com.valrotec.view.fragment.ProjectFragment;
import com.valrotec.view.fragment.WinnerListFragment;
import com.valrotec.view.intro.IntroActivity;
import com.valrotec.view.project.ProjectDetailActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MainActivity extends BaseActivity {

    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.tabs)
    TabLayout tabLayout;

    WinnerListFragment winnerListFragment;

    TabPagerAdapter pagerAdapter;

    ArrayList<ResponseWinnerList.WinnerListData> winnerList;

    /**
     * Each 200 response appends its entries here; MainPageFragment receives this list when the
     * pager is built.
     */
    ArrayList<ResponseMainPage.MainData> mainList;

    MainPageFragment mainPageFragment;

    /**
     * This runs after every main-list response whatever its code, and after a failed request; each
     * time it builds a new adapter. Fragment order must match the icon indices in setupTabIcons.
     */
    private void setupViewPager(ViewPager pager) {

        winnerListFragment = new WinnerListFragment(getService());
        mainPageFragment = new MainPageFragment(mainList, getService());

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(mainPageFragment, "1");
        ProjectFragment projectFragment = new ProjectFragment(getService());
        // Project detail hands this live tab on to the idea editor, which refreshes it.
        ProjectDetailActivity.mprojectFragment = projectFragment;
        pagerAdapter.addFragment(projectFragment, "2");
        pagerAdapter.addFragment(winnerListFragment, "3");
        // The menu tab gets the login flag as it stands when the pager is built.
        pagerAdapter.addFragment(new MenuFragment(sharedPreferences.getBoolean("isLogin", false)
                , getService()), "4");
        pager.setAdapter(pagerAdapter);

        // A pager that has not been laid out yet, as after a rotation, adds its pages later; the
        // main page then builds its list in onCreateView.
        if (mainPageFragment.isAdded()) mainPageFragment.onPageChange();
    }

    /**
     * Must run after setupWithViewPager has made the four tabs; getTabAt returns null for an index
     * with no tab.
     */
    private void setupTabIcons() {

        int[] tabIcons = {R.drawable.home_white,
                R.drawable.tab_projects_white,
                R.drawable.leaderboard_white, R.drawable.usermenu_white};

        tabLayout.getTabAt(0).setIcon(tabIcons[0]);
        tabLayout.getTabAt(1).setIcon(tabIcons[1]);
        tabLayout.getTabAt(2).setIcon(tabIcons[2]);
        tabLayout.getTabAt(3).setIcon(tabIcons[3]);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tabs are built anew by setupViewPager with their service and data. Fragments the
        // system would restore come back through their empty constructors without either, and the
        // pager would show them in place of the new ones, so none are restored.
        super.onCreate(null);

        // permitAll lifts StrictMode's thread checks, so disk or network work on the main thread
        // is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        setContentView(R.layout.activity_main);

        ButterKnife.bind(this);

        winnerList = new ArrayList<>();
        mainList = new ArrayList<>();

        // With four pages, a limit of 3 or more keeps every tab's fragment attached while the user
        // switches tabs.
        pager.setOffscreenPageLimit(4);
        // The intro shows over this screen until it has been seen once; back from it lands here.
        if (!sharedPreferences.getBoolean("isIntro", false)) {
            startActivity(new Intent(this, IntroActivity.class));
        }
        startLoading();
    }


    /**
     * Offline, this does nothing: no dialog opens and no pager is built.
     */
    void loadMainList(boolean showProgress) {
        if (isConnectingToInternet()) {
            if (showProgress)
                showProgresDialog(this);
            getService().getMainList(getOnlyPostToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ResponseMainPage>() {
                        @Override
                        public void call(ResponseMainPage response) {
                            // A 200 appends the data, a 403 asks for a new login, and any other
                            // code shows no message of its own.
                            if (response.responseCode == 200) {
                                mainList.addAll(response.mediaListDatas);
                            } else if (response.responseCode == 403) {
                                showLoginDialog(getString(R.string.dialog_title_error),
                                        getString(R.string.dialog_again_login));
                            }

                            // These steps run on any response code, and after a thrown error.
                            dismissProgressDialog();
                            setupViewPager(pager);
                            // setupWithViewPager makes one tab per adapter page, so it must follow
                            // setupViewPager; setupTabIcons needs those tabs.
                            tabLayout.setupWithViewPager(pager);
                            setupTabIcons();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            dismissProgressDialog();
                            setupViewPager(pager);
                            tabLayout.setupWithViewPager(pager);
                            setupTabIcons();
                            // RetrofitError goes to httpError; any other throwable gets the
                            // generic error dialog.
                            if (e instanceof RetrofitError) httpError((RetrofitError) e); else showErrorDialog();
                        }
                    });
        }
    }

    void startLoading() {

        // A missing stored token reads as "", which means a token must be requested first.
        if (sharedPreferences.getString("token", "").equalsIgnoreCase("")) {
            getToken();
        } else {
            // The stored token is copied into Constant.token so later requests can use it, and the
            // main list loads with a progress dialog.
            Constant.token = sharedPreferences.getString("token", "");
            loadMainList(true);
        }
    }

    /**
     * Holds fragments and titles in parallel lists in the order added, so position n returns the
     * nth fragment added.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public CharSequence getPageTitle(int position) {
            // The stored titles are never shown; tabs display only the icons set in setupTabIcons.
            return null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 12:
                // Loading restarts only when exactly one permission result came back granted; a
                // denial does nothing here.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startLoading();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Requests a token using the push hardware id and registration id stored in preferences, with
     * an empty member token and user id.
     */
    @Override
    public void getToken() {
        if (isConnectingToInternet()) {
            showProgresDialog(this);
            PostToken postToken = new PostToken();
            postToken.memberToken = "";
            postToken.reqData = new PostTokenData();
            postToken.reqData.deviceType = 3;
            // A missing preference value is sent as an empty string.
            postToken.reqData.pushHardwareId = sharedPreferences.getString("hwid", "").equalsIgnoreCase("") ? "" : sharedPreferences.getString("hwid", "");
            postToken.reqData.pushToken = sharedPreferences.getString("registrationId", "").equalsIgnoreCase("") ? "" : sharedPreferences.getString("registrationId", "");
            postToken.reqData.pushUserId = "";
            getService().getTokenAny(postToken)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ResponseToken>() {
                        @Override
                        public void call(ResponseToken response) {

                            if (response.responseCode == 200) {
                                // The token is kept in memory and, with its expiry date and
                                // reference code, committed to preferences before the main list
                                // loads. loadMainList gets false because the dialog opened above
                                // is still showing; its callbacks dismiss it.
                                Constant.token = response.resData.memberToken;
                                sharedPreferences.edit()
                                        .putString("token", response.resData.memberToken)
                                        .putString("date", response.resData.tokenExpireDate)
                                        .putString("referenceCode", response.resData.referenceCode)
                                        .commit();
                                loadMainList(false);
                            } else if (response.responseCode == 408) {
                                // Code 408 hands over to getNewToken without dismissing the
                                // progress dialog here.
                                getNewToken();
                            } else {
                                dismissProgressDialog();
                                // Other codes show the server's message; no pager is built on this
                                // path.
                                showFinishableDialog(getString(R.string.dialog_title_warning), response.responseMessage, false);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            dismissProgressDialog();
                            // Unlike loadMainList's error path, this one builds no pager, so the
                            // screen stays without tabs.
                            httpError((RetrofitError) e);
                        }
                    });
        }
    }

}
