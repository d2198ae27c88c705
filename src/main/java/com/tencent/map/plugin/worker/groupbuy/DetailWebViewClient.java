/*
 * Web client for the group-buy detail view. Each callback acts on views held by
 * GroupBuyDetailState and null-checks those fields first, so it works before or after the views
 * exist.
 */
package com.tencent.map.plugin.worker.groupbuy;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The deal page's web client: hides the progress bar when a page is done, shows the error text
 * instead of a failed page, and opens tel: links in the dialer.
 */
class DetailWebViewClient extends WebViewClient {

    final GroupBuyDetailState owner;

    DetailWebViewClient(GroupBuyDetailState groupBuyDetailState) {
        owner = groupBuyDetailState;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // INVISIBLE hides the bar but keeps its space in the layout.
        if (owner.progressBar != null) {
            owner.progressBar.setVisibility(View.INVISIBLE);
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (owner.webView != null) {
            // The failed page is replaced by a blank HTML document, so the WebView's own error
            // page does not stay under the error view.
            owner.webView.loadData("<html><body><h1></h1></body></html>", "text/html", "UTF-8");
        }
        if (owner.progressBar != null) {
            owner.progressBar.setVisibility(View.INVISIBLE);
        }
        if (owner.errorView != null) {
            owner.errorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("tel:")) {
            // The dial intent starts through the owner's activity. Returning true stops the
            // WebView from trying to load the tel: URL itself.
            owner.mapActivity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
            return true;
        }
        // Any other scheme gets the default handling.
        return super.shouldOverrideUrlLoading(view, url);
    }
}
