/*
 * On a recorder error, shows a toast carrying the what and extra codes, then stops and releases
 * the recording through the manager.
 */
package com.tencent.map.plugin.worker.postoffice.audio;

import android.media.MediaRecorder;

class RecorderErrorListener implements MediaRecorder.OnErrorListener {
	final VoiceClipManager manager;
	RecorderErrorListener(VoiceClipManager manager) {
		this.manager = manager;
	}
	@Override
	public void onError(MediaRecorder mr, int what, int extra) {
		manager.host.getStateManager().showToast("录音错误" + what + " " + extra);
		manager.stopRecording();
	}
}
