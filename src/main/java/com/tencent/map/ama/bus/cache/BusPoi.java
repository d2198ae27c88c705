/*
 * A POI that also carries an integer index.
 */
package com.tencent.map.ama.bus.cache;

import com.tencent.map.ama.poi.data.Poi;

public class BusPoi extends Poi {
	public int index;
}
