/*
 * Handles page events for the detail view's WebView. A finished load hides the loading bar. A load
 * error replaces the page with an empty HTML document, hides the bar and shows the error view. A
 * tel: link opens the phone dialer instead of loading. The web view and bar are looked up on the
 * owner at each event.
 */
package com.tencent.map.plugin.worker.discount;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * implements the web view client, hides the loading bar and handles tel: links
 */
class DiscountWebViewClient extends WebViewClient {

    final DiscountDetailView owner;

    DiscountWebViewClient(DiscountDetailView discountDetailView) {
        owner = discountDetailView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (owner.loadingBar != null) {
            owner.loadingBar.setVisibility(View.INVISIBLE);
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // 网络出错时，清空页面并显示错误视图
        if (owner.webView != null) {
            // Loading blank markup clears the failed page so only the error view's content shows.
            owner.webView.loadData("<html><body><h1></h1></body></html>", "text/html", "UTF-8");
        }

        if (owner.loadingBar != null) {
            owner.loadingBar.setVisibility(View.INVISIBLE);
        }
        if (owner.errorView != null) {
            owner.errorView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // tel链接打开拨号界面
        if (url.startsWith("tel:")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(url));
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            owner.mapActivity.startActivity(intent);
            // The web view then steps back one history entry, and returning true stops it from
            // loading the tel: URL itself.
            owner.webView.goBack();
            return true;
        }
        // Other URLs get the default behaviour, which lets the WebView load them.
        return super.shouldOverrideUrlLoading(view, url);
    }
}
