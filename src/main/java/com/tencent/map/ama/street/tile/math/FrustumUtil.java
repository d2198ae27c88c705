package com.tencent.map.ama.street.tile.math;

/**
 * Frustum test against six planes (a, b, c, d), each with its inside where a*x + b*y + c*z + d >= 0.
 */
public class FrustumUtil {

	/** True when any vertex (x, y, z triples) lies inside all six planes. */
	public static boolean isInFrustum(float[][] planes, float[] vertices) {
		if (planes == null || vertices == null) {
			return false;
		}
		for (int i = 0; i + 2 < vertices.length; i += 3) {
			boolean inside = true;
			for (int p = 0; p < planes.length && inside; p++) {
				float[] pl = planes[p];
				if (pl[0] * vertices[i] + pl[1] * vertices[i + 1] + pl[2] * vertices[i + 2] + pl[3] < 0) {
					inside = false;
				}
			}
			if (inside) {
				return true;
			}
		}
		return false;
	}
}
