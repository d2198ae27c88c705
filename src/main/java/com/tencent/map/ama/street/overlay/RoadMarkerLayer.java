/*
 * Builds the arrow overlays for a street scene. Each road gets a forward arrow and a backward
 * arrow wherever it has a neighbor point on that side of the current svid. Each junction whose
 * svid matches the current one adds one arrow per linked point. Every arrow gets the scene's
 * forward step, its distance from the scene origin, and a StepListener that performs the
 * navigation.
 */
package com.tencent.map.ama.street.overlay;

import com.tencent.map.ama.street.util.geo.GeoUtil;
import com.tencent.map.ama.street.model.JunctionPoint;
import com.tencent.map.ama.street.model.Road;
import com.tencent.map.ama.street.model.RoadPoint;
import com.tencent.map.ama.street.model.StreetPoint;
import com.tencent.map.ama.street.model.StreetScene;
import com.tencent.map.ama.street.render.overlay.ArrowOverlay;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 当前街景的道路前进/后退及连接点箭头层.
 */
public class RoadMarkerLayer extends OverlayLayer {

	public RoadMarkerLayer(StreetScene scene) {
		// A null scene leaves the layer empty.
		if (scene == null) {
			return;
		}
		String current = scene.svid;
		int step = scene.forward_step;
		ArrayList roads = scene.roadList;
		ArrayList vpoints = scene.vpointList;
		double oriX = scene.orix;
		double oriY = scene.oriy;
		for (Iterator it = roads.iterator(); it.hasNext();) {
			Road road = (Road) it.next();

			// These single-argument lookups only decide whether an arrow is shown and how far away
			// it sits. When the arrow fires, the listener calls the variant that takes a step
			// count.
			StreetPoint forward = road.getNextPoint(current);
			if (forward != null) {
				float forwardDis = calcDistance(oriX, oriY, forward.x, forward.y);
				addStep(new RoadForwardListener(road, current), forwardDis,
						step);
			}

			StreetPoint backward = road.getPrevPoint(current);
			if (backward != null) {
				float backwardDis = calcDistance(oriX, oriY, backward.x, backward.y);
				addStep(new RoadBackwardListener(road, current), backwardDis,
						step);
			}
		}

		for (Iterator it = vpoints.iterator(); it.hasNext();) {
			JunctionPoint junction = (JunctionPoint) it.next();
			// Only junctions at the current svid contribute. If several junctions match, each one
			// adds its own arrows.
			if (junction.svid.equals(current)) {
				for (Iterator itVpoints = junction.linkList.iterator(); itVpoints
						.hasNext();) {
					RoadPoint vpoint = (RoadPoint) itVpoints.next();
					float vpointDis = calcDistance(oriX, oriY, vpoint.x,
							vpoint.y);
					addStep(new VpointListener(vpoint), vpointDis, step);
				}
			}
		}
	}

	private ArrowOverlay addStep(StepListener listener, float distance,
			int step) {
		ArrowOverlay item = new ArrowOverlay(listener, distance, step);
		addItem(item);
		return item;
	}

	/**
	 * Returns the GeoUtil distance between the two points, narrowed to a float.
	 */
	private float calcDistance(double ax, double ay, double bx, double by) {
		double dis = GeoUtil.distance(ax, ay, bx, by);
		return (float) dis;
	}

	/**
	 * Called when an arrow is triggered, with nSteps as the number of steps to move. Point and
	 * junction listeners ignore nSteps.
	 */
	public interface StepListener {
		public void onStep(int nSteps);
	}
}
