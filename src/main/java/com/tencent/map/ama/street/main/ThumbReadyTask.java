/*
 * Runnable that the controller's handler runs for event 15; it makes the event payload, cast to
 * Foothold, the current foothold.
 */
package com.tencent.map.ama.street.main;

class ThumbReadyTask implements Runnable {

	final StreetController controller;
	final Object payload;

	ThumbReadyTask(StreetController controller, Object payload) {
		this.controller = controller;
		this.payload = payload;
	}

	@Override
	public void run() {
		controller.setCurrentFoothold((Foothold) payload);
	}
}
