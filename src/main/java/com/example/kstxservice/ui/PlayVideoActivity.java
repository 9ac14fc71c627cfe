package com.example.kstxservice.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.kstxservice.abstracts.TopBarClickListenerAbstract;
import com.example.kstxservice.ui.panel.TopBar;

/**
 * 外部地址的视频：在网页里播放 extra "url"，标题为 extra "title"
 */
public class PlayVideoActivity extends BaseAppCompatActivity {
    private TopBar topBar;
    private WebView webView;

    @Override
    protected void setView() {
        setContentView(R.layout.activity_play_video);
    }

    @Override
    protected void initView() {
        topBar = (TopBar) findViewById(R.id.topBar);
        webView = (WebView) findViewById(R.id.webView);
    }

    @Override
    protected void initData() {
        topBar.setTitleText(getMyIntent().getStringExtra("title"));
        topBar.setRightVisibility(View.INVISIBLE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(getMyIntent().getStringExtra("url"));
    }

    @Override
    protected void addLisener() {
        topBar.setTopBarClickListener(new TopBarClickListenerAbstract() {
            @Override
            public void leftBtnClick() {
                myFinish();
            }
        });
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
        webView.destroy();
        super.onDestroy();
    }
}
