/*
 * Drawer listener that moves the map around the owner's POI. When the drawer is fully shown, it
 * keeps the point visible below the owner's top height; when the drawer is hidden, it centres the
 * map on the point.
 */
package com.tencent.map.ama.world;

import com.tencent.map.common.view.DrawerListener;

// POI详情滑动监听器
class SinglePoiScrollListener implements DrawerListener {

    final MapStateWorldMapSinglePoi owner;

    SinglePoiScrollListener(MapStateWorldMapSinglePoi owner) {
        this.owner = owner;
    }

    @Override
    public void onDrag(boolean show, int offset) {

    }

    @Override
    public void onShown(int bottomHeight, int totalHeight) {

        // If either the locator or the poi is null, the map does not move.
        if (owner.locator != null && owner.poi != null) {
            owner.locator.keepPointVisible(owner.poi.point, owner.getTopHeight());
        }
    }

    @Override
    public void onHidden(int bottomHeight, int totalHeight) {
        if (owner.locator != null && owner.poi != null) {
            owner.locator.centerOnPoint(owner.poi.point);
        }
    }
}
