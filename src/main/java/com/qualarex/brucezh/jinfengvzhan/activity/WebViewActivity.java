/*
 * Shows the page at the "url" extra in a WebView under the base title bar, with JavaScript on,
 * links kept inside the view, and the page title copied into the bar.
 */
package com.qualarex.brucezh.jinfengvzhan.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qualarex.brucezh.jinfengvzhan.R;
import com.qualarex.brucezh.jinfengvzhan.utils.CommonUtils;

/**
 * 网页界面：在应用内打开文章中的链接（extra "url"）
 */
public class WebViewActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        CommonUtils.setStatusBarColor(this, R.color.red_bg);
        initView();
    }

    private void initView() {
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // 链接在本界面内打开
        webView.setWebViewClient(new WebViewClient());
        // 网页标题显示在标题栏
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Goes through the overridden setTitle, which sets both the window title and the
                // bar's middle text; it runs again whenever the page reports a new title.
                setTitle(title);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
