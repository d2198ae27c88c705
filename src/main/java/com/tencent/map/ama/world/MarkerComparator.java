/*
 * Comparator that orders POI sort entries by ascending distance for sorting marker overlays.
 */
package com.tencent.map.ama.world;

import java.util.Comparator;

// POI覆盖物排序比较器
class MarkerComparator implements Comparator {

    final MapStateWorldMap owner;

    MarkerComparator(MapStateWorldMap owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // This is a raw Comparator, so both arguments must be PoiSortEntry or the cast throws
        // ClassCastException.
        return this.compareEntries((MapStateWorldMap.PoiSortEntry) o1, (MapStateWorldMap.PoiSortEntry) o2);
    }

    /**
     * Equal distances return 0, so a stable sort keeps their earlier order.
     */
    public int compareEntries(MapStateWorldMap.PoiSortEntry entry1, MapStateWorldMap.PoiSortEntry entry2) {
        if (entry1.distance > entry2.distance)
            return 1;
        if (entry1.distance < entry2.distance)
            return -1;
        return 0;
    }
}
