/*
 * Callback contract for the three install outcomes, implemented here by InstallResultHandler.
 */
package com.tencent.map.ama.multisdcard;

/**
 * [安装的结果回调]
 * 
 */
public interface InstallResultListener {
	void onInstallFailed();

	void onInstallFinished();

	void onInstallSuccess();
}
