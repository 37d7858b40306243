/*
 * Opens a web page under a title bar; the caller's title and address travel as the "title" and
 * "url" extras that onCreate reads back.
 */
package com.selravel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selravel.base.BaseActivity;
import com.selravel.widget.TopBarView;

import kjv.bible.tik.en.R;

/**
 * Shows a web page (the survey form, the privacy policy, the terms) under a title bar.
 */
public class BaseWebViewActivity extends BaseActivity {

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, BaseWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        setupWindow(getWindow());
        TopBarView titleBar = findViewById(R.id.webTitleBar);
        String title = getIntent().getStringExtra("title");
        // A missing title shows as an empty bar title rather than null.
        titleBar.setTitle(title == null ? "" : title);
        // The bar's back button closes this screen.
        titleBar.setBackListener(this::finish);
        WebView webView = findViewById(R.id.webView);
        // With a WebViewClient set, links tapped in the page load inside this WebView instead of
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
