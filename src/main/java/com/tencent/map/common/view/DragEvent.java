package com.tencent.map.common.view;

import android.graphics.Canvas;
import android.graphics.Point;

/**
 * The picture a DragTarget moves under the finger: sizes itself, then draws itself (like a drag
 * shadow builder).
 */
public abstract class DragEvent {

	public abstract void onProvideShadowMetrics(Point shadowSize, Point touchPoint);

	public abstract void onDrawShadow(Canvas canvas);

	void measure(Point shadowSize, Point touchPoint) {
		onProvideShadowMetrics(shadowSize, touchPoint);
	}

	void draw(Canvas canvas) {
		onDrawShadow(canvas);
	}
}
