/*
 * Holds the keyword, category, range, country and city for a lookup; getUrl and toByteArray both
 * return null.
 */
package com.tencent.map.ama.world.mapDisplay;

import com.tencent.map.service.poi.AbstractPoiSearchParam;

public class PoiSearchRequest extends AbstractPoiSearchParam {
	
	public String keyword2;
	public String category;
	public int range;
	public String country;
	public String city2;

	@Override
	public String getUrl() {
		return null;
	}

	@Override
	public byte[] toByteArray() {
		return null;
	}
}
