/*
 * Holds one shared list of result items behind methods synchronized on the instance. setItems
 * replaces the contents, and getItems returns at most maxCount leading items.
 */
package com.tencent.map.ama.world.mapDisplay.cache;

import java.util.ArrayList;
import java.util.List;

/**
 * 此缓存会单独存在一份
 */
public class ResultCache {
	/** 列表数据 */
	private List items = null;

	private static ResultCache instance = null;

	private ResultCache() {
		items = new ArrayList();
	}

	public static ResultCache getInstance() {
		if (instance == null) {
			instance = new ResultCache();
		}
		return instance;
	}

	public synchronized void setItems(List items) {
		if (this.items == null) {
			this.items = new ArrayList();
		}
		this.items.clear();
		this.items.addAll(items);
	}

	public synchronized List getItems(int maxCount) {
		List dataCopy = items;
		if (items != null && maxCount > 0) {
			// With 3 items and maxCount 5 the end is min(5, 3) = 3. A maxCount of 0 or less
			// returns the stored list itself, and a subList result is a view backed by it, not a
			// copy.
			int end = Math.min(maxCount, items.size());
			dataCopy = items.subList(0, end);
		}
		return dataCopy;
	}

	public synchronized void clear() {
		if (items != null) {
			items.clear();
		}
	}
}
