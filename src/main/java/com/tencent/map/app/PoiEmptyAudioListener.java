package com.tencent.map.app;

import com.tencent.map.ama.audio.AudioRecgCallback;

class PoiEmptyAudioListener implements AudioRecgCallback {
    final MapStatePoiEmpty emptyState;

    PoiEmptyAudioListener(MapStatePoiEmpty mapStatePoiEmpty) {
        this.emptyState = mapStatePoiEmpty;
    }

    @Override // com.tencent.map.ama.audio.AudioRecgCallback
    public void onResult(String[] strArr) {
        this.emptyState.voiceInput = null;
    }

    @Override // com.tencent.map.ama.audio.AudioRecgCallback
    public void onStateChange(int i) {
        this.emptyState.voiceInput = null;
    }
}
