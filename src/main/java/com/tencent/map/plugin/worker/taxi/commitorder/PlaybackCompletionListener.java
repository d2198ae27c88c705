package com.tencent.map.plugin.worker.taxi.commitorder;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final VoiceOrderView view;

    PlaybackCompletionListener(VoiceOrderView voiceOrderView) {
        this.view = voiceOrderView;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        this.view.refreshVoiceBubble();
        this.view.player.release();
        this.view.player = null;
    }
}
