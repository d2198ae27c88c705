/*
 * Timer task that drives the speak view's progress circle: each run sets the angle to elapsed time
 * over the view's limit and stops the timer once the limit is reached.
 */
package com.tencent.map.plugin.worker.taxi;

import java.util.TimerTask;

class SpeakProgressTask extends TimerTask {
	final CallTaxiSpeakView speakView;
	final long startTime;
	SpeakProgressTask(CallTaxiSpeakView view, long startTime) {
		speakView = view;
		this.startTime = startTime;
	}
	@Override
	public void run() {
		long current = System.currentTimeMillis();
		long passed = current - startTime;
		if (passed >= speakView.second * 1000) {
			speakView.stopTimer();
		}
		// Float division keeps the fraction: with second 10 and 5000 ms passed the angle is 0.5;
		// the last run can draw slightly above 1.
		speakView.drawCircle.setAngle(passed / (speakView.second * 1000f));
		speakView.drawCircle.postInvalidate();
	}

}
