/*
 * Runs the delayed start that waitForRouteRetry posts for 5 seconds later, resuming navigation
 * only if it is not already running.
 */
package com.tencent.map.ama.navigation.ui.car;

class CarNavRestartRunnable implements Runnable {

	final CarNavController controller;

	CarNavRestartRunnable(CarNavController carNavController) {
		controller = carNavController;
	}

	@Override
	public void run() {
		// A start during the delay, or the later state, makes this a no-op.
		if (controller.isNavRunning() == false) {
			controller.resumeNav();
		}
	}
}
