package com.tencent.map.ama.street.util.geo;

import android.opengl.Matrix;

import com.tencent.map.ama.street.tile.gl.Vertex;

/**
 * Geometry for street view and map headings. Street coordinates are server points: spherical
 * Mercator metres, x east and y north.
 */
public class GeoUtil {

	private static final double EARTH_RADIUS = 6378137.0;

	private static final String[] DIRECTIONS = { "N", "NE", "E", "SE", "S", "SW", "W", "NW" };

	/** Bearing from a to b in degrees clockwise from north, 0..360. */
	public static double bearing(double ax, double ay, double bx, double by) {
		double deg = Math.toDegrees(Math.atan2(bx - ax, by - ay));
		return deg < 0 ? deg + 360 : deg;
	}

	/** Ground distance in metres: the Mercator distance scaled by cos(latitude) at the midpoint. */
	public static double distance(double ax, double ay, double bx, double by) {
		double lat = Math.atan(Math.sinh((ay + by) / 2 / EARTH_RADIUS));
		return planarDistance(ax, ay, bx, by) * Math.cos(lat);
	}

	/** Straight distance in Mercator units. */
	public static double planarDistance(double ax, double ay, double bx, double by) {
		double dx = bx - ax;
		double dy = by - ay;
		return Math.sqrt(dx * dx + dy * dy);
	}

	/** The nearest of the eight compass directions, e.g. 100 gives "E". */
	public static String formatAngle(float angle) {
		int index = (int) Math.floor((((angle % 360) + 360) % 360 + 22.5) / 45) % 8;
		return DIRECTIONS[index];
	}

	/** Smallest power of two at least n (1 for n <= 1). */
	public static int nextPowerOfTwo(int n) {
		int p = 1;
		while (p < n) {
			p <<= 1;
		}
		return p;
	}

	/**
	 * Whether screen point (x, y) (top-down pixels) falls inside the triangle, given as three
	 * view-space vertices, after projecting them with the matrix onto the viewport rect.
	 */
	public static boolean hitTriangle(float x, float y, float[] tri, float[] matrix, int[] rect) {
		float[] sx = new float[3];
		float[] sy = new float[3];
		for (int i = 0; i < 3; i++) {
			float[] in = { tri[i * 3], tri[i * 3 + 1], tri[i * 3 + 2], 1 };
			float[] out = new float[4];
			Matrix.multiplyMV(out, 0, matrix, 0, in, 0);
			if (out[3] == 0) {
				return false;
			}
			sx[i] = rect[0] + (out[0] / out[3] + 1) / 2 * rect[2];
			sy[i] = rect[1] + (1 - (out[1] / out[3] + 1) / 2) * rect[3];
		}
		float d1 = cross(x, y, sx[0], sy[0], sx[1], sy[1]);
		float d2 = cross(x, y, sx[1], sy[1], sx[2], sy[2]);
		float d3 = cross(x, y, sx[2], sy[2], sx[0], sy[0]);
		boolean neg = d1 < 0 || d2 < 0 || d3 < 0;
		boolean pos = d1 > 0 || d2 > 0 || d3 > 0;
		return !(neg && pos);
	}

	private static float cross(float px, float py, float ax, float ay, float bx, float by) {
		return (px - bx) * (ay - by) - (ax - bx) * (py - by);
	}

	/** Scene position of point (x, y) around origin (ox, oy): x east, y 0, z south (north is -z). */
	public static Vertex project(double x, double y, double ox, double oy) {
		double scale = Math.cos(Math.atan(Math.sinh(oy / EARTH_RADIUS)));
		return new Vertex((float) ((x - ox) * scale), 0, (float) (-(y - oy) * scale));
	}

	/** Bearing in degrees clockwise from north between two microdegree points. */
	public static double calcAngle(int lon1E6, int lat1E6, int lon2E6, int lat2E6) {
		return getAzimuth(lon1E6, lat1E6, lon2E6, lat2E6);
	}

	/** Initial great-circle bearing, 0..360 clockwise from north, between microdegree points. */
	public static double getAzimuth(int lon1E6, int lat1E6, int lon2E6, int lat2E6) {
		double lat1 = Math.toRadians(lat1E6 / 1E6);
		double lat2 = Math.toRadians(lat2E6 / 1E6);
		double dLon = Math.toRadians((lon2E6 - lon1E6) / 1E6);
		double y = Math.sin(dLon) * Math.cos(lat2);
		double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon);
		double deg = Math.toDegrees(Math.atan2(y, x));
		return deg < 0 ? deg + 360 : deg;
	}
}
