/*
 * A bus POI that also lists the lines serving it.
 */
package com.tencent.map.ama.bus.cache;

import java.util.ArrayList;

public class BusStation extends BusPoi {
	public ArrayList<BusLine> lines = new ArrayList<BusLine>();
	public ArrayList exits;
}
