/*
 * Detail screen that shows a deal's web page in a WebView built fresh for each visit. initView
 * inflates the layout and wires the back button and the retry text. initStateView then creates the
 * WebView, which needs the webContainer from initView, and loads the URL and title from the
 * intent. offStateView tears the WebView down. DetailWebViewClient, DetailWebChromeClient and
 * DownloadStartListener reach the package-private views to update progress, title and errors. The
 * back key steps back through page history first and leaves the screen only when there is none.
 */
package com.tencent.map.plugin.worker.groupbuy;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.map.app.MapActivity;
import com.tencent.map.plugin.comm.IssueSettings;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.qrom.map.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Stack;

public class GroupBuyDetailState extends BaseGroupBuyState {
    private Button backButton;
    private Button infoButton;
    private LinearLayout webContainer;
    TextView titleView = null;
    ProgressBar progressBar = null;
    WebView webView = null;
    TextView errorView = null;
    /**
     * Start URLs pushed by initStateView. The retry click peeks at them, and nothing here ever
     * pops them.
     */
    private Stack urlStack = new Stack();

    public GroupBuyDetailState(MapActivity owner, ViewGroup parent, GroupBuyStateManager stateMgr) {
        super(owner, stateMgr);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.plugin_btn_back:
                getGroupBuyManager().backState(null);
                return;
            case R.id.groupbuy_webview_error:
                if (this.errorView != null) {
                    this.errorView.setVisibility(View.GONE);
                }
                if (this.progressBar != null) {
                    this.progressBar.setVisibility(View.VISIBLE);
                }
                // retry the first page that was opened, or leave if there is none
                String url = null;
                try {
                    // peek on an empty stack throws EmptyStackException, which leaves url null and
                    // sends the user back.
                    url = (String) this.urlStack.peek();
                } catch (Exception e) {
                }
                if (!PluginUtil.isStringEmpty(url)) {
                    // Relies on webView existing, which holds from initStateView until
                    // offStateView.
                    this.webView.loadUrl(url);
                    return;
                } else {
                    getGroupBuyManager().backState(null);
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void onBackKey() {
        // After offStateView, webView is null, so the back key leaves the screen directly.
        if (this.webView != null && this.webView.canGoBack()) {
            this.webView.goBack();
        } else {
            getGroupBuyManager().backState(null);
        }
    }

    @Override
    public View initView() {
        this.contentView = PluginRes.getIns().getInflater(2, R.layout.groupbuy_detail_h5_test);
        // Touches that no child view handles stop at the content view.
        this.contentView.setOnTouchListener(new TouchBlockListener(this));
        this.backButton = (Button) this.contentView.findViewById(R.id.plugin_btn_back);
        this.backButton.setOnClickListener(this);
        this.infoButton = (Button) this.contentView.findViewById(R.id.plugin_info);
        this.infoButton.setVisibility(View.INVISIBLE);
        this.titleView = (TextView) this.contentView.findViewById(R.id.plugin_title);
        this.titleView.setText(PluginRes.getIns().getString(2, R.string.plugin_all_app_detail_name));
        this.progressBar = (ProgressBar) this.contentView.findViewById(R.id.groupbuy_webview_loading);
        this.errorView = (TextView) this.contentView.findViewById(R.id.groupbuy_webview_error);
        // The error text starts hidden and also serves as the retry button handled in onClick.
        this.errorView.setVisibility(View.GONE);
        this.errorView.setOnClickListener(this);
        this.webContainer = (LinearLayout) this.contentView.findViewById(R.id.groupbuy_webview_lay);
        return this.contentView;
    }

    private void initWebView() {
        // A new WebView is made on each call and replaces whatever the container held.
        this.webView = new WebView(this.mapActivity);
        this.webContainer.removeAllViews();
        this.webContainer.addView(this.webView);
        this.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Cookies are set before any page is loaded.
        syncCookies();
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // The app cache and cache-first mode are turned on only when
        // IssueSettings.isWebViewCacheWrong is false. Otherwise the default cache mode stays.
        if (!IssueSettings.isWebViewCacheWrong) {
            settings.setAppCacheEnabled(true);
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        this.webView.setDownloadListener(new DownloadStartListener(this));
        this.webView.setWebViewClient(new DetailWebViewClient(this));
        this.webView.setWebChromeClient(new DetailWebChromeClient(this));
    }

    private void syncCookies() {
        // createInstance must run before CookieSyncManager.getInstance is used two lines below.
        CookieSyncManager.createInstance(this.mapActivity).sync();
        // Sets show_download_banner=1 for that site, so its pages receive the cookie.
        CookieManager.getInstance().setCookie("http://m.dianping.com", "show_download_banner=1");
        CookieSyncManager.getInstance().sync();
    }

    /**
     * URL-decodes a page title as UTF-8. A plus sign and a percent sign that starts no escape stay
     * as they are. An UnsupportedEncodingException yields an empty title.
     */
    final String decodeUrl(String title) {
        try {
            // Example: "a+b%zz%41" becomes "a%2Bb%25zz%41", which decodes to "a+b%zzA".
            return URLDecoder.decode(title.replace("+", "%2B").replaceAll("%(?![0-9a-fA-F]{2})", "%25"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    @Override
    public void initStateView(Intent data) {
        initWebView();
        String start_url = data.getStringExtra("url");
        // With an empty URL nothing is pushed or loaded, so the page stays blank.
        if (!PluginUtil.isStringEmpty(start_url)) {
            String title = data.getStringExtra("title");
            if (!PluginUtil.isStringEmpty(title)) {
                this.titleView.setText(title);
            }
            this.urlStack.push(start_url);
            this.webView.loadUrl(start_url);
        }
    }

    @Override
    public void offStateView() {
        if (this.webView != null) {
            if (this.webContainer != null) {
                // The view is detached before it is destroyed. The field is then set to null so
                // that onBackKey goes straight to backState.
                this.webContainer.removeView(this.webView);
            }
            this.webView.freeMemory();
            this.webView.clearHistory();
            this.webView.removeAllViews();
            this.webView.destroy();
            this.webView = null;
        }
    }
}
