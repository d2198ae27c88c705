/*
 * Runnable posted after the pressed-state duration that ends a completed tap by hiding the mask
 * and opening the download page for the row's item.
 */
package com.tencent.map.ama.world;

import android.view.View;

class PressResetTask implements Runnable {

	final CityItemTouchListener owner;

	PressResetTask(CityItemTouchListener listener) {
		super();
		owner = listener;
	}

	@Override
	public void run() {
		// Clearing pressed before opening means each press opens the page at most once, and a
		// cancel in between stops it.
		if (owner.pressed) {
			owner.pressed = false;
			owner.highlightHolder.mask.setVisibility(View.GONE);
			owner.panelHolder.activity.openDownloadPage(owner.tapHolder);
		}
	}
}
