/*
 * Shows one page in a WebView with JavaScript enabled. The plain WebViewClient keeps links loading
 * inside the view. Back from the title bar and from the system key walks the page history before
 * closing, and the WebView is destroyed with the activity.
 */
package com.ralrelix.smart.base;

import android.annotation.SuppressLint;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralrelix.smart.R;

/**
 * 网页：extra "title" 为标题，"url" 为要打开的地址；没有 url 时按 "type"（user_agreement /
 * private_agreement）打开 assets 中的协议页面
 */
public class WebActivity extends BaseActivity {
    private WebView web_view;

    @Override
    protected int getLayoutId() {
        return R.layout.base_activity_web;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        super.initView();
        initTitleBar(findViewById(R.id.title_bar), getIntent().getStringExtra("title"));
        web_view = findViewById(R.id.web_view);
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        web_view.loadUrl(url != null ? url : "file:///android_asset/" + getIntent().getStringExtra("type") + ".html");
    }

    /**
     * Goes back in the page history first, then closes.
     */
    @Override
    public void back() {
        if (web_view.canGoBack()) {
            web_view.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    protected void onDestroy() {
        web_view.destroy();
        super.onDestroy();
    }
}
