/*
 * Lets a user write a title and an idea for a project and posts it, closing with a result that
 * reports the addition. onCreate binds the views, takes the toolbar title and isFirst from the
 * intent extras, and wires a live count of remaining characters. The send button and the
 * keyboard's done action both go through onClick, which checks that both fields are non-blank
 * before sendIdea builds the request from the token, the two texts and the "id" extra. The
 * answer's code picks the outcome, and a 408 gets a new token and resends.
 */
package com.valrotec.view.project;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valrotec.BaseActivity;
import com.valrotec.R;
import com.valrotec.entity.post.PostProjectIdea;
import com.valrotec.entity.post.PostProjectIdeaData;
import com.valrotec.entity.response.ResponseCommen;
import com.valrotec.utility.Constant;
import com.valrotec.view.common.CommonActivity;
import com.valrotec.view.fragment.ProjectFragment;

import retrofit.RetrofitError;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class AddIdeaActivity extends BaseActivity
{

    /**
     * Static, so it is set from outside the activity; on a successful post it is told to refresh
     * only when isFirst is set and it is not null.
     */
    public static ProjectFragment mprojectFragment;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.edtTitle)
    EditText edtTitle;
    @BindView(R.id.edtIdea)
    EditText edtIdea;
    @BindView(R.id.tvCount)
    TextView tvCount;
    /**
     * Copied from the "isFirst" extra in onCreate.
     */
    boolean isFirst;

    /**
     * Posts when online. The argument only opens the progress dialog; the 408 retry passes false
     * because the first attempt's dialog still shows.
     */
    void sendIdea(boolean showProgress)
    {
        // With no connection the method returns without sending or showing anything.
        if (isConnectingToInternet())
        {
            if (showProgress)
                showProgresDialog(this);
            PostProjectIdea postProjectIdea = new PostProjectIdea();
            postProjectIdea.memberToken = Constant.token;
            postProjectIdea.reqData = new PostProjectIdeaData();
            postProjectIdea.reqData.idea = removeLineBreaks(edtIdea.getText().toString());
            postProjectIdea.reqData.caption = removeLineBreaks(edtTitle.getText().toString());
            // The project id comes from the "id" extra, an empty string when absent.
            postProjectIdea.reqData.projectId = getIntent().getExtras().getString("id", "");
            // The request runs on the io scheduler and both callbacks run on the main thread, so
            // they may touch views and dialogs.
            getService().addProjectIdea(postProjectIdea).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseCommen>()
            {
                @Override
                public void call(ResponseCommen responseCommen)
                {
                    if (responseCommen.responseCode == 200)
                    {
                        dismissProgressDialog();
                        // This reads the field taken from the launching intent.
                        if (isFirst)
                        {
                            if (mprojectFragment != null)
                            {
                                mprojectFragment.onChangeData();
                            }
                        }
                        Intent intent = new Intent();
                        intent.putExtra("added", "1");
                        // The caller can read "added" = "1" in onActivityResult.
                        setResult(RESULT_OK, intent);

                        finish();


                    }
                    else if (responseCommen.responseCode == 403)
                    {
                        dismissProgressDialog();
                        showLoginDialog(getString(R.string.dialog_title_error), getString(R.string.dialog_again_login));

                    }
                    else if (responseCommen.responseCode == 408)
                    {
                        // Each 408 leads to another getNewToken and resend, so sending stops only
                        // on a different code or an error.
                        getNewToken();
                        sendIdea(false);
                    }
                    else
                    {
                        dismissProgressDialog();
                        showFinishableDialog(getString(R.string.dialog_title_warning), responseCommen.responseMessage, false);
                    }
                }
            }, new Action1<Throwable>()
            {
                @Override
                public void call(Throwable throwable)
                {
                    dismissProgressDialog();
                    // Failures close the dialog and pass the error to httpError as a
                    // RetrofitError.
                    httpError((RetrofitError) throwable);
                }
            });
        }
    }

    @OnClick(R.id.btnSendIdea)
    public void onClick()
    {
        // trim makes a field of spaces count as empty: a title of "  " gives length 0, so the
        // warning dialog shows and nothing is sent.
        if (edtIdea.getText().toString().trim().length() > 0 && edtTitle.getText().toString().trim().length() > 0)
        {
            sendIdea(true);
        }
        else
        {
            showFinishableDialog(getString(R.string.dialog_title_warning), getString(R.string.dialog_empty_message), false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_addidea);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // getExtras() is used without a null check, so the activity needs an extras bundle in its
        // intent; "title" falls back to an empty string.
        getSupportActionBar().setTitle(getIntent().getExtras().getString("title", ""));
        getSupportActionBar().setIcon(R.drawable.btn_back);

        isFirst = getIntent().getExtras().getBoolean("isFirst", false);

        // A tap anywhere on the toolbar acts as back.
        toolbar.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });

        edtIdea.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Shows 400 minus the current length, recomputed after every change; for example
                // 120 characters typed gives 280.
                tvCount.setText((400 - edtIdea.getText().toString().length()) + " karakter kaldı");
            }
        });

        // These two calls let the idea wrap across lines and show at most five lines at a time
        // instead of one scrolling line.
        edtIdea.setHorizontallyScrolling(false);
        edtIdea.setMaxLines(5);

        edtIdea.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // The done key runs the same validation and send as the button.
                if (actionId == EditorInfo.IME_ACTION_DONE)
                {
                    AddIdeaActivity.this.onClick();
                }

                // Returning false leaves the event unconsumed, so the default handling of the
                // action still follows.
                return false;
            }
        });

    }

    @OnClick(R.id.tvTerm)
    void onTerm()
    {
        // Opens CommonActivity with a title and the rules URL from resources as extras.
        startActivity(new Intent(this, CommonActivity.class).putExtra("title", getString(R.string.securtiy)).putExtra("url", getString(R.string.websiteRule)));

    }

}
