/*
 * Callbacks reporting a URL download's cancellation, completion with its bytes, or failure.
 */
package com.tencent.map.common.net.download;

public interface UrlDownloadListener{
	void onCancel(String url);
	void onComplete(String url, byte[] data);
	void onFail(String url);
}
