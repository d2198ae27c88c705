/*
 * Declares one no-argument callback for a change of map centre.
 */
package com.tencent.map.ama.basemap;

public interface CenterChangeListener {
    void onCenterChanged();
}
