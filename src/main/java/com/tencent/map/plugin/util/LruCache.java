package com.tencent.map.plugin.util;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A size-bounded cache: entries kept in access order, the least recently used dropped once the
 * sum of sizeOf over all entries passes the maximum.
 */
public class LruCache {

	/** Told of an entry just before the cache drops it. */
	public interface PreRemoveCallback {
		void preRemoveCallback(Object key, Object value);
	}

	private final LinkedHashMap map = new LinkedHashMap(16, 0.75f, true);
	private final int maxSize;
	private int size;

	public LruCache(int maxSize) {
		this.maxSize = maxSize;
	}

	/** The size of one entry, in the unit of maxSize; 1 unless overridden. */
	protected int sizeOf(Object key, Object value) {
		return 1;
	}

	public synchronized Object get(Object key) {
		return map.get(key);
	}

	public synchronized Object put(Object key, Object value) {
		size += sizeOf(key, value);
		Object old = map.put(key, value);
		if (old != null) {
			size -= sizeOf(key, old);
		}
		trimToSize();
		return old;
	}

	public synchronized Object remove(Object key) {
		Object old = map.remove(key);
		if (old != null) {
			size -= sizeOf(key, old);
		}
		return old;
	}

	public synchronized void clear() {
		map.clear();
		size = 0;
	}

	/** Iterates over the Map.Entry items, least recently used first. */
	public synchronized Iterator getIterator() {
		return map.entrySet().iterator();
	}

	private void trimToSize() {
		Iterator it = map.entrySet().iterator();
		while (size > maxSize && it.hasNext()) {
			Map.Entry e = (Map.Entry) it.next();
			size -= sizeOf(e.getKey(), e.getValue());
			it.remove();
		}
	}
}
