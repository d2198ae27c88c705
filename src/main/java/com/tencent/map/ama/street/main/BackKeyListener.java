/*
 * Dialog key listener that consumes the Back key and lets every other key through unhandled.
 */
package com.tencent.map.ama.street.main;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements android.content.DialogInterface.OnKeyListener {

	final StreetActivity activity;

	BackKeyListener(StreetActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean handled;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_UP) {
				activity.finishToBackActivity();
			}
			// Both the down and up events are consumed, so the dialog's own Back handling never
			// runs; only the up event closes the screen.
			handled = true;
		} else {
			handled = false;
		}
		return handled;
	}
}
