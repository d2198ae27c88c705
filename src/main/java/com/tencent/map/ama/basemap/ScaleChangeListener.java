/*
 * Declares one no-argument callback for a change of scale level.
 */
package com.tencent.map.ama.basemap;

public interface ScaleChangeListener {
    void onScaleLevelChanged();
}
