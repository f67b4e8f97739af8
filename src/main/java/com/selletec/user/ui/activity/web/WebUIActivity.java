/*
 * Shows a page in a WebView with JavaScript on, taking the address, title and sharing details from
 * intent extras. The share text appears only when share_url is present, and a "setting" extra,
 * when given, goes to setTxtRightGone.
 */
package com.selletec.user.ui.activity.web;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selletec.user.R;
import com.selletec.user.ui.base.BaseTitleActivity;
import com.selletec.user.utils.ShareUtil;

/**
 * 网页界面：显示 web_url，标题取 act_title（或 title）；有 share_url 时右上角可分享
 */
public class WebUIActivity extends BaseTitleActivity {

    private String title;
    private String shareUrl;

    @Override
    protected void initView() {
        super.initView();
        setContentLayout(R.layout.activity_web);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        title = intent.getStringExtra("act_title");
        // act_title wins; title is read only when act_title is absent, and the result may still be
        // null.
        if (title == null) {
            title = intent.getStringExtra("title");
        }
        setTxtTitle(title);
        shareUrl = intent.getStringExtra("share_url");
        if (shareUrl != null) {
            setTxtRight(getString(R.string.web_share));
        }
        String setting = intent.getStringExtra("setting");
        if (setting != null) {
            setTxtRightGone(setting);
        }
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this page instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(intent.getStringExtra("web_url"));
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onTxtRightClick(View v) {
        // content and cover_url are read from the intent at tap time; title is the one resolved in
        // initData, shareUrl may be null.
        new ShareUtil(this, title, getIntent().getStringExtra("content"), shareUrl,
                getIntent().getStringExtra("cover_url"));
    }
}
