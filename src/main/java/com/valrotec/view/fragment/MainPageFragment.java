/*
 * Shows the main page list in a RecyclerView. When the fragment was given a non-empty list, it
 * shows that list at once. Otherwise, if it has a WebService, it requests the list with the stored
 * member token, appends the result and sets the adapter, or on a 403 asks the user to log in
 * again. The request's Subscription is cancelled in onDestroyView, and onPageChange rebuilds the
 * adapter from the current list.
 */
package com.valrotec.view.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrotec.R;
import com.valrotec.dagger.WebService;
import com.valrotec.entity.response.ResponseMainPage;
import com.valrotec.view.adapter.MainPageListAdapter;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Ana sayfa listemizin bulunduğu fragment
 */

public class MainPageFragment extends BaseFragment{

    @BindView(R.id.rv) RecyclerView rv;

    ArrayList<ResponseMainPage.MainData> mediaList;
    WebService webService;
    MainPageListAdapter listAdapter;
    /** The pending list request, released with the view. */
    Subscription subscription;

    /**
     * Leaves mediaList and webService null, so onCreateView sets no adapter and makes no request.
     */
    public MainPageFragment() {
        super();
    }

    /**
     * The suppression allows a constructor with arguments; values passed here are not kept if the
     * system recreates the fragment.
     */
    @SuppressLint("ValidFragment")
    public MainPageFragment(ArrayList<ResponseMainPage.MainData> mediaList, WebService webService) {
        this.mediaList = new ArrayList<>();
        this.mediaList = mediaList;
        this.webService = webService;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        ButterKnife.bind(this,view);

        final FragmentActivity activity = getActivity();

        rv.setLayoutManager(new LinearLayoutManager(activity));

        // A non-empty list is shown as it is, with no request made.
        if (mediaList != null && mediaList.size() > 0) {
            listAdapter = new MainPageListAdapter(mediaList, getActivity());
            rv.setAdapter(listAdapter);
        }else{
            if(webService != null) {
                // The request runs on the IO scheduler, and both callbacks are delivered on the
                // main thread.
                subscription = webService.getMainList(getPostToken())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<ResponseMainPage>() {
                            @Override
                            public void call(ResponseMainPage responseMainPage) {
                                if (responseMainPage.responseCode == 200) {
                                    // Adds to the same list object passed to the constructor, so
                                    // the caller's list also gains the items.
                                    mediaList.addAll(responseMainPage.mediaListDatas);
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listAdapter = new MainPageListAdapter(mediaList, getActivity());
                                            rv.setAdapter(listAdapter);
                                        }
                                    });
                                } else if (responseMainPage.responseCode == 403) {
                                    // Oturum süresi dolmuş: yeniden giriş istenir
                                    showSessionExpiredDialog(getString(R.string.dialog_title_error), getString(R.string.dialog_again_login));
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // On error only the shared progress dialog is dismissed, and the
                                // list stays without an adapter.
                                dismissProgressDialog();
                            }
                        });
            }
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing drops a pending response, so the callbacks never touch rv after the view
        // is destroyed.
        if (subscription != null) subscription.unsubscribe();
    }

    /**
     * Rebuilds the adapter from mediaList on the UI thread; the fragment must be attached and its
     * view created, because the method uses getActivity() and rv.
     */
    public void onPageChange(){

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listAdapter = new MainPageListAdapter(mediaList, getActivity());
                rv.setAdapter(listAdapter);
            }
        });
    }
}
