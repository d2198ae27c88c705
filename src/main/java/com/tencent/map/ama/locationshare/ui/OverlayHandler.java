/*
 * Runs overlay updates on this handler's thread: message 1 refreshes the user's own marker, and
 * message 2 focuses target item 0.
 */
package com.tencent.map.ama.locationshare.ui;

import android.os.Handler;
import android.os.Message;

class OverlayHandler extends Handler {
	final LocationShareOverlay overlay;

	OverlayHandler(LocationShareOverlay overlay) {
		this.overlay = overlay;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			overlay.updateSelf();
			break;
		case 2:
			overlay.focusOnItem(0);
			break;
		}
	}
}
