/*
 * WebView client that drives the owning activity's progress bar, error view and URL history stack.
 * A page start shows the bar and records the URL, and a page finish hides the bar. A load error
 * replaces the content with an empty inline page and shows the error view, from which the activity
 * retries the top history URL.
 */
package com.tencent.map.ama.world.strategy;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.EmptyStackException;

class StrategyWebViewClient extends WebViewClient {

    final WorldMapWebViewActivity activity;

    StrategyWebViewClient(WorldMapWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (activity.progressBar != null)
            activity.progressBar.setVisibility(View.INVISIBLE);
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // 加载空白页
        if (activity.webView != null)
            activity.webView.loadData("<html><body><h1></h1></body></html>",
                    "text/html", "UTF-8");
        // 错误提示
        if (activity.progressBar != null)
            activity.progressBar.setVisibility(View.INVISIBLE);
        if (activity.errorView != null)
            activity.errorView.setVisibility(View.VISIBLE);
    }

    // 该页面上加载别的网页
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // tel: links open the dialer and http: links open an external viewer; both return true, so
        // the WebView itself does not load them.
        if (url.startsWith("tel:")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        } else if (url.startsWith("http:")) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        } else {
            // Other schemes load in place. When the hit test reports no known target, the top
            // history entry is popped, and an empty stack is ignored.
            WebView.HitTestResult result = view.getHitTestResult();
            if (result != null
                    && result.getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
                try {
                    activity.history.pop();
                } catch (EmptyStackException e) {
                }

            }
            return super.shouldOverrideUrlLoading(view, url);
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.progressBar.setVisibility(View.VISIBLE);
        // Duplicates and inline HTML, including the blank error page, are not pushed, so retry and
        // back reload real URLs.
        if (!(activity.history.contains(url)) && !(url.contains("data:text/html")))
            activity.history.push(url);
        super.onPageStarted(view, url, favicon);
    }
}
