/*
 * Drawer listener for a POI detail header that keeps the map and the top controls in step with the
 * drawer. Dragging toward shown hides the header and the category bar, and dragging back shows the
 * header again. When the drawer is fully shown, a world POI's point is kept visible; when it is
 * hidden, the map centres on that point and the category bar comes back.
 */
package com.tencent.map.ama.world;

import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.world.mapDisplay.WorldPoi;
import com.tencent.map.common.view.DrawerListener;

// POI标题栏滑动监听器
class PoiHeaderListener implements DrawerListener {

    final MapStateWorldMap owner;
    final Poi poi;

    PoiHeaderListener(MapStateWorldMap owner, Poi poi) {
        this.owner = owner;
        this.poi = poi;
    }

    @Override
    public void onDrag(boolean show, int offset) {
        if (show) {
            owner.hideHeader();
            owner.hideCategoryBar();
        } else {
            owner.showHeader();
        }
    }

    @Override
    public void onShown(int bottomHeight, int totalHeight) {
        // Only WorldPoi instances move the map; other POIs leave it where it is.
        if (poi instanceof WorldPoi) {
            // 定位打开的Poi
            owner.locator.keepPointVisible(((WorldPoi) poi).point, 0);
        }
    }

    @Override
    public void onHidden(int bottomHeight, int totalHeight) {
        if (poi instanceof WorldPoi) {
            // 定位打开的Poi
            owner.locator.centerOnPoint(((WorldPoi) poi).point);
        }
        // 显示顶部控件栏
        owner.showCategoryBar();
    }
}
