/*
 * Receives the result code and the updated POI when a picked-point search ends.
 */
package com.tencent.map.ama.poisearch;

import com.tencent.map.ama.poi.data.Poi;

/**
 * 搜索到选定点数据后的回调
 */
public interface PickedPoiListener {
	void onPoiUpdated(int resultCode, Poi poi);
}
