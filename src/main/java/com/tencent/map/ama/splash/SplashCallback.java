package com.tencent.map.ama.splash;

/**
 * Told by SplashDownloader how each queued download ended.
 */
public interface SplashCallback {
	void onDownloadFinished(String url, String path);

	void onDownloadFailed(String url);

	void onDownloadCancelled(String url);
}
