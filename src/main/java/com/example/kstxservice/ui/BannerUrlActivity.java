/*
 * Opens the page named by the "url" extra in a WebView, under the title from the "title" extra.
 * Back first walks through the WebView's own history and leaves the activity only when no earlier
 * page exists. Both the system back key and the top bar's left button go through onBackPressed.
 */
package com.example.kstxservice.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.kstxservice.abstracts.TopBarClickListenerAbstract;
import com.example.kstxservice.ui.panel.TopBar;
import com.example.kstxservice.utils.StrUtil;

/**
 * banner 链接页：extra "title" 为标题，"url" 在 WebView 里打开
 */
public class BannerUrlActivity extends BaseAppCompatActivity {
    private WebView webView;

    @Override
    protected void setView() {
        setContentView(R.layout.activity_banner_url);
    }

    @Override
    protected void initView() {
        // The top bar is set up by hand instead of with initTopBar. Its left button must step back
        // through web history rather than finish the page directly.
        webView = findViewById(R.id.webView);
        TopBar topBar = findViewById(R.id.topBar);
        topBar.setTitleText(StrUtil.getEmptyStr(getMyIntent().getStringExtra("title")));
        topBar.setRightVisibility(View.INVISIBLE);
        topBar.setTopBarClickListener(new TopBarClickListenerAbstract() {
            @Override
            public void leftBtnClick() {
                onBackPressed();
            }
        });
    }

    @Override
    protected void initData() {
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing links
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(getMyIntent().getStringExtra("url"));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the superclass call, so its resources are released
        // together with the page.
        webView.destroy();
        super.onDestroy();
    }
}
