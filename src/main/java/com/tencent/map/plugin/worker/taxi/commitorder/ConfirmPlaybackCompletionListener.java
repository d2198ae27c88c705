/*
 * When the confirmation clip finishes, this resets the bubble title to its restart text and
 * releases the player, nulling the field so playVoice builds a fresh one next time.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import android.media.MediaPlayer;
import android.util.Log;

class ConfirmPlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final VoiceOrderState state;

    ConfirmPlaybackCompletionListener(VoiceOrderState state) {
        this.state = state;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        Log.e("TaxiStateVoiceOrder","setOnCompletionListener onCompletion");
        state.updateBubbleText();
        state.player.release();
        state.player = null;
    }
}
