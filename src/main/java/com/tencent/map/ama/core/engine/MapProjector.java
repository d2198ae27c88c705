/*
 * Performs map projection math on a private snapshot of a MapController's values. Geo points in
 * degrees*1E6 map onto a Mercator world measured in pixels, then onto screen pixels relative to
 * the snapshot's center, then through glScale, rotation and skew. Changes to scale, center and
 * rotation go through applyScale, setCenterE6 and setRotation, which rebuild the world size as
 * 256*2^level and keep the center inside the bounds. calcFitZoom drives these to find the largest
 * scale at which a second point fits on screen. Because the snapshot holds its own MapParam
 * object, the search does not write into the controller's MapParam.
 */
package com.tencent.map.ama.core.engine;

import android.graphics.Rect;

import com.tencent.map.ama.basemap.DoublePoint;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.gl.GLRenderUtil;
import com.tencent.map.gl.JNI;

public class MapProjector {

	private ProjectionState state;

	public MapProjector(MapController mapController) {
		this.state = new ProjectionState(mapController);
	}

	/**
	 * Scale doubles per level above minScaleLevel. For example, minScale 1, minScaleLevel 4 and
	 * level 6 give 1*2^2 = 4, and levels below minScaleLevel return minScale.
	 */
	public float getScaleForLevel(int level) {
		float scale = state.minScale;
		if (level >= state.minScaleLevel) {
			scale = state.minScale * (1 << (level - state.minScaleLevel));
		}
		return scale;
	}

	public DoublePoint geoToWorld(GeoPoint geo, DoublePoint point) {
		double x = 0;
		double y = 0;
		if (geo != null) {
			// Clamping sin(lat) to ±0.9999 keeps the log finite near the poles. A null geo yields
			// (0,0), and lat 0, lon 0 yields (halfWorld, halfWorld), with y growing northward.
			double sinLat = Math.min(Math.max(Math.sin(geo.getLatitudeE6() / 1E6
					* (Math.PI / 180)), -0.9999), 0.9999);
			x = state.halfWorld + geo.getLongitudeE6() / 1E6 * state.lonScale;
			y = Math.log((1.0 + sinLat) / (1.0 - sinLat)) * state.latScale
					* 0.5 + state.halfWorld;
		}

		if (point == null) {
			point = new DoublePoint();
		}

		point.set(x, y);

		return point;
	}

	public GeoPoint worldToGeo(DoublePoint world, GeoPoint geo) {
		double lon = (world.x - state.halfWorld) / state.lonScale;

		double lat = (world.y - state.halfWorld) / 0.5 / state.latScale;
		// This inverts geoToWorld: 1 - 2/(1+e^t) recovers sin(lat) from t = 2(y -
		// halfWorld)/latScale. The int casts below truncate toward zero.
		lat = Math.asin(1 - 2 / (1 + Math.pow(Math.E, lat))) * 180 / Math.PI;

		if (geo == null) {
			geo = new GeoPoint(0, 0);
		}

		geo.setLatitudeE6((int) (lat * 1E6));
		geo.setLongitudeE6((int) (lon * 1E6));

		return geo;
	}

	public DoublePoint worldToScreen(DoublePoint world,
			DoublePoint screen) {
		// Screen y grows downward, so world y is subtracted and the center pixel lands at
		// (SCREEN_WIDTH2, SCREEN_HEIGHT2); no scale or rotation is applied here.
		double x = GLRenderUtil.SCREEN_WIDTH2
				+ (world.x - state.mapParam.centerX);
		double y = GLRenderUtil.SCREEN_HEIGHT2
				- (world.y - state.mapParam.centerY);

		if (screen == null) {
			screen = new DoublePoint();
		}

		screen.set(x, y);

		return screen;
	}

	public DoublePoint geoToScreen(GeoPoint geo,
			DoublePoint screen) {
		if (screen == null) {
			screen = new DoublePoint();
		}

		// The screen object first receives world coordinates, and applyRotationSkew then
		// overwrites it in place. This works because worldToScreen reads its input before setting
		// its output.
		geoToWorld(geo, screen);
		applyRotationSkew(screen, screen);

		return screen;
	}

	public DoublePoint applyRotationSkew(DoublePoint in,
			DoublePoint out) {
		DoublePoint point = worldToScreen(in, out);

		double x = point.x;
		double y = point.y;

		// Shift to a center origin with y pointing up, so scaling and rotation pivot on the screen
		// center.
		x = x - GLRenderUtil.SCREEN_WIDTH2;
		y = GLRenderUtil.SCREEN_HEIGHT2 - y;

		x = x * state.glScale;
		y = y * state.glScale;

		// Rotate by rotateAngle using the cached sin/cos; with angle 0, glScale 1 and no skew, the
		// worldToScreen point comes back unchanged.
		double rx = x * state.cosRotate + y * state.sinRotate;
		double ry = -x * state.sinRotate + y * state.cosRotate;

		// This is the perspective step: skewCosComp equals sin(skew) and skewSinComp equals
		// cos(skew), so both axes are divided by rd = |ry*sin(skew) + zm|.
		if (state.mapParam.skewAngle != 0 && ry != 0) {
			double zm = GLRenderUtil.MAP_Z_DIS;
			double rd = Math.abs(ry * state.skewCosComp + zm);
			rx = (rx * zm) / rd;
			ry = ry * state.skewSinComp / rd * zm;
		}

		x = rx + GLRenderUtil.SCREEN_WIDTH2;
		y = GLRenderUtil.SCREEN_HEIGHT2 - ry;

		if (out == null) {
			out = new DoublePoint();
		}

		out.set(x, y);

		return out;
	}

	public double pixelDistance(GeoPoint geo1, GeoPoint geo2) {
		DoublePoint p1 = geoToScreen(geo1, null);
		DoublePoint p2 = geoToScreen(geo2, null);

		double dx = p2.x - p1.x;
		double dy = p2.y - p1.y;

		double d = Math.sqrt(dx * dx + dy * dy);
		return d;
	}

	public double distanceAtScale(float scale, GeoPoint geo1, GeoPoint geo2) {
		// This leaves the projector centered on geo2 and at the given scale, and later calls see
		// that state.
		setCenterE6(geo2.getLatitudeE6(), geo2.getLongitudeE6());

		if (scale != state.mapParam.scale) {
			applyScale(scale);
		}

		double d = pixelDistance(geo1, geo2);
		return d;
	}

	public float calcFitZoom(GeoPoint ptSel1, double tilt, GeoPoint ptSel2,
			Rect viewblock) {
		float t = state.mapParam.scale;

		// Returns the current scale unchanged for null or equal points, or while the screen size
		// is still 0x0.
		if (ptSel1 == null || ptSel2 == null || ptSel1.equals(ptSel2)) {
			return t;
		}

		if (GLRenderUtil.SCREEN_WIDTH == 0 && GLRenderUtil.SCREEN_HEIGHT == 0) {
			return t;
		}

		setCenterE6(ptSel1.getLatitudeE6(), ptSel1.getLongitudeE6());
		// setRotation adds a delta, so passing tilt minus the current angle makes the angle equal
		// tilt mod 360.
		setRotation(tilt - state.mapParam.rotateAngle);

		Rect viewPort = new Rect(0, 0, GLRenderUtil.SCREEN_WIDTH,
				GLRenderUtil.SCREEN_HEIGHT);
		// viewblock is read as per-side insets: its right and bottom are subtracted from the
		// screen edges rather than used as coordinates.
		if (viewblock != null) {
			viewPort.left += viewblock.left;
			viewPort.right -= viewblock.right;
			viewPort.top += viewblock.top;
			viewPort.bottom -= viewblock.bottom;
		}

		float scale;
		DoublePoint spt = new DoublePoint();
		float min = getScaleForLevel(15);
		// Steps down from the level-19 scale by 1% until ptSel2 lies strictly inside the viewport.
		// Levels 19 to 15 span a factor of 16, so there are at most about ln16/ln1.01 ≈ 279 steps.
		// If nothing fits, the last scale applied stays in place and is returned below.
		for (scale = getScaleForLevel(19); scale >= min; scale /= 1.01f) {
			applyScale(scale);
			applyRotationSkew(geoToWorld(ptSel2, spt), spt);

			if (spt.x > viewPort.left && spt.x < viewPort.right) {
				if (spt.y > viewPort.top && spt.y < viewPort.bottom) {
					break;
				}
			}
		}

		return state.mapParam.scale;
	}

	public static float computeFitZoom(MapController mapController, GeoPoint p1,
			double tilt, GeoPoint p2, Rect viewblock) {
		// A fresh projector is built for each call, so each search starts from the controller's
		// current values.
		MapProjector p = new MapProjector(mapController);

		return p.calcFitZoom(p1, tilt, p2, viewblock);
	}

	/**
	 * @param lat
	 *            纬度，整形，格式：度*1E6.
	 * @param lng
	 *            经度，整形，格式：度*1E6.
	 */
	private void setCenterE6(int lat, int lng) {
		state.center.setLatitudeE6(lat);
		state.center.setLongitudeE6(lng);

		// The world constants depend on scaleLevel, and this step also refreshes the center pixel
		// and reapplies the bounds clamp.
		updateWorldSize();
	}

	private void applyScale(float s) {
		float base = state.minScale;
		int zoomLevel = state.minScaleLevel;

		float orgScale = state.mapParam.scale;
		s = s > state.maxScale ? state.maxScale : s;
		s = s < base ? base : s;

		state.mapParam.scale = s;

		// 获取当前比例位于(2^n,2^(n+1)区间)
		// 同时计算缩放等级
		while (s > base) {
			base = base * 2;
			zoomLevel++;
		}

		// Drops back one level when s is under 80% of the next power, which keeps glScale in [0.8,
		// 1] or (1, 1.6). For example, with minScale 1 at level 4 and s 3, base rises to 4 at
		// level 6; since 3 < 3.2 it falls back to base 2, level 5, glScale 1.5. With s 3.5 it
		// keeps level 6 and glScale 0.875.
		if (s < base * 0.8f) {
			base = base / 2;
			zoomLevel = zoomLevel - 1;
		}

		float gls = s / base;
		state.glScale = gls;

		// 同步缩放等级
		if (state.scaleLevel != zoomLevel) {
			state.scaleLevel = zoomLevel;
		}

		// World constants are rebuilt only when the clamped scale actually changed.
		if (state.mapParam.scale != orgScale) {
			updateWorldSize();
		}
	}

	public void setRotation(double rotateAngle) {
		// A zero delta changes nothing, so the cached sin/cos remain valid.
		if (rotateAngle != 0.0) {
			state.mapParam.rotateAngle += rotateAngle;
			// The +360 before the second % maps negative angles into [0,360); for example, -30
			// becomes 330.
			state.mapParam.rotateAngle = (state.mapParam.rotateAngle % 360 + 360)
					% 360;

			double angleInRadian = state.mapParam.rotateAngle * Math.PI / 180;
			state.sinRotate = Math.sin(angleInRadian);
			state.cosRotate = Math.cos(angleInRadian);
		}
	}

	private void updateWorldSize() {
		int zoomLevel = state.scaleLevel;

		// For example, level 10 gives 256*1024 = 262144 pixels; lonScale is pixels per degree and
		// latScale is the Mercator radius in pixels.
		state.worldPixels = 256 * (1 << zoomLevel);
		state.halfWorld = state.worldPixels / 2.0;
		state.lonScale = state.worldPixels / 360;
		state.latScale = state.worldPixels / 2 / Math.PI;

		setCenter(state.center);
		clampCenter();
	}

	private void clampCenter() {
		// Round-trips the center pixel back to degrees*1E6, then clamps latitude to [bounds.top,
		// bounds.bottom] and longitude to [left, right].
		worldToGeo(new DoublePoint(state.mapParam.centerX,
				state.mapParam.centerY), state.center);

		int top = state.bounds.top;
		int bottom = state.bounds.bottom;
		int left = state.bounds.left;
		int right = state.bounds.right;

		boolean isAdjusted = false;

		if (state.center.getLatitudeE6() < top) {
			state.center.setLatitudeE6(top);
			isAdjusted = true;
		}

		if (state.center.getLatitudeE6() > bottom) {
			state.center.setLatitudeE6(bottom);
			isAdjusted = true;
		}

		if (state.center.getLongitudeE6() < left) {
			state.center.setLongitudeE6(left);
			isAdjusted = true;
		}

		if (state.center.getLongitudeE6() > right) {
			state.center.setLongitudeE6(right);
			isAdjusted = true;
		}

		// The pixel center is recomputed only if a clamp actually moved it.
		if (isAdjusted) {
			setCenter(state.center);
		}
	}

	private void setCenter(GeoPoint g) {
		DoublePoint w = geoToWorld(g, null);
		state.mapParam.centerX = w.x;
		state.mapParam.centerY = w.y;
	}

	/**
	 * Holds values read once when the projector is built; mapParam is a new object filled field by
	 * field, and bounds is a Rect copy, so clamping and scaling here change neither of the
	 * controller's objects.
	 */
	private class ProjectionState {
		public double worldPixels;
		public double halfWorld;
		public double lonScale;
		public double latScale;

		public double worldPixelsAt20;
		public double halfWorldAt20;
		public double lonScaleAt20;
		public double latScaleAt20;

		public GeoPoint center = new GeoPoint();
		public JNI.MapParam mapParam;

		public double sinRotate = 0.0;
		public double cosRotate = 1.0;

		public double sinSkew = 0.0;
		public double cosSkew = 1.0;

		public double skewSinComp = 0.0;
		public double skewCosComp = 1.0;

		public float glScale = 1.0f;

		public int scaleLevel;
		public int maxScaleLevel;
		public int minScaleLevel;

		public float maxScale;
		public float minScale;

		private Rect bounds;

		public ProjectionState(MapController mapview) {
			worldPixels = mapview.getWorldPixels();
			halfWorld = worldPixels / 2.0;
			lonScale = worldPixels / 360.f;
			latScale = worldPixels / (2 * Math.PI);

			worldPixelsAt20 = mapview.getWorldPixels20();
			halfWorldAt20 = worldPixelsAt20 / 2.0;
			lonScaleAt20 = worldPixelsAt20 / 360.f;
			latScaleAt20 = worldPixelsAt20 / (2 * Math.PI);

			center = new GeoPoint(mapview.getCenter());

			JNI.MapParam mp = mapview.getMapParam();
			mapParam = new JNI.MapParam(1, 1);
			mapParam.mode = mp.mode;
			mapParam.scale = mp.scale;

			mapParam.centerX = mp.centerX;
			mapParam.centerY = mp.centerY;
			mapParam.centerOffsetX = mp.centerOffsetX;
			mapParam.centerOffsetY = mp.centerOffsetY;

			mapParam.rotateAngle = mp.rotateAngle;
			mapParam.skewAngle = mp.skewAngle;

			sinRotate = mapview.getRotateSin();
			cosRotate = mapview.getRotateCos();

			double angleInRadian = mapParam.skewAngle * Math.PI / 180;
			sinSkew = Math.sin(angleInRadian);
			cosSkew = Math.cos(angleInRadian);

			// Both terms use π/2 - skew, and skew is computed only here, so setRotation never
			// changes them.
			double min = angleInRadian + Math.PI / 2;
			double max = Math.PI / 2 - angleInRadian;

			skewCosComp = Math.cos(max);
			skewSinComp = Math.sin(max);

			scaleLevel = mapview.getScaleLevel();
			maxScaleLevel = mapview.getMaxScaleLevel();
			minScaleLevel = mapview.getMinScaleLevel();

			glScale = mapview.getGlScale();
			maxScale = mapview.getMaxScale();
			minScale = mapview.getMinScale();

			MapController.MapFrame boundary = mapview.getMapFrame();
			Rect r = boundary.getBoundary();
			bounds = new Rect(r);
		}
	}
}
