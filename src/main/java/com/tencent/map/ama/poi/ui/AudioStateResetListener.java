/*
 * Clears the search state's audio controller reference whenever recognition returns a result or
 * reports a state change, so either callback drops the state's handle.
 */
package com.tencent.map.ama.poi.ui;

import com.tencent.map.ama.audio.AudioRecgCallback;

class AudioStateResetListener implements AudioRecgCallback {
	final MapStatePoiSearch searchState;

	AudioStateResetListener(MapStatePoiSearch searchState) {
		this.searchState = searchState;
	}
	
	@Override
	public void onResult(String[] words) {
		searchState.audioController = null;
	}

	@Override
	public void onStateChange(int state) {
		searchState.audioController = null;
	}

}
