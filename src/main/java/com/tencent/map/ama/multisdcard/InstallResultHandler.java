/*
 * Receives install results, possibly off the UI thread, and posts each one to the activity's UI
 * thread as a task. Finished and success share the same task.
 */
package com.tencent.map.ama.multisdcard;

/**
 * [安装结果的回调]
 * 
 */
class InstallResultHandler implements InstallResultListener {
	final MultiSdcardActivity activity;

	InstallResultHandler(MultiSdcardActivity multiSdcardActivity) {
		this.activity = multiSdcardActivity;
	}

	@Override
	public void onInstallSuccess() {
		this.activity.runOnUiThread(new InstallSuccessTask(this));
	}

	@Override
	public void onInstallFinished() {
		// A finished install is reported exactly like a success, so both show the same toast and
		// reload.
		onInstallSuccess();
	}

	@Override
	public void onInstallFailed() {
		this.activity.runOnUiThread(new InstallFailTask(this));
	}
}
