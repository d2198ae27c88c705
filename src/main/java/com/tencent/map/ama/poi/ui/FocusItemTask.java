/*
 * Runnable that, under the overlay's lock, focuses item 0 of a SelectedPoiOverlay if a selection
 * exists.
 */
package com.tencent.map.ama.poi.ui;

/**
 * 聚焦选中的marker
 *
 */

class FocusItemTask implements Runnable {

	private final SelectedPoiOverlay owner;

	FocusItemTask(SelectedPoiOverlay owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		synchronized (owner.lock) {
			if (owner.selectedItem != null) {
				owner.focusOnItem(0);
			}
		}
	}
}
