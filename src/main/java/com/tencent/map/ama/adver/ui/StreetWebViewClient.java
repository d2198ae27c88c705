/*
 * Web client for StreetDiscoveryActivity. It reports page starts and load errors to the shared
 * advert callback, refreshes the title bar after a back navigation and limits which links load
 * inside the web view.
 */
package com.tencent.map.ama.adver.ui;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.map.ama.adver.AdverManager;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.qrom.map.R;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

class StreetWebViewClient extends WebViewClient {
	final StreetDiscoveryActivity activity;

	StreetWebViewClient(StreetDiscoveryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		AdverManager adverManager = AdverManager.getInstance();
		// Reported when each page starts, before it has finished loading.
		adverManager.notifyShown();
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(android.webkit.WebView view, String url) {
		if (activity.progressBar != null) {
			activity.progressBar.setVisibility(View.INVISIBLE);
		}
		// Title parsing runs only after a back navigation, and only on API 19 and later.
		if (activity.goingBack && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			String title = view.getTitle();
			title = activity.parseQuery(title);
			if (StringUtil.isEmpty(title)) {
				activity.titleBar.getTitleView().setText(R.string.cir_street_view);

			} else {
				activity.titleBar.getTitleView().setText(title);
			}
			activity.onNavStateChanged();
			// goingBack stays set for navMode 2 and 3, so later page finishes keep updating the
			// title. Other modes clear it.
			if (!(activity.navMode == 2 || activity.navMode == 3)) {
				activity.goingBack = false;
			}
		}
		super.onPageFinished(view, url);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		AdverManager adverManager = AdverManager.getInstance();
		adverManager.notifyFailed();
		if (activity.webView != null) {
			// The failed page is replaced by an empty document, and the activity's error view is
			// shown.
			activity.webView.loadData("<html><body><h1></h1></body></html>", "text/html", "UTF-8");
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
		if (StringUtil.isEmpty(url)) {
			return true;
		}
		if (url.startsWith("sososv:") || url.startsWith("sosopoi:")) {
			// Links in the two custom schemes never load in the page. They open WelcomeActivity
			// with the URL as data unless pageShown is set.
			if (!activity.pageShown) {
				activity.openWelcome(url);
			}
			return true;
		}
		// Only the known hosts may be loaded inside the web view.
		try {
			URL iurl = new URL(url);
			String host = iurl.getHost();
			if (StringUtil.isEmpty(host)) {
				return true;
			}
			host = host.toLowerCase(Locale.US);
			// Only hosts equal to the fixed base host or ending in one of its subdomains reach
			// super, which lets the web view load them. Hosts are lowercased first, so case does
			// not matter.
			if (host.equals("portal.example") || host.endsWith(".portal.example")) {
				return super.shouldOverrideUrlLoading(view, url);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return true;
		}
		// Any other host returns true, so the web view does not load it.
		return true;
	}

}
