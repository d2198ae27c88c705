package com.tencent.map.plugin.worker.groupbuy;

import android.webkit.DownloadListener;

class DownloadStartListener implements DownloadListener {
    final GroupBuyDetailState host;

    DownloadStartListener(GroupBuyDetailState host) {
        this.host = host;
    }

    // downloads are not handled; go back to the previous page instead
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // On the first page there is no history, so a download link does nothing.
        if (this.host.webView.canGoBack()) {
            this.host.webView.goBack();
        }
    }
}
