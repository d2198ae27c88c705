/*
 * Feeds page-load progress and page titles from the detail WebView into the detail screen's
 * progress bar and title text.
 */
package com.tencent.map.plugin.worker.groupbuy;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class DetailWebChromeClient extends WebChromeClient {
    final GroupBuyDetailState host;

    DetailWebChromeClient(GroupBuyDetailState host) {
        this.host = host;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        if (this.host.progressBar != null) {
            this.host.progressBar.setProgress(progress);
        }
        super.onProgressChanged(view, progress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // The title is URL-decoded first. The null checks cover views that initView has not
        // created yet.
        String title_disp = this.host.decodeUrl(title);
        if (this.host.titleView != null) {
            this.host.titleView.setText(title_disp);
        }
        super.onReceivedTitle(view, title);
    }
}
