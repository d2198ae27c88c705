package com.tencent.map.ama.basemap;

public interface DimensionalChangedListener {
    /**
     * @param is3D whether the map is now tilted (3D)
     * @param immediate whether the change was applied without animation
     */
    void onDimensionalChanged(boolean is3D, boolean immediate);
}
