/*
 * Chrome client that copies WebView loading progress (0 to 100) onto the owning activity's
 * progress bar while that bar exists; title events go straight to the default handling.
 */
package com.tencent.map.ama.world.strategy;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class StrategyWebChromeClient extends WebChromeClient {

    final WorldMapWebViewActivity activity;

    StrategyWebChromeClient(WorldMapWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (activity.progressBar != null)
            activity.progressBar.setProgress(newProgress);
        super.onProgressChanged(view, newProgress);

    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

}
