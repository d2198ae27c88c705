/*
 * Carries a camera mode from onModeChanged onto the UI thread and applies it there through
 * applyNavMode.
 */
package com.tencent.map.ama.navigation.ui.car;

class CarNavStatusRunnable implements Runnable {

	final CarNavController controller;
	final int mode;

	CarNavStatusRunnable(CarNavController navController, int navState) {
		controller = navController;
		mode = navState;
	}

	@Override
	public void run() {
		controller.applyNavMode(mode);
	}
}
