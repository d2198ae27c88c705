/*
 * After the item's picture is laid out, uses its measured size for snapshots, queues the item's
 * routes under its route id and asks the snapshot manager to draw the next one.
 */
package com.tencent.map.plugin.worker.privatetraffic.view;

import android.view.ViewTreeObserver;

class LayoutSnapshotListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PrivateTrafficListItem item;

    LayoutSnapshotListener(PrivateTrafficListItem item) {
        this.item = item;
    }

    public void onGlobalLayout() {
        // Removed first, so this runs once per registration and not on every later layout pass.
        this.item.picture.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // setSize is ignored once both dimensions are non-zero, so later items reuse the first
        // size.
        RouteSnapshotManager.getInstance(this.item.context).setSize(this.item.picture.getMeasuredWidth(), this.item.picture.getMeasuredHeight());
        RouteSnapshotManager.getInstance(this.item.context).addRouteGroup(this.item.routeInfo.getStrRouteId(), this.item.routes);
        RouteSnapshotManager.getInstance(this.item.context).processNextSnapshot();
    }
}
