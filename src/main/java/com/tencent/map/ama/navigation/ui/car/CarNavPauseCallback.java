/*
 * Forwards voice broadcaster call interrupts to CarNavController.checkNavPause, which pauses a
 * running session outside isSimulate mode.
 */
package com.tencent.map.ama.navigation.ui.car;

import com.tencent.map.ama.navigation.voice.VoiceBroadcaster;

class CarNavPauseCallback implements VoiceBroadcaster.CallInterruptListener {

	final CarNavController controller;

	CarNavPauseCallback(CarNavController carNavController) {
		controller = carNavController;
	}

	@Override
	public void onCallInterrupt() {
		controller.checkNavPause();
	}
}
