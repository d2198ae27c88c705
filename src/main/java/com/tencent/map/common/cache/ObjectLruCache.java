/*
 * Caches objects by key, evicting the least recently used entry; because the map is
 * access-ordered, get reorders it too, which is why every method holds the instance lock.
 */
package com.tencent.map.common.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds at most maxEntries values; adding one more drops the least recently used entry.
 */
public class ObjectLruCache {

    private final LinkedHashMap<Object, Object> map;

    public ObjectLruCache(final int maxEntries) {
        map = new LinkedHashMap<Object, Object>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<Object, Object> eldest) {
                // Checked after each put: with maxEntries 2, putting a and b, reading a, then
                // putting c drops b.
                return size() > maxEntries;
            }
        };
    }

    public synchronized Object get(Object key) {
        return map.get(key);
    }

    public synchronized Object put(Object key, Object value) {
        return map.put(key, value);
    }

    public synchronized void clear() {
        map.clear();
    }
}
