/*
 * Reloads categories on the circum state's body view when run, and does nothing if that view is
 * null.
 */
package com.tencent.map.ama.discovery;

class CircumUpdateTask implements Runnable {
	
	final MapStateCircum circum;
	
	CircumUpdateTask(MapStateCircum circum) {
		this.circum = circum;
	}

	@Override
	public void run() {
		if (circum.bodyView != null)
			circum.bodyView.loadCategories();
	}
}
