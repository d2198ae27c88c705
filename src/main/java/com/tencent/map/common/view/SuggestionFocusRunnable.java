/*
 * Runs after a picked suggestion fills the input. It reaches the LocationInputView through the
 * suggestion listener, focuses its text field and calls showInput.
 */
package com.tencent.map.common.view;

class SuggestionFocusRunnable implements Runnable {

	final LocationInputSuggestionListener owner;

	SuggestionFocusRunnable(
			LocationInputSuggestionListener locationinputsuggestionlistener) {
		owner = locationinputsuggestionlistener;
	}

	@Override
	public void run() {
		owner.inputView.inputView.requestFocus();
		owner.inputView.showInput();
	}

}
