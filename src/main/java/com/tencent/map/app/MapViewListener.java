/*
 * Callback contract for moving the map to a Mercator position and reading its zoom level.
 */
package com.tencent.map.app;

public interface MapViewListener {

	public void moveTo(double mercatorX, double mercatorY);

	public int getZoomLevel();

}
