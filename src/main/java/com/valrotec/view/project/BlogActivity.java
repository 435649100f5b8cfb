/*
 * Shows one blog entry fetched by the "Id" extra: a title, an HTML description with tappable links
 * and, when present, an image or a video thumbnail. onCreate binds views, hides the play button
 * and, when online, requests the entry; the answer fills the views, and videoUrl is kept only for
 * video media so that onVideoStart, bound to both the image and the play button, can hand it to a
 * video player. A 408 answer asks for a new token and repeats the request through the same
 * handlers, and the share button passes a fixed link to onShare.
 */
package com.valrotec.view.project;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.valrotec.BaseActivity;
import com.valrotec.R;
import com.valrotec.entity.post.PushTokenString;
import com.valrotec.entity.response.ResponseBlog;
import com.valrotec.utility.Constant;

import retrofit.RetrofitError;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BlogActivity extends BaseActivity
{

    @BindView(R.id.toolbar)
    Toolbar tb;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDetail)
    TextView tvDetail;
    @BindView(R.id.imgPlay)
    ImageButton imgPlay;

    @BindView(R.id.imgUrl)
    ImageView imgUrl;

    /**
     * Set only in the mediaType 2 branch, when a thumbnail is present.
     */
    String videoUrl;

    @OnClick(R.id.imgShare)
    public void onClick()
    {
        // Shares a fixed link through onShare, not the address of this entry.
        onShare("http://www.sharelink.example");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog);
        ButterKnife.bind(this);
        setSupportActionBar(tb);
        getSupportActionBar().setTitle(getString(R.string.blog));
        getSupportActionBar().setIcon(R.drawable.btn_back);

        tb.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A tap anywhere on the toolbar acts as back.
                onBackPressed();
            }
        });


        // Hidden until a video thumbnail has loaded, so the play button only appears for video
        // entries.
        imgPlay.setVisibility(View.GONE);

        // Offline, no request is made and the views are left unfilled.
        if (isConnectingToInternet())
        {
            showProgresDialog(this);

            PushTokenString pushTokenString = new PushTokenString();
            pushTokenString.memberToken = Constant.token;
            // The entry id comes from the "Id" extra with a capital I, empty when absent.
            pushTokenString.reqData = getIntent().getExtras().getString("Id", "");

            // One failure handler is shared by the first request and the 408 resend, so both
            // report errors the same way.
            final Action1<Throwable> onFailure = new Action1<Throwable>()
            {
                @Override
                public void call(Throwable throwable)
                {
                    dismissProgressDialog();
                    // A failure of the answer's handling is no network error, but it is reported too.
                    if (throwable instanceof RetrofitError)
                        httpError((RetrofitError) throwable);
                    else
                        showErrorDialog();
                }
            };

            getService().getBlogDetail(pushTokenString).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseBlog>()
            {
                @Override
                public void call(ResponseBlog responseBlog)
                {

                    if (responseBlog.responseCode == 200)
                    {
                        dismissProgressDialog();

                        tvTitle.setText(responseBlog.blogData.caption);
                        // Html.fromHtml turns the description's markup into styled text, and
                        // LinkMovementMethod on the next lines makes its links respond to taps.
                        tvDetail.setText(Html.fromHtml(responseBlog.blogData.description));

                        tvDetail.setMovementMethod(LinkMovementMethod.getInstance());

                        // mediaType 2 takes the video path: the thumbnail is shown and mediaUrl is
                        // kept for playback. Any other type loads mediaUrl as a plain image. An
                        // entry without media shows its text alone.
                        if (responseBlog.blogData.blogMedia == null)
                        {
                        }
                        else if (responseBlog.blogData.blogMedia.mediaType == 2)
                        {
                            // A null or empty thumbnailUrl leaves imgUrl unloaded, the play button
                            // hidden and videoUrl null, so taps do nothing even for a video entry.
                            if (responseBlog.blogData.blogMedia.thumbnailUrl != null && !responseBlog.blogData.blogMedia.thumbnailUrl.equalsIgnoreCase(""))
                            {
                                Picasso.with(BlogActivity.this).load(responseBlog.blogData.blogMedia.thumbnailUrl).into(imgUrl);
                                imgUrl.setClickable(true);
                                imgPlay.setVisibility(View.VISIBLE);
                                videoUrl = responseBlog.blogData.blogMedia.mediaUrl;

                            }
                        }
                        else
                        {
                            if (responseBlog.blogData.blogMedia.mediaUrl != null && !responseBlog.blogData.blogMedia.mediaUrl.equalsIgnoreCase(""))
                            {
                                Picasso.with(BlogActivity.this).load(responseBlog.blogData.blogMedia.mediaUrl).into(imgUrl);
                                // A plain image is made not clickable, so taps on it do not reach
                                // onVideoStart.
                                imgUrl.setClickable(false);

                            }
                        }

                    }
                    else if (responseBlog.responseCode == 403)
                    {
                        dismissProgressDialog();

                        showLoginDialog(getString(R.string.dialog_title_error), getString(R.string.dialog_again_login));
                    }
                    else if (responseBlog.responseCode == 408)
                    {
                        // The same entry is asked again with the token held now; its answer closes
                        // the progress dialog.
                        getNewToken();
                        pushTokenString.memberToken = Constant.token;
                        // Passing this resubscribes the same success handler, so the resent answer
                        // goes through every branch again, including another 408.
                        getService().getBlogDetail(pushTokenString).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this, onFailure);
                    }
                    else
                    {
                        dismissProgressDialog();

                        // Any other code shows the server's responseMessage under a warning title.
                        showFinishableDialog(getString(R.string.dialog_title_warning), responseBlog.responseMessage, false);
                    }
                }
            }, onFailure);
        }

    }

    @OnClick({R.id.imgPlay, R.id.imgUrl})
    void onVideoStart()
    {
        // no video loaded yet, or the blog has none
        if (videoUrl == null)
        {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The URL is given the video/mp4 type so the system looks for an app that plays that type.
        intent.setDataAndType(Uri.parse(videoUrl), "video/mp4");
        startActivity(intent);
    }
}
