/*
 * Lists the user's projects in a RecyclerView. onCreateView sets up the list and requests the
 * projects with the post token. On a 200 reply the items go into projects and a new ProjectAdapter
 * is attached, while a 403 opens the session-expired dialog. onChangeData repeats the same request
 * and is triggered by an activity result with request code 1234. Both request paths add their
 * subscription to subscriptions, which is cleared when the view is destroyed.
 */
package com.valrotec.view.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrotec.R;
import com.valrotec.dagger.WebService;
import com.valrotec.entity.response.ResponseProject;
import com.valrotec.view.adapter.ProjectAdapter;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ProjectFragment extends BaseFragment{

    WebService webService;
    @BindView(R.id.rv)RecyclerView rv;
    ArrayList<ResponseProject.ProjectData> projects;
    FragmentActivity activity;
    /** Pending list requests, released with the view. */
    final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Leaves webService null; only the other constructor sets it.
     */
    public ProjectFragment(){

    }

    @SuppressLint("ValidFragment")
    public ProjectFragment(WebService webService){
        this.webService = webService;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A result with request code 1234 reloads the whole list; any other code is ignored here.
        // Only requests started from this fragment report their results to this method.
        if(requestCode == 1234){
            onChangeData();
        }
    }

    public void onChangeData(){
        // A fresh empty list replaces the old one before the request, so a 200 reply rebuilds the
        // list instead of appending to earlier items.
        projects = new ArrayList<>();
        if(projects.size() == 0){
            subscriptions.add(webService.getProject(getPostToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ResponseProject>() {
                        @Override
                        public void call(ResponseProject responseProject) {
                            if(responseProject.responseCode == 200){
                                // Filled on the UI thread; the adapter is built from it right after.
                                projects.addAll(responseProject.projectListDatas);
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A new adapter replaces whatever rv held, so the list
                                        // shows exactly the items from this reply.
                                        ProjectAdapter projectAdapter = new ProjectAdapter(projects, getActivity() , ProjectFragment.this);
                                        rv.setAdapter(projectAdapter);
                                    }
                                });
                            }else if(responseProject.responseCode == 403){
                                showSessionExpiredDialog(getString(R.string.dialog_title_error) , getString(R.string.dialog_again_login));
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    }));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("DevTag" , "ProjectFragment onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("DevTag" , "ProjectFragment onCreateView");
        View v = inflater.inflate(R.layout.fragment_project , container , false);
        ButterKnife.bind(this , v);
        activity = getActivity();
        // RecyclerView lays out nothing without a layout manager, so one is set before any adapter
        // arrives.
        rv.setLayoutManager(new LinearLayoutManager(activity));
        projects = new ArrayList<>();
        if(projects.size() == 0){
            // Any exception thrown while starting the request is caught, so the view is still
            // returned, with an empty list.
            try{
                subscriptions.add(webService.getProject(getPostToken())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<ResponseProject>() {
                            @Override
                            public void call(ResponseProject responseProject) {
                                if(responseProject.responseCode == 200){
                                    projects.addAll(responseProject.projectListDatas);
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ProjectAdapter projectAdapter = new ProjectAdapter(projects, getActivity() , ProjectFragment.this);
                                            rv.setAdapter(projectAdapter);
                                        }
                                    });
                                }else if(responseProject.responseCode == 403){
                                    showSessionExpiredDialog(getString(R.string.dialog_title_error) , getString(R.string.dialog_again_login));
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                            }
                        }));
            }catch (Exception ex){

            }
        }
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear unsubscribes every pending request but, unlike unsubscribe, leaves the composite
        // usable. Requests added after the view is created again are therefore not cancelled at
        // once.
        subscriptions.clear();
    }


}
