/*
 * When run, rotates the map to (360 - angle) % 360 with a 45-degree skew; e.g. angle 90 gives 270,
 * and 0 gives 0.
 */
package com.tencent.map.ama.core.engine;

class RotateToAngleTask implements Runnable {
	final MapController controller;
	final double angle;
	RotateToAngleTask(MapController controller, double angle) {
		this.controller = controller;
		this.angle = angle;
	}
	@Override
	public void run() {
		controller.postRotateAndSkew((360 - angle) % 360,
				45.0, true);
	}
}
