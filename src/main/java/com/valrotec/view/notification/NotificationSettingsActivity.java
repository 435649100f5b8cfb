package com.valrotec.view.notification;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.valrotec.BaseActivity;
import com.valrotec.R;
import com.valrotec.entity.post.PostUpdateNot;
import com.valrotec.entity.post.PostUpdateNotDetail;
import com.valrotec.entity.response.ResponseCommen;
import com.valrotec.entity.response.ResponseNotSettings;
import com.valrotec.utility.Constant;

import java.util.ArrayList;

import retrofit.RetrofitError;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Lists the notification settings as switches and sends each toggle to the server.
 */
public class NotificationSettingsActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.rv)
    RecyclerView rv;

    ArrayList<ResponseNotSettings.NotData> notSettingsList;

    NotSettingsAdapter adapter;
    /**
     * Fetches the settings list when the device is online. isLoad shows the progress dialog only
     * on the first attempt; the 408 retry passes false and keeps that dialog.
     */
    void loadNotificationSettings(boolean isLoad) {
        if(isConnectingToInternet()){
            if (isLoad) showProgresDialog(NotificationSettingsActivity.this);
            getService().getNotificationSettings(getOnlyPostToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseNotSettings>() {
                @Override
                public void call(ResponseNotSettings responseNotSettings) {
                    if (responseNotSettings.responseCode == 200) {
                        dismissProgressDialog();
                        // Each successful load replaces the list and builds a fresh adapter.
                        notSettingsList = new ArrayList<ResponseNotSettings.NotData>();
                        notSettingsList.addAll(responseNotSettings.notDataList);
                        if (notSettingsList != null) {
                            adapter = new NotSettingsAdapter(notSettingsList,
                                    getApplicationContext());
                            rv.setAdapter(adapter);
                        }
                    }else if(responseNotSettings.responseCode == 408){
                        // Token expired: refresh it and retry
                        getNewToken();
                        loadNotificationSettings(false);
                    } else {
                        dismissProgressDialog();
                        showFinishableDialog(getString(R.string.dialog_title_warning), responseNotSettings.responseMessage, false);
                    }

                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    dismissProgressDialog();
                }
            });
        }
    }

    /**
     * Sends one switch change for notData. pos is its index in notSettingsList, and the local
     * isActive is changed only after the server confirms with 200. A request is made only when
     * online; isLoad shows the progress dialog only on the first attempt, not on the 408 retry.
     */
    void updateNotificationSetting(boolean isLoad, final ResponseNotSettings.NotData notData,
                                   final boolean isActive, final int pos) {
        if(isConnectingToInternet()){
            PostUpdateNot postUpdateNot = new PostUpdateNot();
            postUpdateNot.memberToken =Constant.token;
            postUpdateNot.reqData = new PostUpdateNotDetail();
            postUpdateNot.reqData.isActive = isActive;
            postUpdateNot.reqData.settingId = notData.settingId;
            if (isLoad) showProgresDialog(NotificationSettingsActivity.this);
            getService().updateNotificationSettings(postUpdateNot)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseCommen>() {
                @Override
                public void call(ResponseCommen responseCommen) {
                    if (responseCommen.responseCode == 200) {
                        dismissProgressDialog();
                        notSettingsList.get(pos).isActive = isActive;
                        // The setChecked calls made while the new adapter binds are not sent back
                        // as fresh updates (see isBinding).
                        adapter = new NotSettingsAdapter(notSettingsList,
                                getApplicationContext());
                        rv.setAdapter(adapter);
                    }else if(responseCommen.responseCode == 408){
                        // Token expired: refresh it and retry
                        getNewToken();
                        updateNotificationSetting(false, notData, isActive, pos);
                    }else {
                        dismissProgressDialog();
                        showFinishableDialog(getString(R.string.dialog_title_warning), responseCommen.responseMessage, false);
                    }

                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    dismissProgressDialog();
                    // Nothing was stored: the switch is bound again with the held state.
                    adapter.notifyItemChanged(pos);
                    httpError((RetrofitError) throwable);
                }
            });
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notsettings);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.notsettings));
        getSupportActionBar().setIcon(R.drawable.btn_back);
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(this));
        loadNotificationSettings(true);
    }

    /**
     * One switch per setting. The titles come from a string array indexed by position, so the
     * array needs at least as many entries as the server list, in the same order.
     */
    public class NotSettingsAdapter extends
            RecyclerView.Adapter<NotSettingsAdapter.ViewHolder> {
        private ArrayList<ResponseNotSettings.NotData> items;
        String[] titles;

        // Check changes made by onBindViewHolder itself are not user toggles and are ignored
        boolean isBinding;

        public NotSettingsAdapter(
                ArrayList<ResponseNotSettings.NotData> items,
                Context applicationContext) {
            this.items = items;
            titles = getResources().getStringArray(R.array.notification_title);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final ResponseNotSettings.NotData notData = items.get(position);
            holder.swtButton.setText(titles[position]);

            // setChecked fires the switch's change listener, which reaches onChecked. The
            // isBinding guard keeps any binding, first or recycled, from sending updates.
            isBinding = true;
            if (notData.isActive) {
                holder.swtButton.setChecked(true);
            } else {
                holder.swtButton.setChecked(false);
            }
            isBinding = false;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.adapter_notsettings, parent, false);
            return new ViewHolder(view);
        }


        public class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.swtButton)
            Switch swtButton;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this,itemView);
            }

            /**
             * The adapter position is used both to pick the setting and as pos for the local
             * update after success.
             */
            @OnCheckedChanged(R.id.swtButton)
            void onChecked(boolean isChecked){
                if (!isBinding) {
                    updateNotificationSetting(true, items.get(getAdapterPosition()), isChecked, getAdapterPosition());
                }
            }
        }
    }
}
