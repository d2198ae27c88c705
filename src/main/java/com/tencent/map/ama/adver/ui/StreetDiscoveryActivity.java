/*
 * Web screen for the street-discovery topic. It loads the topic URL when opened from outside and
 * the default index otherwise. Its web client feeds page titles back through parseQuery, which
 * sets navMode and shows or hides the share button. navMode and fromOutside together decide
 * whether the back button reloads the index, steps back in web history or leaves. Share data
 * parsed from a title is kept in one ShareParams and used when share is tapped.
 */
package com.tencent.map.ama.adver.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.map.WelcomeActivity;
import com.tencent.map.app.BaseActivity;
import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.adver.AdverImageUtil;
import com.tencent.map.ama.adver.AdverManager;
import com.tencent.map.ama.share.ShareHelper;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.view.NavBar;
import com.tencent.qrom.map.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class StreetDiscoveryActivity extends BaseActivity implements View.OnClickListener {

	public class JsBridge {
	}

	/**
	 * Share fields taken from a page title of the form key=value&key=value.
	 */
	private class ShareParams {
		public String title;
		public String desc;
		public String url;
		public String img;
		public int type;
		public String appTitle;

		public void reset() {
			title = "";
			desc = "";
			url = "";
			img = "";
			type = 0;
			appTitle = "";
		}

		public boolean parseParams(String[] params) {
			boolean ret = false;
			// Returns true for any non-empty array, even when no key matched. Keys not listed
			// below are ignored.
			if (params != null && params.length != 0) {
				ret = true;
				for (int i = 0, len = params.length; i < len; i++) {
					try {
						// Parts are decoded after the split on &, so an encoded %26 inside a value
						// does not split it.
						params[i] = URLDecoder.decode(params[i], "UTF-8");
					} catch (UnsupportedEncodingException e) {
						continue;
					}
					if (params[i].startsWith("title=")) {
						title = params[i].replace("title=", "");
					} else if (params[i].startsWith("desc=")) {
						desc = params[i].replace("desc=", "");
					} else if (params[i].startsWith("url=")) {
						url = params[i].replace("url=", "");
					} else if (params[i].startsWith("img=")) {
						img = params[i].replace("img=", "");
						// A relative image path such as "/a.png" is made absolute with the fixed
						// base host.
						if (!img.startsWith("http://") && !img.startsWith("https://")) {
							img = "http://portal.example" + img;
						}
					} else if (params[i].startsWith("type=")) {
						type = Integer.parseInt(params[i].replace("type=", ""));
					} else if (params[i].startsWith("appTitle=")) {
						appTitle = params[i].replace("appTitle=", "");
					}
				}
			}
			return ret;
		}
	}

	public static Intent createIntent(Context context) {
		return new Intent(context, StreetDiscoveryActivity.class);
	}

	/**
	 * The call_from_out extra makes handleIntent load the topic URL and changes how the back
	 * button behaves.
	 */
	public static Intent createOutsideIntent(Context context) {
		Intent intent = createIntent(context);
		intent.putExtra("call_from_out", true);
		return intent;
	}

	ProgressBar progressBar;
	WebView webView;
	TextView errorView = null;
	/**
	 * Reset to false on each resume. While it is false, custom-scheme links open WelcomeActivity.
	 */
	boolean pageShown = false;
	private boolean fromOutside = false;
	NavBar titleBar;
	/**
	 * Set while a back navigation is in progress, so the web client rereads the page title when
	 * loading finishes.
	 */
	boolean goingBack = false;
	private boolean firstLoad = false;
	/**
	 * Set by parseQuery: the title's type value, or 3 for a plain title.
	 */
	int navMode = 0;
	private ShareHelper shareHelper = new ShareHelper();

	private ShareParams shareParams;

	@Override
	protected void initContentViews() {
	    titleBar = NavBar.create(this, AdverManager.getInstance().getLink(), true, R.string.share);
		titleBar.getTitleView().setText(R.string.cir_street_view);
		titleBar.getBackButton().setOnClickListener(this);
		titleBar.getRightButton().setOnClickListener(this);
		titleBar.getRightButton().setVisibility(View.INVISIBLE);
		navBar = titleBar.getRootView();
	}

	@Override
	protected void initNavigationViews() {
		navShadow = inflate(R.layout.map_adver_main);
		progressBar = (ProgressBar) navShadow.findViewById(R.id.map_adver_webview_loading);
		errorView = (TextView) navShadow.findViewById(R.id.map_adver_error);
		errorView.setOnClickListener(this);
		shareParams = new ShareParams();
		setupWebView();
		shareHelper.release(StreetDiscoveryActivity.this);
	}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	private void setupWebView() {
		if (navShadow != null) {
			webView = (WebView) navShadow.findViewById(R.id.map_adver_webview);
			webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			adjustWebViewHeight();
			WebSettings s = webView.getSettings();
			s.setJavaScriptEnabled(true);
			s.setRenderPriority(WebSettings.RenderPriority.HIGH);

			// On API levels 11 through 16, the searchBoxJavaBridge_ object is removed from the
			// page.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
				webView.removeJavascriptInterface("searchBoxJavaBridge_");
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				// The JsBridge object is exposed as "map" only on API 17 and later.
				webView.addJavascriptInterface(new JsBridge(), "map");
			}
			webView.setWebViewClient(new StreetWebViewClient(this));
			webView.setWebChromeClient(new StreetDiscoveryChromeClient(this));
		}
	}

	final void onNavStateChanged() {
		switch (navMode) {
		default:
			return;
		}
	}

	private void adjustWebViewHeight() {
		if (webView != null) {
			try {
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) webView.getLayoutParams();
				if (params != null) {
					if (AdverImageUtil.isSmallScreen()) {
						// On screens under 600 pixels tall, the web view is fixed at 400 pixels;
						// otherwise the layout's height stays.
						params.height = 400;
						webView.setLayoutParams(params);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// A query with several "&"-separated parts carries share parameters; otherwise it is a plain title.
	String parseQuery(String query) {
		if (StringUtil.isEmpty(query)) {
			return "";
		}
		String[] params = query.split("&");
		String title = "";
		// Example: "title=T&desc=D&type=2&appTitle=App" splits into four parts, so the title
		// becomes "App", navMode becomes 2 and share appears. "Street%20View" has one part, so
		// navMode becomes 3 and the decoded "Street View" is the title.
		if (params != null && params.length > 1) {
			// reset clears the previous page's share data, so keys missing from this title do not
			// carry over.
			shareParams.reset();
			shareParams.parseParams(params);
			title = shareParams.appTitle;
			navMode = shareParams.type;
			if (navMode == 2) {
				titleBar.getRightButton().setVisibility(View.VISIBLE);
			} else {
				titleBar.getRightButton().setVisibility(View.INVISIBLE);
			}
		} else {
			titleBar.getRightButton().setVisibility(View.INVISIBLE);
			navMode = 3;
			try {
				title = URLDecoder.decode(query, "UTF-8");
			} catch (UnsupportedEncodingException e) {
			}
		}
		return title;
	}

	private void shareCurrent() {
	    shareHelper.showTextShare(this, shareParams.title, shareParams.desc, shareParams.desc, shareParams.url,
                shareParams.img);
	}

	void openWelcome(String url) {
		Intent intent = new Intent(this, WelcomeActivity.class);
		intent.setData(Uri.parse(url));
		startActivity(intent);
	}

	@Override
	protected void handleIntent(Intent intent) {
		firstLoad = false;
		fromOutside = intent.getBooleanExtra("call_from_out", false);
		String url = fromOutside ? AdverManager.getInstance().getTopicUrl() : AdverManager.getInstance()
				.getDefaultUrl();
		// firstLoad has just been cleared, so the first back press from outside reloads the
		// default index.
		webView.loadUrl(url);
	}

	@Override
	protected void onResume() {
		super.onResume();
		pageShown = false;
	}

	@Override
	public void finishToBackActivity() {
		// From outside, the first back press loads the default index. After that, navMode 1
		// reloads it. navMode 0, or no history, goes to MapActivity on the discovery state and
		// closes this screen. Other modes step back in history.
		if (fromOutside) {
			if (!firstLoad) {
				firstLoad = true;
				webView.loadUrl(AdverManager.getInstance().getDefaultUrl());
			} else if (navMode == 1) {
				webView.loadUrl(AdverManager.getInstance().getDefaultUrl());
			} else if (navMode == 0 || !webView.canGoBack()) {
				Intent ite = MapActivity.getIntentToMe(0, this);
				ite.putExtra("EXTRA_STATE", R.id.discovery);
				startActivity(ite);
				finish();
			} else {
				goingBack = true;
				webView.goBack();
			}
		} else {
			// From inside, navMode 1 reloads the index and 0 closes the screen. Other modes step
			// back while history exists and close once it runs out.
			goingBack = false;
			if (navMode == 1) {
				webView.loadUrl(AdverManager.getInstance().getDefaultUrl());
			} else if (navMode == 0) {
				super.finishToBackActivity();
			} else if (webView.canGoBack()) {
				goingBack = true;
				webView.goBack();
			} else {
				super.finishToBackActivity();
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (webView != null) {
			if (navShadow != null) {
				((ViewGroup) navShadow).removeView(webView);
			}
			webView.freeMemory();
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		if (view == errorView) {
			if (errorView != null) {
				errorView.setVisibility(View.GONE);
			}
			if (progressBar != null) {
				progressBar.setVisibility(View.VISIBLE);
			}
			// Retry steps back when there is history; otherwise it loads the default index.
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				webView.loadUrl(AdverManager.getInstance().getDefaultUrl());
			}
		} else if (view == titleBar.getBackButton()) {
			finishToBackActivity();
		} else if (view == titleBar.getRightButton()) {
			shareCurrent();
		}
	}

}
