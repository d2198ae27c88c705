/*
 * Runs on the looper it is given. On message 0, which SlidingMenu posts after a close animation,
 * it hides the menu and reports it closed; other codes are ignored.
 */
package com.tencent.map.ama.world.mapDisplay.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

class MenuHandler extends Handler {
	final SlidingMenu menu;

	MenuHandler(SlidingMenu menu, Looper looper) {
		super(looper);
		this.menu = menu;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			menu.setVisibility(View.GONE);
			menu.notifyClosed();
			break;

		default:
			break;
		}
	}
}
