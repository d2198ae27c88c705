/*
 * Defers taps to SimpleElementOverlay; on a miss it removes tapOverlay, if set, and reports the
 * tap as unhandled.
 */
package com.tencent.map.ama.route.ui;

import com.tencent.map.ama.core.engine.projection.ScreenProjection;
import com.tencent.map.model.BitmapMarkerElement;
import com.tencent.map.model.SimpleElementOverlay;

public class RouteTapOverlay extends SimpleElementOverlay {

	private BitmapMarkerElement tapOverlay;

	@Override
	public synchronized boolean onTap(ScreenProjection projection, float x, float y) {
		boolean tapped = super.onTap(projection, x, y);
		if (!tapped) {
			if (tapOverlay != null) remove(tapOverlay);
			return false;
		}
		return tapped;
	}
}
