package com.tencent.map.ama.statistics;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hides the questionnaire's progress bar when a page has loaded, and shows the error text instead
 * of the page when it fails.
 */
class QuestionnaireWebViewClient extends WebViewClient {
	final QuestionnaireActivity activity;

	QuestionnaireWebViewClient(QuestionnaireActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (activity.progressBar != null) {
			activity.progressBar.setVisibility(View.GONE);
		}
		super.onPageFinished(view, url);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		if (activity.progressBar != null) {
			activity.progressBar.setVisibility(View.GONE);
		}
		view.setVisibility(View.GONE);
		if (activity.errorText != null) {
			activity.errorText.setVisibility(View.VISIBLE);
		}
	}
}
