/*
 * Passes page-load progress (0 to 100) to the owning activity's progress bar when one exists, then
 * applies the default handling; titles get only the default behavior.
 */
package com.tencent.map.common;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebChromeClientImpl extends WebChromeClient{
	final WebViewActivity activity;
	
	WebChromeClientImpl(WebViewActivity activity) {
		super();
		this.activity=activity;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (activity.progressBar != null) {
			activity.progressBar.setProgress(newProgress);
		}
		super.onProgressChanged(view, newProgress);
	}
	
	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
	}
	
}
