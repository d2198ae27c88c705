package com.tencent.map.gl;

import android.graphics.PointF;

import com.tencent.map.ama.util.LogUtil;

import java.util.ArrayList;

/**
 * Settings of a line overlay's coloured curve: its render style (true: the traffic-coloured
 * style, false: the plain one, chosen by the route length) and the curve's points in overlay
 * screen space for hit tests.
 */
public class GLCurveTriMeshController {

	/** Routes up to this length in metres are drawn in the coloured style. */
	private static final int COLOR_STYLE_MAX_DISTANCE = 500000;

	private boolean renderStyle = true;

	private final ArrayList<PointF> curve = new ArrayList<PointF>();

	public void decideByDistance(int distance) {
		renderStyle = distance <= COLOR_STYLE_MAX_DISTANCE;
	}

	public boolean getRenderStyle() {
		return renderStyle;
	}

	public void setRenderStyle(boolean renderStyle) {
		this.renderStyle = renderStyle;
	}

	/** True when (x, y) lies within tolerance of a segment of the curve. */
	public boolean isPointInColorCurve(float x, float y, float tolerance) {
		synchronized (curve) {
			for (int i = 1; i < curve.size(); i++) {
				PointF a = curve.get(i - 1);
				PointF b = curve.get(i);
				float dx = b.x - a.x;
				float dy = b.y - a.y;
				float len2 = dx * dx + dy * dy;
				float t = len2 == 0 ? 0 : Math.max(0, Math.min(1, ((x - a.x) * dx + (y - a.y) * dy) / len2));
				float px = a.x + t * dx - x;
				float py = a.y + t * dy - y;
				if (px * px + py * py <= tolerance * tolerance) {
					return true;
				}
			}
		}
		return false;
	}

	static void log2File(String fileName, String message) {
		LogUtil.log2File(fileName, message);
	}
}
