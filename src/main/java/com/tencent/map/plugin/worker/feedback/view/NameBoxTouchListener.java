/*
 * Restores the name box's normal background on any touch, undoing the warning that validateInput
 * sets for a blank name.
 */
package com.tencent.map.plugin.worker.feedback.view;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.qrom.map.R;

class NameBoxTouchListener implements View.OnTouchListener {
	final FeedbackDetailView detailView;

	NameBoxTouchListener(FeedbackDetailView detailView) {
		this.detailView = detailView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		detailView.nameInput.setBackgroundDrawable(PluginRes.getIns().getDrawable(7, R.drawable.plugin_all_box_search_bg));
		// Returns false so the field still handles the touch itself.
		return false;
	}
}
