/*
 * When run, asks the controller to rotate and skew back to zero angles.
 */
package com.tencent.map.ama.core.engine;

class ResetRotationTask implements Runnable {
	final MapController controller;
	ResetRotationTask(MapController controller) {
		this.controller = controller;
	}
	@Override
	public void run() {
		controller.postRotateAndSkew(0, 0, true);
	}
}
