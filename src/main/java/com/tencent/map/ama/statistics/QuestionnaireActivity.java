/*
 * Screen that shows a survey page in a WebView, below a nav bar whose back view closes the screen.
 * initNavigationViews inflates the layout, shows the progress bar, builds the WebView and adds it
 * to the container. handleIntent then loads the page, so it depends on the WebView already
 * existing. progressBar is package-visible so that QuestionnaireChromeClient can update it.
 */
package com.tencent.map.ama.statistics;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.map.app.BaseActivity;
import com.tencent.map.common.view.NavBarBuilder;
import com.tencent.map.plugin.comm.IssueSettings;
import com.tencent.qrom.map.R;

public class QuestionnaireActivity
  extends BaseActivity
  implements View.OnClickListener
{
  private View actionView;
  
  public static Intent createIntent(Context context)
  {
    return new Intent(context, QuestionnaireActivity.class);
  }
  
  ProgressBar progressBar;
  private LinearLayout webContainer;
  WebView webView;
  TextView errorText;
  @Override
  protected void initContentViews()
  {
    NavBarBuilder navBarBuilder = NavBarBuilder.createWithTitleRes(this, R.string.questionnaire_title);
    this.actionView = navBarBuilder.getBackView();
    this.actionView.setOnClickListener(this);
    this.navBar = navBarBuilder.getRootView();
    this.navBar = navBarBuilder.getRootView();
  }
  
  @Override
  protected void initNavigationViews()
  {
    this.navShadow = inflate(R.layout.questionnaire);
    this.progressBar = ((ProgressBar)this.navShadow.findViewById(R.id.loading));
    this.progressBar.setVisibility(View.VISIBLE);
    this.errorText = ((TextView) this.navShadow.findViewById(R.id.webview_error));
    this.webContainer = ((LinearLayout)this.navShadow.findViewById(R.id.webview_layout));
    initWebView();
    // Passing -1 for both sizes is LayoutParams.MATCH_PARENT, so the WebView fills the container.
    this.webContainer.addView(this.webView, -1, -1);
  }
  
  private void initWebView()
  {
    this.webView = new WebView(this);
    WebSettings settings = this.webView.getSettings();
    settings.setJavaScriptEnabled(true);
    // Removes the bridge object exposed to JavaScript on API levels 11 to 16.
    if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)) {
      this.webView.removeJavascriptInterface("searchBoxJavaBridge_");
    }
    // When IssueSettings.isWebViewCacheWrong is set, the app cache and cache mode stay at the
    // WebView defaults.
    if (!IssueSettings.isWebViewCacheWrong)
    {
      settings.setAppCacheEnabled(true);
      settings.setCacheMode(1);
    }
    settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
    this.webView.setWebViewClient(new QuestionnaireWebViewClient(this));
    this.webView.setWebChromeClient(new QuestionnaireChromeClient(this));
  }
  
  @Override
  protected void handleIntent(Intent intent)
  {
    this.webView.loadUrl("http://survey.example/ur/?urid=10919#page=0");
  }
  
  @Override
  public void onClick(View view)
  {
    // Only the nav bar back view is handled; other clicks are ignored.
    if (view == this.actionView) {
      finishToBackActivity();
    }
  }
}
