/*
 * Releases the finished MediaPlayer of a RecognitionSoundPlayer and clears its field, so the next
 * play call can create a new player.
 */
package com.tencent.map.ama.audio.recognition;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final RecognitionSoundPlayer soundPlayer;

    PlaybackCompletionListener(RecognitionSoundPlayer soundPlayer) {
        this.soundPlayer = soundPlayer;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        this.soundPlayer.player.release();
        this.soundPlayer.player = null;
    }
}
