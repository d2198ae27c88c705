package com.tencent.map.common.net.download;

public interface DownloadListener2{
	void onCancel(String url);
	void onComplete(String url, byte[] data);
	void onFail(String url);
}
