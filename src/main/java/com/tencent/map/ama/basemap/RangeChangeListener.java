/*
 * Declares one no-argument callback for a change of map range.
 */
package com.tencent.map.ama.basemap;

public interface RangeChangeListener {
    void onRangeChanged();
}
