/*
 * Drives the owning activity's page state. It shows and hides the progress bar, and on load errors
 * swaps in a blank page and the error view. It also sends tel: links to the dialer and keeps the
 * activity's url history stack.
 */
package com.tencent.map.common;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebView.HitTestResult;
import android.webkit.WebViewClient;

import java.util.EmptyStackException;

class WebViewClientImpl extends WebViewClient {
	final WebViewActivity activity;
	
	WebViewClientImpl(WebViewActivity activity) {
		super();
		this.activity=activity;
	}
	@Override
	public void onPageFinished(WebView view, String url) {
		if (activity.progressBar != null) {
			activity.progressBar.setVisibility(View.INVISIBLE);
		}
		super.onPageFinished(view, url);
	}
	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		if (activity.webView != null) {
			activity.webView.loadData("<html><body><h1></h1></body></html>", "text/html","UTF-8");
		}
		if (activity.progressBar != null) {
			activity.progressBar.setVisibility(View.INVISIBLE);
		}
		if (activity.errorView != null) {
			activity.errorView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean result = false;
		// Returning true for tel: links stops the WebView from loading them; the dialer opens with
		// the number instead.
		if (url.startsWith("tel:")) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_DIAL);
			intent.setData(Uri.parse(url));
			activity.startActivity(intent);
			result = true;
		} else {
			/** 点击测试结果类型未知时，把上一个url从历史里移走 */
			HitTestResult hitTestResult = view.getHitTestResult();
			if (hitTestResult != null&& hitTestResult.getType() == HitTestResult.UNKNOWN_TYPE) {
				try {
					// An empty history is allowed: the EmptyStackException is caught and ignored.
					activity.history.pop();
				} catch (EmptyStackException e) {
				}
			}
			result = super.shouldOverrideUrlLoading(view, url);
		}
		
		return result;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Only urls not yet in the history and not data: pages, such as the blank error page, are
		// pushed, and only then is the progress bar shown.
		if (!activity.history.contains(url) && !url.contains("data:text/html")) {
			activity.history.push(url);
			activity.progressBar.setVisibility(View.VISIBLE);
		}
		super.onPageStarted(view, url, favicon);
	}
}
