/*
 * Activity hosting a single WebView with a progress bar, error view and title bar, all taken from
 * one inflated layout. handleIntent loads a URL extra (pushed onto the history stack) or an inline
 * HTML extra, and sets an optional title. StrategyWebViewClient and StrategyWebChromeClient update
 * this activity's package-visible fields while pages load. The history stack backs in-page back
 * navigation and error retry: back pops the current URL and reloads the one beneath it, and leaves
 * the screen once nothing remains.
 */
package com.tencent.map.ama.world.strategy;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.map.ama.adver.AdverImageUtil;
import com.tencent.map.app.BaseActivity;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.view.NavBarBuilder;
import com.tencent.qrom.map.R;

import java.util.Stack;

public class WorldMapWebViewActivity extends BaseActivity implements
        android.view.View.OnClickListener {

    protected WebView webView;
    TextView errorView = null;
    private NavBarBuilder titleBar;

    ProgressBar progressBar;
    /**
     * Raw Stack of String URLs; the top is the page currently shown or last attempted.
     */
    Stack history = new Stack();

    @Override
    protected void initContentViews() {
        titleBar = NavBarBuilder.createWithTitle(this, "");
        titleBar.getBackView().setOnClickListener(this);
        navBar = titleBar.getRootView();
    }

    @Override
    protected void initNavigationViews() {
        // Builds the progress bar, error view and WebView from map_adver_main. handleIntent uses
        // webView without a null check, so it depends on this having run first.
        navShadow = inflate(R.layout.map_adver_main);
        progressBar = (ProgressBar) navShadow
                .findViewById(R.id.map_adver_webview_loading);

        errorView = (TextView) navShadow.findViewById(R.id.map_adver_error);
        errorView.setOnClickListener(this);

        setupWebView();
    }

    // 从intent的获取数据
    @Override
    protected void handleIntent(Intent intent) {
        String url = intent.getStringExtra("com.tencent.map.intent.extra_url");
        if (!StringUtil.isEmpty(url)) {
            history.push(url);
            webView.loadUrl(url);
        }

        String data = intent.getStringExtra("extra_url_data");
        if (!StringUtil.isEmpty(data)) {
            // Uses a null base URL and a null history URL; inline content is not pushed onto
            // history.
            webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
        }

        String title = intent.getStringExtra("com.tencent.map.intent.extra_title");

        if (!StringUtil.isEmpty(title)){
            titleBar.setTitle(title);
        }

    }

    @Override
    public void onClick(View v) {
        if (v == titleBar.getBackView()) {
            super.finishToBackActivity();
        } else if (v == this.errorView) {
            if (errorView != null)
                errorView.setVisibility(View.GONE);
            if (progressBar != null)
                progressBar.setVisibility(View.VISIBLE);
            String url = null;
            try {
                url =(String)history.peek();
            } catch (Exception e) {
            }
            
            if (!(StringUtil.isEmpty(url))) {
                webView.loadUrl(url);
            }else {
                finishToBackActivity();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.freeMemory();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    // 完成返回上一界面，如果有上一个网页，则点击返回则加载出上一个网页
    @Override
    public void finishToBackActivity() {
        // Example: history [A, B] pops B and reloads A, so the screen stays open. History [A] pops
        // A, then peek throws, so finish() runs and the superclass back handling follows as well.
        if (webView != null) {
            try {
                history.pop();
                String url = (String) history.peek();
                if (!StringUtil.isEmpty(url)) {
                    webView.loadUrl(url);
                    if (errorView != null)
                        errorView.setVisibility(View.GONE);
                    if (progressBar != null)
                        progressBar.setVisibility(View.VISIBLE);
                    return;
                }
            } catch (Exception e) {
                finish();
            }
        }
        super.finishToBackActivity();
    }

    private void setupWebView() {
        webView = (WebView) navShadow.findViewById(R.id.map_adver_webview);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        adjustWebViewHeight();
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Removes the searchBoxJavaBridge_ JavaScript interface only on SDK levels 11 through 16,
        // the range this condition admits.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        webView.setWebViewClient(new StrategyWebViewClient(this));

        webView.setWebChromeClient(new StrategyWebChromeClient(this));
    }

    private void adjustWebViewHeight() {
        if (webView != null) {
            try {
                // The cast throws if the WebView's layout params are not FrameLayout params; the
                // catch just logs the error and keeps the layout height.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) webView
                        .getLayoutParams();
                if (params != null && AdverImageUtil.isSmallScreen()) {
                    // Small screens get a fixed WebView height of 400 pixels.
                    params.height = 400;
                    webView.setLayoutParams(params);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
