/*
 * Builds an arrow overlay for each linked point, and each arrow navigates to its point through a
 * PointClickListener. Each arrow gets the distance from the current scene's origin to the point,
 * and a step count of 1.
 */
package com.tencent.map.ama.street.overlay;

import com.tencent.map.ama.street.util.geo.GeoUtil;
import com.tencent.map.ama.street.main.StreetController;
import com.tencent.map.ama.street.model.StreetPoint;
import com.tencent.map.ama.street.render.overlay.ArrowOverlay;
import com.tencent.map.ama.street.touch.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Point点位置的层.
 *
 */
public class PointLayer extends OverlayLayer {

	/**
	 * 构造
	 *
	 * @param linkPoints
	 *            point点的list
	 */
	public PointLayer(ArrayList linkPoints) {
		Iterator it = linkPoints.iterator();
		while (it.hasNext()) {
			StreetPoint point = (StreetPoint) it.next();
			if (point != null) {
				// Points that are null or have a blank svid get no arrow.
				if (!StringUtils.isBlank(point.svid)) {
					float forwardDis = calcDistance(point.x, point.y);
					addStep(new PointClickListener(point), forwardDis, 1);
				}
			}
		}
	}

	private ArrowOverlay addStep(RoadMarkerLayer.StepListener listener,
			float distance, int step) {
		ArrowOverlay item = new ArrowOverlay(listener, distance, step);
		addItem(item);
		return item;
	}

	private float calcDistance(double ax, double ay) {
		// Reads the current scene from the controller for every point, so a scene must be loaded
		// when the layer is built.
		double oriX = StreetController.getInstance().getCurrentScene().orix;
		double oriY = StreetController.getInstance().getCurrentScene().oriy;
		double dis = GeoUtil.distance(oriX, oriY, ax, ay);
		return (float) dis;
	}
}
