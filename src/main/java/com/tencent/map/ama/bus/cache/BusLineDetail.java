/*
 * Full data for one bus line: its type name, stops, shape points and map bounds. The bounds start
 * inverted, so they hold no area until their edges are set.
 */
package com.tencent.map.ama.bus.cache;

import android.graphics.Rect;

import java.util.ArrayList;

public class BusLineDetail extends BusLine {
	public String lineTypeName;
	public ArrayList stops = new ArrayList();
	public ArrayList shapePoints = new ArrayList();
	public Rect bounds = new Rect(Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
}
