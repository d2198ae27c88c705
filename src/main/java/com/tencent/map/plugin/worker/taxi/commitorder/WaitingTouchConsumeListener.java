/*
 * Consumes every touch on the waiting screen's bottom panel by returning true, so no touch passes
 * through it.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import android.view.MotionEvent;
import android.view.View;

class WaitingTouchConsumeListener implements View.OnTouchListener {
	final WaitingStateView owner;

	WaitingTouchConsumeListener(WaitingStateView waitingStateView) {
		this.owner = waitingStateView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
