package com.tencent.map.ama.street.animation;

/**
 * Ease-out curve for the street view animations.
 */
public class Easing {

	/**
	 * Value at elapsed time t of a cubic ease-out from begin by change over duration ms; past the
	 * duration it stays at begin + change.
	 */
	public static double interpolate(double t, double begin, double change, double duration) {
		if (t >= duration) {
			return begin + change;
		}
		double p = t / duration - 1;
		return change * (p * p * p + 1) + begin;
	}
}
