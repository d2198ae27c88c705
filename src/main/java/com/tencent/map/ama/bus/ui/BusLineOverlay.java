/*
 * Map overlay whose tap is first handled by the superclass. A tap that hits nothing hides the
 * shared MapOverlay popup, but only when its extra is this overlay's MapStateBusLines.
 */
package com.tencent.map.ama.bus.ui;

import com.tencent.map.ama.core.engine.projection.ScreenProjection;
import com.tencent.map.common.view.MapOverlay;
import com.tencent.map.model.SimpleElementOverlay;

class BusLineOverlay extends SimpleElementOverlay {
    final MapStateBusLines lines;

    BusLineOverlay(MapStateBusLines lines) {
        this.lines = lines;
    }

    @Override
    public synchronized boolean onTap(ScreenProjection projection, float x, float y) {
        boolean onTap = super.onTap(projection, x, y);
        if (!onTap && MapOverlay.getInstance().getExtra() == this.lines) {
            MapOverlay.getInstance().hide();
        }
        return onTap;
    }
}
