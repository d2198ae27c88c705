/*
 * Hides the soft keyboard whenever the detail view's scroll content is touched, using the feedback
 * manager's input method service and the focused view's window token.
 */
package com.tencent.map.plugin.worker.feedback.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class DetailHideKeyboardTouchListener implements View.OnTouchListener {
	final FeedbackDetailView detailView;

	DetailHideKeyboardTouchListener(FeedbackDetailView detailView) {
		this.detailView = detailView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Both the input manager and a focused view are required; with no focused view there is no
		// window token to pass.
		if (detailView.getFeedbackManager().getImm() != null && detailView.mapActivity.getCurrentFocus() != null) {
			detailView.getFeedbackManager().getImm().hideSoftInputFromWindow(detailView.mapActivity.getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
		// Returning false leaves the touch unconsumed, so the scroll view still handles it.
		return false;
	}
}
