/*
 * Handles touches on a suggestion row's up arrow: pressed state follows down, up and cancel, and
 * only an up event notifies the list view's keywordUpListener, if set, with the row's entry.
 */
package com.tencent.map.ama.poi.ui.view;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.map.common.data.SearchHistoryInfo;

class UpButtonTouchListener implements View.OnTouchListener {

	final SuggestionItemRenderer renderer;
	final SearchHistoryInfo info;
	
	UpButtonTouchListener(SuggestionItemRenderer renderer, SearchHistoryInfo info) {
		this.renderer = renderer;
		this.info = info;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			v.setPressed(true);
		} else if (action == MotionEvent.ACTION_UP) {
			v.setPressed(false);
			if (renderer.listView.keywordUpListener != null) {
				renderer.listView.keywordUpListener.onKeywordUp(info);
			}
		} else if (action == MotionEvent.ACTION_CANCEL) {
			v.setPressed(false);
		}
		// Returning true for every action keeps the rest of the gesture, including ACTION_UP,
		// coming to this listener.
		return true;
	}
}
