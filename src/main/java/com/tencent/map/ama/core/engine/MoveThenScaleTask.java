/*
 * Chains two animations: run first moves linearly to from, and the ScaleAfterMoveTask given as the
 * completion step then moves and scales to to with the stored callback.
 */
package com.tencent.map.ama.core.engine;

import com.tencent.map.ama.basemap.GeoPoint;

class MoveThenScaleTask implements Runnable {
	final MapController controller;
	final GeoPoint from;
	final GeoPoint to;
	final float scale;
	final Runnable callback;
	MoveThenScaleTask(MapController controller, GeoPoint from, GeoPoint to,
			float scale, Runnable callback) {
		this.controller = controller;
		this.from = from;
		this.to = to;
		this.scale = scale;
		this.callback = callback;
	}
	@Override
	public void run() {
		controller.animateMoveLinear(this.from, true, new ScaleAfterMoveTask(this));
	}
}
