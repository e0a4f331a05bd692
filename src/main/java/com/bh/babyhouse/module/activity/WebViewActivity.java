/*
 * Shows either a web address or an HTML string in a WebView, chosen by the "tag" extra, with
 * JavaScript and DOM storage enabled. The four extras are read in onCreate before initView loads
 * anything. Both the title bar's back icon and the system back key step back through page history
 * before closing the screen. The WebView is destroyed in onDestroy.
 */
package com.bh.babyhouse.module.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bh.babyhouse.R;
import com.bh.babyhouse.config.Dict;
import com.bh.babyhouse.module.activity.base.CommonActivity;

/**
 * 网页：tag 为 "NORMAL" 时打开 links 地址，为 "HTML" 时显示 content 的 HTML 内容
 */
public class WebViewActivity extends CommonActivity {

    @BindView(R.id.web_view)
    WebView webView;

    /**
     * Read from the intent once, in onCreate. An empty title lets onReceivedTitle take the page's
     * own title.
     */
    private String title;
    private String links;
    private String tag;
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);
        title = getIntent().getStringExtra("title");
        links = getIntent().getStringExtra("links");
        tag = getIntent().getStringExtra("tag");
        content = getIntent().getStringExtra("content");
        enableTitleDelegate();
        getTitleDelegate().setBarColor(R.color.colorWhite);
        getTitleDelegate().setTitle(title, R.color.color_000000);
        getTitleDelegate().onBack("", 0, R.mipmap.icon_back, Dict.ICON_LOCATION_LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back inside the page history first.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        initView();
    }

    @Override
    public void initView() {
        WebSettings settings = webView.getSettings();
        // Pages that rely on scripts or localStorage would not work without these two switches.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links open inside this screen instead of an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // Callers that pass an empty title get the page's own title.
                if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(pageTitle)) {
                    getTitleDelegate().setTitle(pageTitle, R.color.color_000000);
                }
            }
        });
        // "HTML" takes precedence over links, and null content renders as an empty page. Any other
        // tag, null included, loads links when it is non-empty; otherwise the view stays blank.
        if ("HTML".equals(tag)) {
            // With a null base URL, relative links inside content have no base to resolve against.
            webView.loadDataWithBaseURL(null, content == null ? "" : content, "text/html", "utf-8", null);
        } else if (!TextUtils.isEmpty(links)) {
            webView.loadUrl(links);
        }
    }

    @Override
    public void onBackPressed() {
        // Same rule as the title bar's back icon, so both back paths behave alike.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before super.onDestroy runs.
        webView.destroy();
        super.onDestroy();
    }
}
