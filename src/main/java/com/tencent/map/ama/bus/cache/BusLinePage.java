/*
 * One page of line search results, together with the query that produced it.
 */
package com.tencent.map.ama.bus.cache;

import com.tencent.map.service.bus.BusLinesSearchParam;

import java.util.List;

public class BusLinePage {
	public BusLinesSearchParam query;
	public int total;
	public List items;
}
