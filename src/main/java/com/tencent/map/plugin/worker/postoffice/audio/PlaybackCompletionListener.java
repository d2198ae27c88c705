/*
 * When a clip finishes, releases the manager's player and resets its fields so the next play
 * starts fresh, then runs the optional callback.
 */
package com.tencent.map.plugin.worker.postoffice.audio;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	final VoiceClipManager manager;
	final Runnable callback;
	PlaybackCompletionListener(VoiceClipManager manager, Runnable callback) {
		this.manager = manager;
		this.callback = callback;
	}
	@Override
	public void onCompletion(MediaPlayer mp) {
		manager.player.release();
		manager.player = null;
		manager.playingIndex = -1;
		if (callback != null) {
			callback.run();
		}
	}
}
