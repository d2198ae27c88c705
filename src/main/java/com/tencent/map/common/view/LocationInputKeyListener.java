/*
 * Turns a Search or Enter key release in the location input into a submit. When the text
 * validates, it marks a search as pending and goes through the view's onClick as if cancelView had
 * been tapped.
 */
package com.tencent.map.common.view;

import android.view.KeyEvent;
import android.view.View;

class LocationInputKeyListener implements View.OnKeyListener {

	final LocationInputView inputView;

	LocationInputKeyListener(LocationInputView inputview) {
		inputView = inputview;
	}

	@Override
	public boolean onKey(View view, int i, KeyEvent keyevent) {
		// Only key-up is acted on. Both keys are then consumed even when validation fails, so the
		// field never receives them. Key-down events and other keys return false.
		if (keyevent.getAction() == KeyEvent.ACTION_UP
				&& (i == KeyEvent.KEYCODE_SEARCH || i == KeyEvent.KEYCODE_ENTER)) {
			if (inputView.inputView.validateText()) {
				inputView.pendingSearch = true;
				inputView.onClick(inputView.cancelView);
			}
			return true;
		} else {
			return false;
		}
	}

}
