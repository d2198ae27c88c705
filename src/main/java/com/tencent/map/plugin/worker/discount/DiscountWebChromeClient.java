/*
 * Feeds the detail view's load progress into its loading bar, when the bar exists, before passing
 * the event to the default client; received titles are only passed on.
 */
package com.tencent.map.plugin.worker.discount;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * implements web chrome client, update the progress bar
 */
class DiscountWebChromeClient extends WebChromeClient {

    final DiscountDetailView owner;

    DiscountWebChromeClient(DiscountDetailView discountDetailView) {
        owner = discountDetailView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // 更新进度条
        if (owner.loadingBar != null) {
            // newProgress is the WebView's load percentage, from 0 to 100.
            owner.loadingBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}
