/*
 * Shows the intro screen: a looping, cropped background video behind a pager of description texts,
 * with a page indicator and a logo bar. onCreate binds the views, attaches the video listeners,
 * builds the pager from a string array resource, records in shared preferences that the intro was
 * shown, and calls getToken. Playback starts in onResume, after the listeners are in place.
 */
package com.valrotec.view.intro;

import android.annotation.TargetApi;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrotec.BaseActivity;
import com.valrotec.R;

public class IntroActivity extends BaseActivity {

    @BindView(R.id.videoView)
    VideoView mVideoView;
    @BindView(R.id.pager)
    ViewPager mViewPager;
    @BindView(R.id.titles)
    CirclePageIndicator titles;
    @BindView(R.id.linLogo)
    LinearLayout linLogo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        ButterKnife.bind(this);

        // The listener fields are assigned when the activity object is built, so they are non-null
        // here, and setting them before onResume starts playback means the first prepare is
        // handled.
        mVideoView.setOnPreparedListener(preparedListener);
        mVideoView.setOnErrorListener(errorListener);

        String[] textArray = getResources().getStringArray(R.array.splash_page_app_descriptions);
        CircularTextViewPagerAdapter pagerAdapter = new CircularTextViewPagerAdapter(getSupportFragmentManager(),
                textArray);
        mViewPager.setAdapter(pagerAdapter);
        // getFirstPage always returns 0, so the pager starts at the first text.
        mViewPager.setCurrentItem(pagerAdapter.getFirstPage());
        // Keeps up to five pages on each side of the current one created, so a short text array
        // keeps all its page fragments alive while swiping.
        mViewPager.setOffscreenPageLimit(5);
        titles.setViewPager(mViewPager);
        titles.setSnap(true);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the leftmost page on screen. The logo stays hidden while any part of the
                // first page shows, and appears once page 1 fills the screen.
                if(position == 0){
                    linLogo.setVisibility(View.GONE);
                }else{
                    linLogo.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // commit writes synchronously, so the flag is stored before onCreate goes on.
        sharedPreferences.edit().putBoolean("isIntro",true).commit();

        getToken();
    }

    private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // what carries the general error class and extra the detail code, so they are checked
            // separately; a code that matches none of these constants logs nothing.
            if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
                Log.d("Debug", "MEDIA_ERROR_UNKNOWN");
            } else if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
                Log.d("Debug", "MEDIA_ERROR_SERVER_DIED");
            }
            if (extra == MediaPlayer.MEDIA_ERROR_IO) {
                Log.d("Debug", "MEDIA_ERROR_IO");
            } else if (extra == MediaPlayer.MEDIA_ERROR_MALFORMED) {
                Log.d("Debug", "MEDIA_ERROR_MALFORMED");
            } else if (extra == MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK) {
                Log.d("Debug", "MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK");
            } else if (extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
                Log.d("Debug", "MEDIA_ERROR_TIMED_OUT");
            } else if (extra == MediaPlayer.MEDIA_ERROR_UNSUPPORTED) {
                Log.d("Debug", "MEDIA_ERROR_UNSUPPORTED");
            }
            // Returning false reports the error as not handled, so the default handling still
            // runs.
            return false;
        }
    };

    private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public void onPrepared(MediaPlayer mp) {
            // Looping replays the video endlessly, and the scaling mode fills the view by cropping
            // instead of letterboxing.
            mp.setLooping(true);
            mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        }
    };

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Builds a resource URI from the package name and the raw resource id; setting it on every
        // resume reloads the video from the start each time the screen comes back.
        String uriPath = "android.resource://" + getPackageName() + "/" + R.raw.intro_video;
        mVideoView.setVideoURI(Uri.parse(uriPath));
        mVideoView.start();
    }
}
