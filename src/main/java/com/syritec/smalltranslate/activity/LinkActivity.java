/*
 * Opens the address that start() puts in the "url" extra inside an in-app WebView; the back arrow
 * only finishes the screen.
 */
package com.syritec.smalltranslate.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syritec.smalltranslate.R;
import com.syritec.smalltranslate.base.BaseActivity;

/**
 * Shows a web page, such as the user agreement or the privacy policy.
 */
public class LinkActivity extends BaseActivity {

    public static void start(Context context, String url) {
        // The address travels under the "url" key, which initView reads back, so any other
        // launcher must use the same key.
        context.startActivity(new Intent(context, LinkActivity.class).putExtra("url", url));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_link;
    }

    @Override
    public void initView() {
        setStatusFont();
        WebView webView = findViewById(R.id.web_view);
        // A plain WebViewClient makes link clicks load inside this WebView rather than in an
        // outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void bindView() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }
}
