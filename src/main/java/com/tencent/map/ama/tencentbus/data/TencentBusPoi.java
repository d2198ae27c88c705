/*
 * A Poi that also carries a list, mStations, initially empty.
 */
package com.tencent.map.ama.tencentbus.data;

import com.tencent.map.ama.poi.data.Poi;

import java.util.ArrayList;

public class TencentBusPoi extends Poi {

	public ArrayList mStations = new ArrayList();

}
