/*
 * Plays the recorded voice message again when its view is clicked, via the view's playVoice.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import android.view.View;

class ReplayClickListener implements View.OnClickListener {
    final VoiceOrderView view;

    ReplayClickListener(VoiceOrderView voiceOrderView) {
        this.view = voiceOrderView;
    }

    @Override
    public void onClick(View v) {
        this.view.playVoice();
    }
}
