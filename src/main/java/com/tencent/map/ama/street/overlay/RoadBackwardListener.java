/*
 * Moves backwards along a road. When triggered, it asks the road for the point the given number of
 * steps before the stored svid and navigates the controller there.
 */
package com.tencent.map.ama.street.overlay;

import com.tencent.map.ama.street.main.StreetController;
import com.tencent.map.ama.street.model.Road;
import com.tencent.map.ama.street.model.StreetPoint;

class RoadBackwardListener implements RoadMarkerLayer.StepListener {

	private Road road;
	private String current;

	RoadBackwardListener(Road road, String current) {
		this.road = road;
		this.current = current;
	}

	@Override
	public void onStep(int nSteps) {
		StreetPoint pos = road.getPrevPoint(current, nSteps);
		StreetController.getInstance().navigateTo(pos);
	}
}
