package com.tencent.map.ama.world;

import java.util.Comparator;

// POI覆盖物排序比较器
class MarkerComparator implements Comparator {

    final MapStateWorldMap owner;

    MarkerComparator(MapStateWorldMap owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object paramObject1, Object paramObject2) {
        // Both arguments must be PoiSortEntry or the cast throws.
        return this.compareEntries((MapStateWorldMap.PoiSortEntry) paramObject1, (MapStateWorldMap.PoiSortEntry) paramObject2);
    }

    /**
     * Ascending by distance; equal distances return 0, and a NaN distance compares equal to
     * everything.
     */
    public int compareEntries(MapStateWorldMap.PoiSortEntry paramPoiSortEntry1, MapStateWorldMap.PoiSortEntry paramPoiSortEntry2) {
        if (paramPoiSortEntry1.distance > paramPoiSortEntry2.distance)
            return 1;
        if (paramPoiSortEntry1.distance < paramPoiSortEntry2.distance)
            return -1;
        return 0;
    }
}
