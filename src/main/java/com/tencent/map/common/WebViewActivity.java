/*
 * Activity that displays a web page whose URL, optional raw HTML and title arrive as intent extras
 * built by newIntent. initNavigationViews inflates the layout and creates the WebView that
 * handleIntent then loads into. A Stack of URLs backs both the error view's retry, which reloads
 * the top entry, and back navigation, which pops and loads the previous entry or else leaves.
 */
package com.tencent.map.common;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.map.app.BaseActivity;
import com.tencent.map.ama.adver.AdverImageUtil;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.view.NavBarBuilder;
import com.tencent.qrom.map.R;

import java.util.Stack;

public class WebViewActivity
  extends BaseActivity
  implements View.OnClickListener
{
  TextView errorView = null;
  ProgressBar progressBar;
  /**
   * Holds URLs pushed by handleIntent; peeked for retry, popped on back.
   */
  Stack history = new Stack();
  
  private NavBarBuilder titleBar;
  WebView webView;
  
  public static abstract interface WebViewCallback
  {
  }
  
  public static Intent newIntent(Context context, String url, String title)
  {
    return newIntent(context, url, title, null);
  }
  
  public static Intent newIntent(Context context, String url, String title, WebViewCallback callback) {
    Intent intent = new Intent(context, WebViewActivity.class);
    intent.putExtra("com.tencent.map.intent.extra_url", url);
    intent.putExtra("com.tencent.map.intent.extra_title", title);
    return intent;
  }
  
  @Override
  protected void initContentViews()
  {
    this.titleBar = NavBarBuilder.createWithTitle(this, "");
    this.titleBar.getBackView().setOnClickListener(this);
    this.navBar = this.titleBar.getRootView();
  }
  
  @Override
  protected void initNavigationViews() {
    // navShadow holds the progress bar, the error view and the WebView that later lookups find.
    this.navShadow = inflate(R.layout.map_adver_main);
    this.progressBar = ((ProgressBar)this.navShadow.findViewById(R.id.map_adver_webview_loading));
    
    this.errorView = ((TextView)this.navShadow.findViewById(R.id.map_adver_error));
    this.errorView.setOnClickListener(this);
    
    // Must run after navShadow is inflated, because initWebView looks up the WebView inside it.
    initWebView();
  }
  
  @Override
  protected void handleIntent(Intent intent)
  {
    String url = intent.getStringExtra("com.tencent.map.intent.extra_url");
    // The URL is pushed before loading so the retry and back handlers can find it.
    if (!StringUtil.isEmpty(url)) {
      this.history.push(url);
      this.webView.loadUrl(url);
    }
    
    String data = intent.getStringExtra("extra_url_data");
    // Raw HTML is loaded with a null base URL and not recorded in history; if both extras are
    // present, this load follows the URL load.
    if (!StringUtil.isEmpty(data)) {
      this.webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
    }
    
    String title = intent.getStringExtra("com.tencent.map.intent.extra_title");
    if (!StringUtil.isEmpty(title)) {
      this.titleBar.setTitle(title);
    }
  }
  
  @Override
  public void onClick(View v)
  {
    if (v == this.titleBar.getBackView()) {
      // Calls the base version directly, so the title-bar back button skips the history walk in
      // the override below.
      super.finishToBackActivity();
    } else if (v == this.errorView) {
      if (this.errorView != null) {
        this.errorView.setVisibility(View.GONE);
      }
      if (this.progressBar != null) {
        this.progressBar.setVisibility(View.VISIBLE);
      }
      String url = null;
      try {
        // peek on an empty Stack throws EmptyStackException; the resulting null closes the page
        // through finishToBackActivity.
        url = (String)this.history.peek();
      } catch (Exception e) {
        url = null;
      }
      if (!StringUtil.isEmpty(url)) {
        this.webView.loadUrl(url);
      }
      else
        finishToBackActivity();
    }
  }
  
  @Override
  protected void onDestroy()
  {
    if (this.webView != null) {
      this.webView.freeMemory();
      this.webView.destroy();
      // Nulling the field makes a later finishToBackActivity skip history and go straight to the
      // base behavior.
      this.webView = null;
    }
    super.onDestroy();
  }
  
  @Override
  public void finishToBackActivity()
  {
    if (this.webView != null) {
      try {
        // pop discards the current page and peek yields the previous one; with one or no entries
        // an exception lands in the catch, which calls finish() and then still reaches the base
        // call below.
        this.history.pop();
        String url = (String)this.history.peek();
        if (!StringUtil.isEmpty(url)) {
          this.webView.loadUrl(url);
          if (this.errorView != null) {
            this.errorView.setVisibility(View.GONE);
          }
          if (this.progressBar != null) {
            this.progressBar.setVisibility(View.VISIBLE);
          }
          return;
        }
      } catch (Exception e) {
        finish();
      }
    }
    super.finishToBackActivity();
  }
  
  private void initWebView()
  {
    this.webView = ((WebView)this.navShadow.findViewById(R.id.map_adver_webview));
    this.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    
    adjustWebViewHeight();
    
    WebSettings webSetting = this.webView.getSettings();
    
    webSetting.setJavaScriptEnabled(true);
    
    // Applies only on API levels 11 through 16; removeJavascriptInterface does not exist below
    // level 11.
    if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)) {
      this.webView.removeJavascriptInterface("searchBoxJavaBridge_");
    }
    webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
    this.webView.setWebViewClient(new WebViewClientImpl(this));
    this.webView.setWebChromeClient(new WebChromeClientImpl(this));
  }
  
  private void adjustWebViewHeight()
  {
    if (this.webView != null) {
      try {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)this.webView.getLayoutParams();
        if ((lp != null) && 
          (AdverImageUtil.isSmallScreen())) {
          // On small screens the height is fixed at 400 pixels; a non-FrameLayout parent makes the
          // cast throw, and that is caught below.
          lp.height = 400;
          this.webView.setLayoutParams(lp);
        }
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
