package com.tencent.map.ama.adver.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.tencent.map.ama.util.StringUtil;
import com.tencent.qrom.map.R;

/**
 * Chrome client that monitors page progress and updates the header title.
 */
class StreetDiscoveryChromeClient extends WebChromeClient {
	
	/**
	 * The owning activity is read directly for its progress bar and title bar.
	 */
	final StreetDiscoveryActivity activity;
	
	StreetDiscoveryChromeClient(StreetDiscoveryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// The progress bar may be absent, so progress updates are skipped when it is null.
		if (activity.progressBar != null) {
			activity.progressBar.setProgress(newProgress);
		}
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		// The page title needs adjusting before it is shown.
		title = activity.parseQuery(title);
		
		// An empty or null title, whether raw or after parseQuery, falls back to the default
		// street view title.
		if (StringUtil.isEmpty(title)) {
			// Fall back to the default street view title.
			activity.titleBar.getTitleView().setText(R.string.cir_street_view);
		} else {
			activity.titleBar.getTitleView().setText(title);
		}
		// Navigation state is refreshed on every received title, including the fallback case.
		activity.onNavStateChanged();
		super.onReceivedTitle(view, title);
	}
}
