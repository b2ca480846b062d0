/*
 * Opens the URL from the individual_platform extra in a WebView with JavaScript turned on. The
 * back button in the title closes the screen.
 */
package com.lanlalor.xdlight.ui.mine;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanlalor.xdlight.R;
import com.lanlalor.xdlight.base.BaseActivity;
import com.zj.view.TitleView;

/**
 * 个人平台：显示 extra individual_platform 指向的网页
 */
public class PersonalPlatformActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_platform);
        ((TitleView) findViewById(R.id.my_titleview)).setLeftBtnClickListener(new backListener());
        WebView webView = (WebView) findViewById(R.id.m_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        // The URL is taken straight from the starting intent's extra.
        webView.loadUrl(getIntent().getStringExtra("individual_platform"));
    }
}
