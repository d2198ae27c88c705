/*
 * A step listener for a junction link. When triggered, it navigates the controller straight to the
 * stored road point and ignores the step count.
 */
package com.tencent.map.ama.street.overlay;

import com.tencent.map.ama.street.main.StreetController;
import com.tencent.map.ama.street.model.RoadPoint;

class VpointListener implements RoadMarkerLayer.StepListener {

	private RoadPoint vpoint;

	VpointListener(RoadPoint vpoint) {
		this.vpoint = vpoint;
	}

	@Override
	public void onStep(int nSteps) {
		StreetController.getInstance().navigateTo(vpoint);
	}
}
