/*
 * Posted to the UI thread by NavLocationObserver through runOnUiThread, it redraws the owner's
 * shared bubble view at the new point.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.plugin.comm.PluginUtil;

class BubbleShowRunnable implements Runnable {

    final NavLocationObserver parent;

    final GeoPoint point;

    BubbleShowRunnable(NavLocationObserver parent, GeoPoint point) {
        this.parent = parent;
        this.point = point;
    }

    @Override
    public void run() {
        PluginUtil.showBubble(parent.owner.bubbleView, point, null);
    }

}
