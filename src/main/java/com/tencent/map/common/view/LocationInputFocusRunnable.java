/*
 * Posted task that moves focus to the LocationInputView's text field and then calls its showInput.
 */
package com.tencent.map.common.view;

class LocationInputFocusRunnable implements Runnable {

	final LocationInputView inputView;

	LocationInputFocusRunnable(LocationInputView inputview) {
		inputView = inputview;
	}

	@Override
	public void run() {
		inputView.inputView.requestFocus();
		inputView.showInput();
	}

}
