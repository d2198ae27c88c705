/*
 * A step listener for a single tapped location. Whenever it fires, it navigates to a new
 * StreetPoint that copies the stored coordinates and svid, and it ignores the step count.
 */
package com.tencent.map.ama.street.overlay;

import com.tencent.map.ama.street.main.StreetController;
import com.tencent.map.ama.street.model.StreetPoint;

/**
 * 点击位置的覆盖物的step listener.
 *
 */
class PointClickListener implements RoadMarkerLayer.StepListener {

	private StreetPoint point;

	/**
	 * 构造
	 *
	 * @param point
	 */
	PointClickListener(StreetPoint point) {
		this.point = point;
	}

	@Override
	public void onStep(int nSteps) {
		StreetPoint targetPoint = new StreetPoint();
		targetPoint.x = point.x;
		targetPoint.y = point.y;
		targetPoint.svid = point.svid;
		StreetController.getInstance().navigateTo(targetPoint);
	}
}
