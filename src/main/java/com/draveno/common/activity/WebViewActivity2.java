/*
 * Single-WebView screen: forward puts the link in the "url" extra, and init enables JavaScript and
 * DOM storage and loads getUrl(). The page title updates the title bar as it arrives. Back walks
 * the page history before closing the screen, and the WebView is destroyed with the activity.
 */
package com.draveno.common.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.draveno.common.R;

/**
 * Shows a web page as it is (agreements, policies), with the page title in the title bar.
 */
public class WebViewActivity2 extends BaseActivity {
    /**
     * Extra key shared with WebViewActivity, whose forward fills it the same way.
     */
    protected static final String URL = "url";
    protected WebView mWebView;

    public static void forward(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity2.class);
        intent.putExtra(URL, url);
        // Starting from a non-activity context, such as the application, requires a new task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview_common;
    }

    @Override
    protected boolean shouldBindButterKinfe() {
        return false;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void init() {
        mWebView = findViewById(R.id.webView_common);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // With a WebViewClient set, links followed in the page load inside this view instead of
        // being handed to another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTabTitle(title);
            }
        });
        mWebView.loadUrl(getUrl());
    }

    /**
     * Subclasses can override this to supply the link another way.
     */
    protected String getUrl() {
        return getIntent().getStringExtra(URL);
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
