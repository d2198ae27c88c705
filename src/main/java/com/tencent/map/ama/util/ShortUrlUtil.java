/*
 * Starts URL lookups, optionally behind a progress dialog, and hands results to the caller's
 * Observer. Shortening sends a GET request through ShortUrlNetUser, expanding a short URL goes
 * through ShortUrlTask, and fetching the original parameters goes through StreetViewNetUser.
 */
package com.tencent.map.ama.util;

import android.content.Context;

import com.tencent.map.common.Observer;
import com.tencent.map.common.view.CustomerProgressDialog;

/**
 * 短链
 * 
 */
public class ShortUrlUtil {
	public static void requestShortUrl(Context context, String url,
			Observer observer) {
		// Defaults userPage to true, so the progress dialog is shown.
		requestShortUrl(context, url, observer, true);
	}

	public static void requestShortUrl(Context context, String url,
			Observer observer, boolean userPage) {
		// The dialog is always created here and passed to ShortUrlNetUser even when userPage is
		// false, whereas the two methods below pass null in that case.
		CustomerProgressDialog progress = new CustomerProgressDialog(context);
		if (userPage) {
			progress.show();
		}

		ShortUrlNetUser user = new ShortUrlNetUser(userPage, progress,
				observer);
		user.sendGetRequest("http://s.geo.example/api/shorten?url=" + url, "Geo Mobile", true);
	}

	public static void requestOriginalUrl(Context context, String url,
			Observer observer, boolean userPage) {
		CustomerProgressDialog progress = null;
		if (userPage) {
			progress = new CustomerProgressDialog(context);
			progress.show();
		}

		ShortUrlTask task = new ShortUrlTask(progress, observer);
		task.request(context, url);
	}

	public static void requestOriginalParams(Context context, String url,
			Observer observer, boolean userPage) {
		CustomerProgressDialog progress = null;
		if (userPage) {
			progress = new CustomerProgressDialog(context);
			progress.show();
		}
		
		StreetViewNetUser user = new StreetViewNetUser(
				progress, observer);
		user.sendGetRequest(String.format("http://geo.example/?qt=stol&url=%s", url), "Geo Mobile", true);
	}
}
