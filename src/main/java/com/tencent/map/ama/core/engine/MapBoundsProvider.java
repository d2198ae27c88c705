/*
 * Maps a type code to a fixed Rect: 1 gives a narrower rectangle, while 2 and every other code
 * give ±180,000,000 by ±90,000,000.
 */
package com.tencent.map.ama.core.engine;

import android.graphics.Rect;

public class MapBoundsProvider {
	public static Rect getMapBounds(int type) {
		Rect bounds = null;

		switch (type) {
		case 1:
			bounds = new Rect(38968506, 4000000, 147822590, 53558348);
			break;
		case 2:
			bounds = new Rect(-180000000, -90000000, 180000000, 90000000);
			break;
		default:
			bounds = new Rect(-180000000, -90000000, 180000000, 90000000);
		}

		return bounds;
	}
}
