package com.tencent.map.ama.core.engine.projection;

import com.tencent.map.ama.basemap.DoublePoint;
import com.tencent.map.ama.basemap.GeoPoint;

/**
 * Projection between screen coordinates and geographical coordinates.
 */
public interface ScreenProjection {

	/**
	 * Projects given geographical coordinate to screen coordinate
	 * @param geoPoint GeoPoint geographical coordinate
	 * @param outPoint DoublePoint screen coordinate
	 * @return DoublePoint screen coordinate of projected geographical point
	 */
	DoublePoint toScreentLocation(GeoPoint geoPoint, DoublePoint outPoint);

	/**
	 * Projects given screen coordinate to geographical coordinate
	 * @param outPoint DoublePoint screen coordinate
	 * @param geoPoint GeoPoint geographical coordinate
	 * @return GeoPoint geographical coordinate of projected screen point
	 */
	GeoPoint fromScreenLocation(DoublePoint outPoint, GeoPoint geoPoint);

}
