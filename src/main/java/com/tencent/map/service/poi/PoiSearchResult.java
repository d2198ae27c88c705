/*
 * Pairs a POI search param with its result: type holds one of the RESULT_TYPE codes, and result is
 * an untyped payload set from the constructor or directly.
 */
package com.tencent.map.service.poi;

public class PoiSearchResult {

	/**
	 * -1 marks no result; the others are distinct codes from 0 to 7.
	 */
	public static final int RESULT_TYPE_NONE = -1;
	public static final int RESULT_TYPE_POI = 0;
	public static final int RESULT_TYPE_ROUTE = 1;
	public static final int RESULT_TYPE_QC = 2;
	public static final int RESULT_TYPE_CITY = 3;
	public static final int RESULT_TYPE_BUSLINE = 4;
	public static final int RESULT_TYPE_FOLD = 5;
	public static final int RESULT_TYPE_AREA = 6;
	public static final int RESULT_TYPE_DISCOUNT = 7;

	public AbstractPoiSearchParam searchParam;
	public int type;
	public Object result;

	public PoiSearchResult() {
		super();
	}

	public PoiSearchResult(AbstractPoiSearchParam searchParam, int type, Object result) {
		super();
		this.searchParam = searchParam;
		this.type = type;
		this.result = result;
	}
}
