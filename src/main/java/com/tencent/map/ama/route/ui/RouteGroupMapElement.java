/*
 * Map overlay holding a RouteOverlay for each route that has at least two points, plus one marker
 * at the first route's destination and optional parking markers for each route. The selection
 * index decides which route shows arrows and whose parking markers are drawn. The display mode
 * decides whether all routes or only the selected one are drawn. draw paints parking markers, then
 * routes, then the end marker on top, and getBound joins the routes' bound with the marker's.
 */
package com.tencent.map.ama.route.ui;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.Gravity;

import com.tencent.map.app.MapApplication;
import com.tencent.map.ama.core.engine.MapOverlayRenderer;
import com.tencent.map.ama.core.engine.projection.ScreenProjection;
import com.tencent.map.ama.route.data.BaseRouteData;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.data.RoutePoi;
import com.tencent.map.ama.route.data.TollRouteInfo;
import com.tencent.map.model.BitmapMarkerElement;
import com.tencent.map.model.ElementOverlay;
import com.tencent.map.model.MarkerOptions;
import com.tencent.map.model.SimpleElementOverlay;
import com.tencent.qrom.map.R;

import java.util.Iterator;
import java.util.List;

public class RouteGroupMapElement extends ElementOverlay {
	// 多路径叠加显示
	public static final int DISPLAY_MODE_MULTIPLE = 1;

	// 单路径显示
	public static final int DISPLAY_MODE_SINGLE = 0;

	/**
	 * Starts in multiple mode, drawing every route.
	 */
	private int displayMode = DISPLAY_MODE_MULTIPLE;

	/**
	 * Kept as passed in, including routes that got no RouteOverlay.
	 */
	private List routes;
	private BitmapMarkerElement endMarker;
	private SparseArray parkingIcons;

	public RouteGroupMapElement(List routes) {
		// A null or empty list returns early with routes, endMarker and parkingIcons left null;
		// draw and getBound handle those nulls.
		if (routes == null || routes.size() == 0) {
			return;
		}

		this.routes = routes;
		for (Iterator iterator = routes.iterator(); iterator.hasNext();) {
			Route route = (Route) iterator.next();
			// Routes with null or fewer than two points are skipped, so item positions can differ
			// from list positions, e.g. routes [A with 1 point, B] gives item 0 = B's overlay.
			if (route == null || route.points == null
					|| route.points.size() < 2) {
				continue;
			} else {
				this.add(new RouteOverlay(route));
			}
		}

		Resources res = MapApplication.getContext().getResources();
		// One end marker for the whole group, at the first route's destination, neither clickable
		// nor draggable.
		endMarker = new BitmapMarkerElement(
				new MarkerOptions().setPosition(((Route) routes.get(0)).to.point)
						.setIcon(
								res.getDrawable(R.drawable.marker_selected))
						.setDraggable(false).setGravity(Gravity.CENTER)
						.setClickable(false));

		parkingIcons = new SparseArray();
		int len = routes.size();
		for (int i = 0; i < len; i++) {
			Route route = (Route) routes.get(i);
			// Parking stops are read only from the second-to-last segment, only with more than two
			// segments, and only when it is a TollRouteInfo with stops, e.g. with 4 segments
			// segment 2 is checked.
			if (route.segments.size() > 2) {
				BaseRouteData baseRouteData = (BaseRouteData) route.segments
						.get(route.segments.size() - 2);
				if (baseRouteData instanceof TollRouteInfo
						&& ((TollRouteInfo) baseRouteData).stops != null
						&& ((TollRouteInfo) baseRouteData).stops.size() > 0) {
					SimpleElementOverlay parkingIcon = new SimpleElementOverlay();
					Resources resources = MapApplication.getContext()
							.getResources();
					Drawable drawable = resources
							.getDrawable(R.drawable.mapicon_parking);

					List<RoutePoi> stops = ((TollRouteInfo) baseRouteData).stops;
					for (RoutePoi p : stops) {
						parkingIcon.add(new BitmapMarkerElement(
								new MarkerOptions().setPosition(p.point)
										.setIcon(drawable).setDraggable(true)
										.setGravity(Gravity.CENTER_HORIZONTAL)));
					}

					// Keyed by the route's position in routes, not by item position.
					parkingIcons.put(i, parkingIcon);
				}
			}
		}

	}

	public List getRoutes() {
		return routes;
	}

	@Override
	public synchronized void draw(MapOverlayRenderer renderer) {
		if (parkingIcons != null) {
			// SparseArray.get returns null for an absent key, so a selection without parking
			// markers draws none.
			SimpleElementOverlay po = (SimpleElementOverlay) parkingIcons
					.get(getSelection());
			if (po != null) {
				po.draw(renderer);
			}
		}
		if (displayMode == DISPLAY_MODE_SINGLE) {
			RouteOverlay sel = (RouteOverlay) getSelectedItem();
			if (sel != null) {
				sel.draw(renderer);
			}
		} else {
			super.draw(renderer);
		}
		if (endMarker != null) {
			endMarker.draw(renderer);
		}
	}

	@Override
	public synchronized Rect getBound(ScreenProjection projection) {
		// union grows the marker's rectangle in place to cover the routes; the result is null only
		// when both bounds are null.
		Rect routeBound = super.getBound(projection);
		Rect markerBound = endMarker != null ? endMarker.getBound(projection) : null;
		if (routeBound != null) {
			if (markerBound == null) {
				markerBound = routeBound;
			} else {
				markerBound.union(routeBound);
			}
		}
		return markerBound;
	}

	@Override
	public synchronized void setSelection(int position) {
		super.setSelection(position);
		int size = size();
		// Only the item at position shows arrows; a position outside the items turns all arrows
		// off.
		for (int i = 0; i < size; i++) {
			RouteOverlay item = (RouteOverlay) getItem(i);
			item.setArrow(position == i);
		}
	}

	public synchronized void setDisplayMode(int mode) {
		displayMode = mode;
	}
}
