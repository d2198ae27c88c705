/*
 * Holds a snapshot of the map camera (centre, zoom level, rotation, skew and scale) and converts
 * between geo coordinates, world pixels and screen points with a spherical Mercator formula. The
 * constructor copies these values from the controller and the current map; after that, setCenter,
 * rotate and skew change only this copy. The screen conversion reads cached sine and cosine
 * values, which only rotate and skew keep in step with the angles.
 */
package com.tencent.map.ama.core.engine;

import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.basemap.DoublePoint;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.gl.GLRenderUtil;

public class MapProjection {

	public GeoPoint center;
	public DoublePoint centerPixel = new DoublePoint();
	public int scaleLevel;
	public double rotation = 0;
	public double sinRotation = 0;
	public double cosRotation = 1;
	public double skewAngle = 0;
	public double sinSkew = 0;// sin(skewAgnle)
	public double cosSkew = 1;// cos(skewAngle)
	public double scale = 1;

	private double worldSize;
	private double halfWorld;
	private double pixelsPerDegree;
	private double radiansScale;

	public MapProjection(MapController controller) {
		worldSize = controller.worldPixels;
		halfWorld = controller.halfWorldPixels;
		pixelsPerDegree = controller.pixelsPerDegree;
		radiansScale = controller.pixelsPerRadian;

		center = new GeoPoint(MapActivity.tencentMap.getCenter()
				.getLatitudeE6(), MapActivity.tencentMap.getCenter()
				.getLongitudeE6());
		centerPixel.set(controller.getCenterPixelX(), controller.getCenterPixelY());
		scaleLevel = MapActivity.tencentMap.getCurScaleLevel();
		rotation = controller.getRotateAngle();
		sinRotation = controller.rotateSin;
		cosRotation = controller.rotateCos;
		skewAngle = controller.getSkewAngle();
		sinSkew = controller.skewSin;
		cosSkew = controller.skewCos;
		scale = controller.getGlScale();
	}

	/**
	 * World size is 256 times 2^level; e.g. level 10 gives 262144 pixels, half 131072, and about
	 * 728.18 pixels per degree. The centre pixel is then recomputed and clamped.
	 */
	private void updateWorld() {
		worldSize = (1 << scaleLevel) * 256;
		halfWorld = worldSize / 2.0;
		pixelsPerDegree = worldSize / 360.0;
		radiansScale = worldSize / (2 * Math.PI);
		
		this.geoToPixel(center, centerPixel);
		clampCenter();
	}

	/**
	 * Round-trips the centre through geo, clamps it into fixed E6 bounds, and recomputes the pixel
	 * only if a bound was applied.
	 */
	private void clampCenter() {
		this.pixelToGeo(this.centerPixel, center);
		boolean adjusted = false;
		if (center.getLatitudeE6() < 4000000) {
			center.setLatitudeE6(4000000);
			adjusted = true;
		}
		if (center.getLatitudeE6() > 53500000) {
			center.setLatitudeE6(53500000);
			adjusted = true;
		}
		if (center.getLongitudeE6() < 73670000) {
			center.setLongitudeE6(73670000);
			adjusted = true;
		}
		if (center.getLongitudeE6() > 135100000) {
			center.setLongitudeE6(135100000);
			adjusted = true;
		}
		if (adjusted) {
			this.geoToPixel(center, centerPixel);
		}
	}

	public void setCenter(int lat, int lng) {
		this.center.setLatitudeE6(lat);
		this.center.setLongitudeE6(lng);
		updateWorld();
	}

	public DoublePoint geoToPixel(GeoPoint geo, DoublePoint pixel) {
		// The sine of the latitude is clamped to ±0.9999 so the log stays finite; latitude 0 and
		// longitude 0 map to (halfWorld, halfWorld).
		double p = Math.sin(geo.getLatitudeE6() / 1.0e6 * (Math.PI / 180));
		p = Math.min(Math.max(p, -0.9999), 0.9999);
		double x = this.halfWorld + ((geo.getLongitudeE6() / 1.0e6) * this.pixelsPerDegree);
		double y = this.halfWorld + 0.5 * Math.log((1 + p) / (1 - p)) * this.radiansScale;

		if (pixel == null) {
			pixel = new DoublePoint();
		}
		pixel.set(x, y);
		return pixel;
	}

	public GeoPoint pixelToGeo(DoublePoint pixel, GeoPoint geo) {
		double longitude = (pixel.x - this.halfWorld) / this.pixelsPerDegree;
		// Inverts geoToPixel, since 1 - 2/(e^k + 1) equals tanh(k/2); the E6 results are
		// truncated, not rounded.
		double k = (pixel.y - this.halfWorld) / 0.5 / this.radiansScale;
		double latrad = Math.asin(1 - 2 / (Math.pow(Math.E, k) + 1));
		// radians to degrees.
		double latitude = latrad * 180 / Math.PI;
		
		if (geo == null) {
			geo = new GeoPoint(0, 0);
		}
		geo.setLatitudeE6((int)(latitude * 1e6));
		geo.setLongitudeE6((int)(longitude * 1e6));
		return geo;
	}

	public DoublePoint pixelToScreen(DoublePoint pixel, DoublePoint screen) {
		// Shifts by the centre pixel relative to the screen centre and flips y; no rotation, skew
		// or scale is applied here.
		double x = pixel.x - GLRenderUtil.SCREEN_WIDTH2 + this.centerPixel.x;
		double y = GLRenderUtil.SCREEN_HEIGHT2 - pixel.y + this.centerPixel.y;

		if (screen == null) {
			screen = new DoublePoint();
		}
		screen.set(x, y);

		return screen;
	}

	public GeoPoint screenToGeo(DoublePoint screen, GeoPoint geo) {
		DoublePoint pixel = this.screenToPixel(screen, null);
		geo = this.pixelToGeo(pixel, geo);
		return geo;
	}

	public DoublePoint screenToPixel(DoublePoint screen, DoublePoint pixel) {
		double x = screen.x - GLRenderUtil.SCREEN_WIDTH2;
		double y = GLRenderUtil.SCREEN_HEIGHT2 - screen.y;
		// Undoes the tilt by trigonometry using the eye distance MAP_Z_DIS; points above and below
		// the centre line take separate branches, and y = 0 needs no correction.
		if (this.skewAngle != 0 && y != 0) {
			double distance = GLRenderUtil.MAP_Z_DIS;
			double theta = this.skewAngle * Math.PI / 180.0;
			double d = Math.sqrt(distance * distance + y * y);
			if (y > 0) {
				double tob = Math.PI / 2 - theta - Math.asin(y / d);
				double OP = y * Math.sin(theta) / Math.sin(tob);
				x = x * (d + OP) / d;
				y = OP * Math.sin(Math.PI - tob - theta) / Math.sin(theta);
			} else {
				double tob = Math.PI / 2 - Math.asin(-y / d);
				double OP = -y * Math.sin(theta) / Math.sin(Math.PI - theta - tob);
				x = x * (d - OP) / d;
				y = -OP * Math.sin(tob) / Math.sin(theta);
			}
		}
		
		// Apply rotate transform.
		double temp = x;
		x = this.cosRotation * x - this.sinRotation * y;
		y = y * this.cosRotation + temp * this.sinRotation;

		// Division undoes zoom; the point is then moved back to screen-origin form and shifted by
		// the centre offset through pixelToScreen.
		x /= this.scale;
		y /= this.scale;

		x += GLRenderUtil.SCREEN_WIDTH2;
		y = GLRenderUtil.SCREEN_HEIGHT2 - y;

		if (pixel == null) {
			pixel = new DoublePoint();
		}
		pixel.set(x, y);
		return this.pixelToScreen(pixel, pixel);
	}

	public void skew(double angle) {
		// add to current angle
		this.skewAngle += angle;

		// set the maximum of the skew
		this.skewAngle = Math.min(45, this.skewAngle);
		// e.g. a skew of 40 plus 10 is capped at 45, and a negative total becomes 0.
		this.skewAngle = Math.max(0, this.skewAngle);
		double theta = this.skewAngle * Math.PI / 180.0;
		this.sinSkew = Math.sin(theta);
		this.cosSkew = Math.cos(theta);
	}

	/**
	 * e.g. 350 plus 20 gives 10, and 0 plus -30 gives 330.
	 */
	public void rotate(double angle) {
		// add to current angle
		this.rotation += angle;
		// make sure that the total angle is in [0,360]
		this.rotation = ((this.rotation % 360) + 360) % 360;
		// convert the angle from degree to radian
		double theta = this.rotation * Math.PI / 180.0;
		// calculate the trigonometric functions for faster processing
		this.sinRotation = Math.sin(theta);
		this.cosRotation = Math.cos(theta);
	}
}
