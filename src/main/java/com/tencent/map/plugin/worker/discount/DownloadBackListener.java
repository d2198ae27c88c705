/*
 * When the detail WebView starts a download, the listener steps back one page if history allows.
 * It does not start the download itself, and the URL, type and length are ignored.
 */
package com.tencent.map.plugin.worker.discount;

import android.webkit.DownloadListener;

/**
 * webview下载监听，开始下载时返回上一页
 */
class DownloadBackListener implements DownloadListener {
    final DiscountDetailView owner;

    DownloadBackListener(DiscountDetailView detailView) {
        owner = detailView;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
            long contentLength) {
        // 开始下载时，返回上一页
        if (owner.webView.canGoBack()) {
            owner.webView.goBack();
        }
    }

}
