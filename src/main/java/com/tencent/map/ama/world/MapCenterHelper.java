/*
 * Pans a MapView so a geographic point lands at a chosen screen spot, using the map controller's
 * GL screen conversions and the global map's current center. centerOnPoint always animates to put
 * the point at the horizontal center and half the screen height scaled by the skew cosine.
 * keepPointVisible moves only when the point falls outside a cached rectangle, and then targets a
 * spot in the upper part of the screen below mapViewTop. Each method keeps its own Rect together
 * with the orientation it was built for, and rebuilds it only when the orientation changes.
 */
package com.tencent.map.ama.world;

import android.content.res.Configuration;
import android.graphics.Rect;

import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapView;
import com.tencent.map.ama.basemap.DoublePoint;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.core.engine.MapController;
import com.tencent.map.gl.GLRenderUtil;
import com.tencent.qrom.map.R;

public class MapCenterHelper {
	protected MapView mapView;

	public MapCenterHelper(MapView mapView) {
		this.mapView = mapView;
	}

	protected void centerOnPoint(GeoPoint geo) {
		final MapController mc = mapView.getMapController();
		final int viewWidth = mapView.getWidth();
		float scale = 0.3f;
		int margin = mapView.getResources().getDimensionPixelOffset(R.dimen.display_bound_margin_min);
		Configuration configuration = mapView.getResources().getConfiguration();
		// Rebuilt on the first call and after each orientation change. Its bottom is the portrait
		// SCREEN_HEIGHT (or SCREEN_WIDTH otherwise) times 0.3 minus the margin; for example 1920 *
		// 0.3 - 20 = 556.
		if (normalBounds == null || configuration.orientation != orientation) {
			orientation = configuration.orientation;
			int sw = GLRenderUtil.SCREEN_WIDTH;
			if (Configuration.ORIENTATION_PORTRAIT == orientation) {
				sw = GLRenderUtil.SCREEN_HEIGHT;
			}
			normalBounds = new Rect(0, ((MapActivity) mapView.getContext()).getHeaderHeight(), viewWidth,
					(int) (sw * scale - margin));
		}
		DoublePoint temp = new DoublePoint();
		mc.geo2GlScreen(geo, temp);
		// 将geo移动到显示区域的中心
		double rawY = GLRenderUtil.SCREEN_HEIGHT / 2;
		// The target height is scaled by the skew cosine so the screen point lines up with the
		// tilted GL view.
		rawY *= mc.getSkewCos();
		DoublePoint center = new DoublePoint(viewWidth / 2, rawY);
		GeoPoint screenCenterGeo = mc.glScreen2Geo(center, null);
		// Engine center minus the geo under the target point is the shift between them, and adding
		// it to geo gives the center that puts geo at that point. Example: center lon 116000000,
		// target 115000000, geo 120000000 give a new center of 121000000.
		int dx = MapActivity.tencentMap.getCenter().getLongitudeE6() - screenCenterGeo.getLongitudeE6();
		int dy = MapActivity.tencentMap.getCenter().getLatitudeE6() - screenCenterGeo.getLatitudeE6();
		dx += geo.getLongitudeE6();
		dy += geo.getLatitudeE6();
		screenCenterGeo.setLongitudeE6(dx);
		screenCenterGeo.setLatitudeE6(dy);
		mc.animateToCenter(screenCenterGeo);
	}

	private Rect normalBounds = null;

	private Rect offsetBounds = null;

	/**
	 * mapViewTop pushes both the visible rectangle's top and the target point down by the height
	 * of whatever covers the map's top.
	 */
	protected void keepPointVisible(GeoPoint geo, int mapViewTop) {
		final MapController mc = mapView.getMapController();
		final int viewWidth = mapView.getWidth();
		float scale = 0.3f;
		int margin = mapView.getResources().getDimensionPixelOffset(R.dimen.display_bound_margin_min);
		Configuration configuration = mapView.getResources().getConfiguration();
		if (offsetBounds == null || configuration.orientation != offsetOrientation) {
			offsetOrientation = configuration.orientation;
			int sw = GLRenderUtil.SCREEN_WIDTH;
			if (Configuration.ORIENTATION_PORTRAIT == offsetOrientation) {
				sw = GLRenderUtil.SCREEN_HEIGHT;
			}
			// mapViewTop and viewWidth are fixed when the Rect is built, so a later call at the
			// same orientation with a different mapViewTop keeps the old top.
			offsetBounds = new Rect(0, ((MapActivity) mapView.getContext()).getHeaderHeight() + mapViewTop,
					viewWidth, (int) (sw * scale - margin));
		}
		DoublePoint temp = new DoublePoint();
		mc.geo2GlScreen(geo, temp);
		// Screen coordinates are truncated to int for the test, and a point inside the rectangle
		// leaves the map where it is.
		if (!offsetBounds.contains((int) temp.x, (int) temp.y)) {
			GeoPoint center;
			int dx;
			int dy;
			// Target row is 0.3 of the screen height halved plus mapViewTop; for example 1920 *
			// 0.3 / 2 + 100 = 388, before the skew scaling.
			double rawY = GLRenderUtil.SCREEN_HEIGHT * scale / 2 + mapViewTop;
			rawY *= mc.getSkewCos();
			DoublePoint p = new DoublePoint(viewWidth / 2, rawY);
			center = mc.glScreen2Geo(p, null);
			dx = MapActivity.tencentMap.getCenter().getLongitudeE6() - center.getLongitudeE6();
			dy = MapActivity.tencentMap.getCenter().getLatitudeE6() - center.getLatitudeE6();
			dx += geo.getLongitudeE6();
			dy += geo.getLatitudeE6();
			center.setLongitudeE6(dx);
			center.setLatitudeE6(dy);
			mc.animateToCenter(center);
		}
	}

	/**
	 * Orientation that normalBounds was built for.
	 */
	private int orientation;

	/**
	 * Orientation that offsetBounds was built for.
	 */
	private int offsetOrientation;

}
