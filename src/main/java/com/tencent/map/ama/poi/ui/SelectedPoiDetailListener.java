/*
 * Drawer callbacks for SinglePoiOverlay's flip card. Showing the card pins its POI to the top of
 * the map with no margin, and hiding it recenters the map on that POI. Dragging up hides the
 * select-point panel and the header, and dragging down resets the panel and shows the header. All
 * callbacks do nothing without a detail view and ignore the indices they receive.
 */
package com.tencent.map.ama.poi.ui;

import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.common.view.DrawerListener;
import com.tencent.map.common.view.SelectPointPanel;

/**
 * Drawer callbacks for SinglePoiOverlay's flip card.
 */
class SelectedPoiDetailListener implements DrawerListener {

    final SinglePoiOverlay overlay;

    SelectedPoiDetailListener(SinglePoiOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onShown(int oldIndex, int newIndex) {
        if (overlay.detailView != null && overlay.detailView.getData() != null) {
            overlay.ajustTop(((Poi) overlay.detailView.getData()).point,0);
        }
    }

    @Override
    public void onHidden(int oldIndex, int newIndex) {
        if (overlay.detailView != null && overlay.detailView.getData() != null) {
            overlay.mMapView.getMapController().animateToCenter(((Poi) overlay.detailView.getData()).point);
        }
    }

    @Override
    public void onDrag(boolean dragUp, int index) {
        if (overlay.detailView != null) {
            SelectPointPanel panel = overlay.detailView.getPanel();
            // Without a panel there is nothing to toggle, so the header is left untouched too.
            if (panel == null) {
                return;
            }
            if (dragUp) {// 往上托
                panel.hide();
                if (overlay.activity != null && overlay.activity.getState() != null) {
                    overlay.activity.getState().hideHeader();
                }
            } else {// 往下沉
                panel.reset();// 让详情页面正常显示
                if (overlay.activity != null && overlay.activity.getState() != null) {
                    overlay.activity.getState().showHeader();
                }
            }
        }
    }

};
