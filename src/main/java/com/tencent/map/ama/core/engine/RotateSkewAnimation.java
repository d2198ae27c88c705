/*
 * Per-frame rotate-and-skew map action. Each isOneShot call writes this frame's rotation and skew
 * deltas into coords[0] and coords[1], and reports completion once both axes have travelled far
 * enough.
 */
package com.tencent.map.ama.core.engine;

import com.tencent.map.ama.core.MapAction;
import com.tencent.map.ama.street.animation.Easing;

/**
 * <p>Note: if not reach to boundary we have to return false to wait next iteration </p>
 */
class RotateSkewAnimation extends MapAction {
	final long startTime;
	final float rotateSpeed;
	final float skewSpeed;
	final double rotateLimit;
	final double skewLimit;
	final double targetRotate;
	final double targetSkew;
	final MapController controller;
	
	RotateSkewAnimation(MapController controller, int type, double[] coords,
			boolean interruptible, long startTime, float rotateSpeed, float skewSpeed,
			double rotateLimit, double skewLimit, double targetRotate,
			double targetSkew) {
		super(type, coords, interruptible);
		this.controller = controller;
		this.startTime = startTime;
		this.rotateSpeed = rotateSpeed;
		this.skewSpeed = skewSpeed;
		this.rotateLimit = rotateLimit;
		this.skewLimit = skewLimit;
		this.targetRotate = targetRotate;
		this.targetSkew = targetSkew;
	}

	@Override
	public boolean isOneShot() {
		// coords[2] and coords[3] sum the absolute steps so far. Once a sum reaches its absolute
		// limit, that axis's step becomes the exact remaining gap from the controller's current
		// angle to the target, so the final frame lands on it; e.g. with limit 30 and steps of 12,
		// the third frame moves by target minus current. coords needs at least four entries.
		long t = System.currentTimeMillis() - this.startTime;
		double dRotate = Easing.interpolate(t, 0, this.rotateSpeed, 5000L);
		double dSkew = Easing.interpolate(t, 0, this.skewSpeed, 5000);

		this.coords[2] += Math.abs(dRotate);
		this.coords[3] += Math.abs(dSkew);

		boolean rotateEnough = this.coords[2] >= Math.abs(this.rotateLimit);
		boolean skewEnough = this.coords[3] >= Math.abs(this.skewLimit);

		if (rotateEnough) {
			dRotate = this.targetRotate - controller.getRotateAngle();
		}
		if (skewEnough) {
			dSkew = this.targetSkew - controller.getSkewAngle();
		}
		coords[0] = dRotate;
		coords[1] = dSkew;

		return rotateEnough && skewEnough;
	}
}
