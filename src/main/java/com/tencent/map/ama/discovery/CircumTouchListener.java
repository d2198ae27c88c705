/*
 * Consumes every touch on the view it is attached to, so touches never pass through to the views
 * beneath it.
 */
package com.tencent.map.ama.discovery;

import android.view.MotionEvent;
import android.view.View;

class CircumTouchListener implements View.OnTouchListener {
	
	final MapStateCircum circum;
	
	CircumTouchListener(MapStateCircum circum) {
		this.circum = circum;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// 防止界面穿透
		return true;
	}
}
