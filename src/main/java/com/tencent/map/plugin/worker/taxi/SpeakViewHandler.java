/*
 * Handler callback that resets the speak view's animation for every message, whatever its code,
 * and returns false so the Handler's own handleMessage still runs.
 */
package com.tencent.map.plugin.worker.taxi;

import android.os.Handler;
import android.os.Message;

class SpeakViewHandler implements Handler.Callback {

	final CallTaxiSpeakView speakView;
	
	SpeakViewHandler(CallTaxiSpeakView view) {
		speakView = view;
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		speakView.resetAnimation();
		return false;
	}

}
