/*
 * Runnable posted after the tap timeout that shows the row's press mask only if the press is still
 * active.
 */
package com.tencent.map.ama.world;

import android.view.View;

class PressHighlightTask implements Runnable {

	final CityItemTouchListener owner;

	PressHighlightTask(CityItemTouchListener listener) {
		super();
		owner = listener;
	}

	@Override
	public void run() {
		if (owner.pressed) {
			owner.highlightHolder.mask.setVisibility(View.VISIBLE);
		}
	}
}
