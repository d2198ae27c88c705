/*
 * Makes the pager's next button click on finger release: it shows the pressed state from down
 * until up or cancel, and consumes every event, so performClick on up is the only click path.
 */
package com.tencent.map.ama.world.poi.ui.view;

import android.view.MotionEvent;
import android.view.View;

class NextButtonTouchListener implements View.OnTouchListener {
	final PagerView pagerView;

	NextButtonTouchListener(PagerView view) {
		this.pagerView = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			v.setPressed(true);
			break;
		case MotionEvent.ACTION_UP:
			v.setPressed(false);
			pagerView.nextButton.performClick();
			break;
		case MotionEvent.ACTION_CANCEL:
			v.setPressed(false);
			break;
		default:
			break;
		}

		return true;
	}

}
