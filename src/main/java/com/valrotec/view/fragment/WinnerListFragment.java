/*
 * Fragment that fills a RecyclerView from one of two WebService calls, picked by which tab button
 * is selected. onCreateView binds the views, selects the general tab and loads without a progress
 * dialog. Taps go through onClick, which reselects and reloads, and lets the related list open
 * only when the isLogin flag in shared preferences is set. Replies arrive on the main thread, and
 * each one checks that its tab is still selected before it touches the list.
 */
package com.valrotec.view.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrotec.BaseActivity;
import com.valrotec.R;
import com.valrotec.dagger.WebService;
import com.valrotec.entity.response.ResponseWinnerList;
import com.valrotec.view.adapter.WinnerListAdapter;
import com.valrotec.view.customview.ButtonRegular;
import com.valrotec.view.login.RegisterAcivity;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Leaderboard tab with two lists: the general one, shown first, and the related one, which only
 * signed-in members can open. The selected tab button decides which list is requested.
 */
public class WinnerListFragment extends BaseFragment {

    /**
     * Null when the no-argument constructor was used; loadWinners then returns at once.
     */
    WebService webService;
    @BindView(R.id.btnGeneral) ButtonRegular btnGeneral;
    @BindView(R.id.btnRelated) ButtonRegular btnRelated;
    @BindView(R.id.rv) RecyclerView rv;

    public WinnerListFragment(){

    }

    /**
     * Like the sibling tabs, only instances built through this constructor have a webService; the
     * empty one shows the tabs without loading a list.
     */
    @SuppressLint("ValidFragment")
    public WinnerListFragment(WebService webService){
        this.webService = webService;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_winner_list, container, false);
        ButterKnife.bind(this, view);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Must come before loading: loadWinners reads btnRelated.isSelected() to pick the request,
        // so the first load is the general list.
        selectTab(btnGeneral);
        // No progress dialog here: the tab is built off screen while the main page loads.
        loadWinners(false);
        return view;
    }

    /**
     * Marks the selected tab the way AddUserProjectActivity does; isSelected() then tells which
     * list to load.
     */
    private void selectTab(ButtonRegular tabSelected) {
        // The chosen button gets the orange background and white text, every other one gray with
        // the accent colour. setSelected stores the state that onClick and loadWinners read.
        ButtonRegular[] tabs = {btnGeneral, btnRelated};
        for (ButtonRegular t : tabs) {
            if (t == tabSelected) {
                t.setSelected(true);
                t.setTextColor(Color.WHITE);
                t.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_round_orange));
            } else {
                t.setSelected(false);
                t.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
                t.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_round_gray));
            }
        }
    }

    @OnClick({R.id.btnGeneral, R.id.btnRelated})
    public void onClick(View view) {
        // Tapping the tab that is already selected does nothing.
        if (!view.isSelected()) {
            switch (view.getId()) {
                case R.id.btnGeneral:
                    selectTab(btnGeneral);
                    loadWinners(true);
                    break;
                case R.id.btnRelated:
                    // Login state is read on every tap; guests get the register prompt instead.
                    boolean isLogin = getActivity().getSharedPreferences("valrotec_file_login", Context.MODE_PRIVATE)
                            .getBoolean("isLogin", false);
                    if (isLogin) {
                        selectTab(btnRelated);
                        loadWinners(true);
                    } else {
                        // The related tab stays unselected, so the list on screen is left as it
                        // is.
                        showRegisterDialog(getString(R.string.dialog_title_warning), getString(R.string.dialog_not_login_winnerlist));
                    }
                    break;
            }
        }
    }

    /**
     * Requests the list of the selected tab. showProgress is false for the first load and for the
     * 408 retry, whose dialog is still showing.
     */
    void loadWinners(boolean showProgress) {
        // Without a service or a connection nothing is requested and no progress dialog opens.
        if (webService == null || !isConnectingToInternet()) {
            return;
        }
        if (showProgress) {
            showProgresDialog(getActivity());
        }
        // Captured once, so the reply can be matched against the tab that was selected when it was
        // sent.
        final boolean related = btnRelated.isSelected();
        Observable<ResponseWinnerList> request = related
                ? webService.getFavoriteList(getPostToken())
                : webService.getWinnerList(getPostToken());
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseWinnerList>() {
                    @Override
                    public void call(ResponseWinnerList response) {
                        // A reply for a tab that is no longer selected, or after the view is gone,
                        // is dropped.
                        if (!isAdded() || rv == null || related != btnRelated.isSelected()) {
                            return;
                        }
                        // 200 replaces the adapter outright; a null list becomes an empty one, so
                        // the adapter never receives null.
                        if (response.responseCode == 200) {
                            dismissProgressDialog();
                            ArrayList<ResponseWinnerList.WinnerListData> winners = response.winnerListDatas != null
                                    ? response.winnerListDatas : new ArrayList<ResponseWinnerList.WinnerListData>();
                            rv.setAdapter(new WinnerListAdapter(winners, getActivity()));
                        } else if (response.responseCode == 403) {
                            dismissProgressDialog();
                            showSessionExpiredDialog(getString(R.string.dialog_title_error), getString(R.string.dialog_again_login));
                        } else if (response.responseCode == 408 && getActivity() instanceof BaseActivity) {
                            // Same refresh and resend as the activities do on 408.
                            ((BaseActivity) getActivity()).getNewToken();
                            // Sends again right after getNewToken returns and leaves the progress
                            // dialog open for the retry's reply to close. A 408 from a host that
                            // is not a BaseActivity falls through to the generic warning below.
                            loadWinners(false);
                        } else {
                            dismissProgressDialog();
                            // Any other code shows the server's responseMessage unchanged.
                            showAlertDialog(getString(R.string.dialog_title_warning), response.responseMessage);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // As in the sibling tabs, a failed request only closes the dialog.
                        if (isAdded()) {
                            dismissProgressDialog();
                        }
                    }
                });
    }

    /**
     * Same prompt as ProjectAdapter's: its only button opens registration.
     */
    protected void showRegisterDialog(String title, String message) {
        // The dialog stays cancelable, so the back key or an outside touch closes it without
        // registering.
        AlertDialog alert = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT).create();
        alert.setTitle(title);
        alert.setMessage(message);
        alert.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.register),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(getActivity(), RegisterAcivity.class));
                    }
                });
        alert.show();
    }
}
