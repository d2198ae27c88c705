/*
 * Voice-recognition callback for the POI empty state. It drops the state's voiceInput reference on
 * any result or state change and ignores the recognised strings and the state code.
 */
package com.tencent.map.app;

import com.tencent.map.ama.audio.AudioRecgCallback;

class PoiEmptyAudioListener implements AudioRecgCallback {
    final MapStatePoiEmpty emptyState;

    PoiEmptyAudioListener(MapStatePoiEmpty mapStatePoiEmpty) {
        this.emptyState = mapStatePoiEmpty;
    }

    @Override
    public void onResult(String[] result) {
        this.emptyState.voiceInput = null;
    }

    @Override
    public void onStateChange(int state) {
        this.emptyState.voiceInput = null;
    }
}
