/*
 * Page state that shows a discount detail web page in a WebView. initView inflates the layout and
 * wires the back button and the error text, which retries the load. initStateView must follow it:
 * it builds a fresh WebView into the container, sets cookies and settings, then loads the url and
 * the optional title from the Intent. The back key walks the WebView history before it leaves the
 * state, and offStateView tears the WebView down.
 */
package com.tencent.map.plugin.worker.discount;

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

import java.util.Stack;

public class DiscountDetailView extends DiscountViewState
{
  WebView webView;
  ProgressBar loadingBar;
  TextView errorView = null;

  private TextView titleView;
  private Button infoButton;
  private Button backButton;
  private LinearLayout webContainer;
  /**
   * Only initStateView pushes here, and the retry handler peeks the most recent entry.
   */
  private Stack urlHistory = new Stack();

  public DiscountDetailView(MapActivity mapActivity, ViewGroup parent, DiscountStateManager manager)
  {
    super(mapActivity, manager);
  }

  public void onClick(View view)
  {
    switch (view.getId()) {
    case R.id.plugin_btn_back:
      getManager().backState(null);
      return;
    // Retries the most recent URL. With nothing pushed, peek throws on the empty stack, url stays
    // null, and the state is left.
    case R.id.discount_webview_error:
      if (this.errorView != null) {
        this.errorView.setVisibility(View.GONE);
      }
      if (this.loadingBar != null)
        this.loadingBar.setVisibility(View.VISIBLE);
      String url = null;
      try {
        url = (String)this.urlHistory.peek();
      }
      catch (Exception e) {
      }
      if (!PluginUtil.isStringEmpty(url))
        this.webView.loadUrl(url);
      else
        getManager().backState(null);
      break;
    default:
      break;
    }
  }

  /**
   * Steps back through the page history while it can; otherwise, or once the WebView is gone, it
   * leaves the state.
   */
  public void onBackKey()
  {
    if ((this.webView != null) && (this.webView.canGoBack()))
      this.webView.goBack();
    else
      getManager().backState(null);
  }

  public View initView()
  {
    this.contentView = PluginRes.getIns().getInflater(3, R.layout.discount_detail_h5);
    this.contentView.setOnTouchListener(new WebTouchBlockListener(this));
    this.backButton = ((Button)this.contentView.findViewById(R.id.plugin_btn_back));
    this.backButton.setOnClickListener(this);
    this.infoButton = ((Button)this.contentView.findViewById(R.id.plugin_info));
    // INVISIBLE hides the button but keeps its space, so the title does not shift.
    this.infoButton.setVisibility(View.INVISIBLE);

    this.titleView = ((TextView)this.contentView.findViewById(R.id.plugin_title));
    this.titleView.setText(PluginRes.getIns().getString(
      3, R.string.plugin_all_app_detail_name));
    this.loadingBar = ((ProgressBar)this.contentView.findViewById(R.id.discount_webview_loading));
    this.errorView = ((TextView)this.contentView.findViewById(R.id.discount_webview_error));
    // The error text starts hidden and doubles as the retry button handled in onClick.
    this.errorView.setVisibility(View.GONE);
    this.errorView.setOnClickListener(this);
    this.webContainer = ((LinearLayout)this.contentView.findViewById(R.id.discount_webview_lay));
    return this.contentView;
  }

  /**
   * Each call replaces any earlier WebView in the container, so only one is attached at a time.
   */
  private void setupWebView() {
    this.webView = new WebView(this.mapActivity);
    this.webContainer.removeAllViews();
    this.webContainer.addView(this.webView);
    this.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    this.webView.requestFocus();
    // Cookies are set before any load, so the first request already carries them.
    syncCookies();

    WebSettings ws = this.webView.getSettings();
    ws.setJavaScriptEnabled(true);
    // Both cache settings are skipped when IssueSettings flags the WebView cache.
    if (!IssueSettings.isWebViewCacheWrong) {
      ws.setAppCacheEnabled(true);
      ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }
    ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
    this.webView.setDownloadListener(new DownloadBackListener(this));
    this.webView.setWebViewClient(new DiscountWebViewClient(this));
    this.webView.setWebChromeClient(new DiscountWebChromeClient(this));
  }

  /**
   * CookieSyncManager.createInstance must run before getInstance, which otherwise throws; the
   * second sync flushes the cookie just set.
   */
  private void syncCookies() {
    CookieSyncManager.createInstance(this.mapActivity).sync();
    CookieManager.getInstance().setCookie(
      "http://m.dianping.com", 
      "show_download_banner=1");
    CookieSyncManager.getInstance().sync();
  }

  public void initStateView(Intent intent)
  {
    setupWebView();
    String url = intent.getStringExtra("url");
    // With no url, nothing is loaded or pushed, so a later retry finds an empty history and leaves
    // the state.
    if (!PluginUtil.isStringEmpty(url)) {
      String title = intent.getStringExtra("title");
      if (!PluginUtil.isStringEmpty(title)) {
        this.titleView.setText(title);
      }
      // Pushed before loading, so a failed load can be retried from onClick.
      this.urlHistory.push(url);
      this.webView.loadUrl(url);
    }
  }

  public void offStateView() {
    if (this.webView != null) {
      if (this.webContainer != null) {
        // Detached from its parent before destroy; nulling the field makes a second call do
        // nothing and sends onBackKey straight to backState.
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
