/*
 * Deferred step that, when run, asks the controller to animate a combined move and scale to the
 * stored point and scale, forwarding the callback.
 */
package com.tencent.map.ama.core.engine;

import com.tencent.map.ama.basemap.GeoPoint;

class MoveAndScaleTask implements Runnable {
	final GeoPoint point;
	final float scale;
	final Runnable callback;
	final MapController controller;
	
	MoveAndScaleTask(MapController controller, GeoPoint point, float scale, Runnable callback) {
		this.controller = controller;
		this.point = point;
		this.scale = scale;
		this.callback = callback;
	}

	@Override
	public void run() {
		controller.animateMoveAndScaleEx(point, scale, callback);
	}
}
