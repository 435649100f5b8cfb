/*
 * Shows a web page in a WebView under a toolbar, taking the page address and the title from the
 * launching intent's extras. onCreate inflates the layout, binds the views, installs the toolbar
 * as the action bar and then loads the url. Tapping the toolbar or pressing back finishes the
 * activity.
 */
package com.valrotec.view.common;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valrotec.BaseActivity;
import com.valrotec.R;

/**
 * Class, verilen url'yi WebView içinde açar.
 */

public class CommonActivity extends BaseActivity{
    @BindView(R.id.toolbar) Toolbar tb;
    @BindView(R.id.web) WebView web;

    @Override
    public void onBackPressed() {
        // Finishes directly rather than stepping back through the WebView's history.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        ButterKnife.bind(this);
        ButterKnife.bind(this);
        setSupportActionBar(tb);
        // getExtras() must not be null, so the intent has to carry at least one extra; a missing
        // "title" gives an empty title.
        getSupportActionBar().setTitle(getIntent().getExtras().getString("title",""));
        getSupportActionBar().setIcon(R.drawable.btn_back);
        tb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Without a "url" extra the fixed default address is loaded.
        web.loadUrl(getIntent().getExtras().getString("url","http://www.mainsite.example/"));
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in this same WebView and returning true keeps every followed
                // link inside this screen instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }
}
