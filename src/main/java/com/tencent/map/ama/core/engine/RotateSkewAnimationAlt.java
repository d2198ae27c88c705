/*
 * Performs the same per-frame rotate-and-skew stepping as RotateSkewAnimation, writing deltas into
 * coords[0] and coords[1] and finishing once both accumulated totals reach their limits.
 */
package com.tencent.map.ama.core.engine;

import com.tencent.map.ama.core.MapAction;
import com.tencent.map.ama.street.animation.Easing;

class RotateSkewAnimationAlt extends MapAction {
	final long startTime;
	final float rotateSpeed;
	final float skewSpeed;
	final double rotateLimit;
	final double skewLimit;
	final double targetRotate;
	final double targetSkew;
	final MapController controller;

	RotateSkewAnimationAlt(MapController controller, int type, double[] coords,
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
		// Steps are eased from the time since startTime, and their magnitudes are summed in
		// coords[2] and coords[3] regardless of sign, so a negative speed still counts toward the
		// limit.
		long t = System.currentTimeMillis() - this.startTime;
		double dRotate = Easing.interpolate(t, 0, this.rotateSpeed, 5000L);
		double dSkew = Easing.interpolate(t, 0, this.skewSpeed, 5000L);

		this.coords[2] += Math.abs(dRotate);
		this.coords[3] += Math.abs(dSkew);

		boolean rotateEnough = this.coords[2] >= Math.abs(this.rotateLimit);
		boolean skewEnough = this.coords[3] >= Math.abs(this.skewLimit);

		if (rotateEnough) {
			// A finished axis switches to the remaining difference to its target; e.g. a target of
			// 0 and a current angle of 350 give -350.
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
