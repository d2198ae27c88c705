/*
 * Plain holder for one POI category: its id, name and level.
 */
package com.tencent.map.ama.poi.data;

public class PoiCatalog {

	/**
	 * Poi分类id
	 */
	public int code;
	/**
	 * Poi分类名称
	 */
	public String name;
	/**
	 * 分类级別
	 */
	public int level;
}
