/*
 * Keeps the map and the screen chrome in step with the drawer state of the current detail page.
 * Showing a page pins its POI near the top of the map, and hiding it recenters the map on that
 * POI. Dragging up resumes the pager's pages and hides the menu button, and in alt mode the
 * header. Dragging down pauses the pages and shows them again. Each callback does nothing while
 * the overlay has no detail view.
 */
package com.tencent.map.ama.poi.ui;

import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.common.view.FilterPanel;
import com.tencent.qrom.map.R;

/**
 * Drawer callbacks for the pages of PoiResultOverlay's detail view.
 */
class PoiDetailListener implements com.tencent.map.common.view.DrawerListener {

    final PoiResultOverlay overlay;

    PoiDetailListener(PoiResultOverlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public void onShown(int oldIndex, int newIndex) {
        if (overlay.detailView != null) {
            FilterPanel page = overlay.detailView.getCurrentPage();
            if(page != null && page.getData() != null && overlay.activity != null) {
                // The top margin keeps the POI clear of the top edge once the page expands. Alt
                // mode pins it flush with a zero margin.
                int marginTop = overlay.activity.getResources().getDimensionPixelOffset(R.dimen.display_bound_margin_min);
                if(overlay.altDetailMode) {
                    marginTop = 0;
                }
                overlay.ajustTop(((Poi) page.getData()).point,marginTop);
            }
            // newIndex is selected only while the pager still sits on oldIndex. This way the
            // callback never pulls a pager that has already been swiped elsewhere.
            if (overlay.detailView.getCurrentIndex() == oldIndex) {
                overlay.detailView.selectPage(newIndex);
            }
        }

    }

    @Override
    public void onHidden(int oldIndex, int newIndex) {
        if (overlay.detailView != null) {
            FilterPanel page = overlay.detailView.getCurrentPage();
            if(page != null && page.getData() != null) {
                // Recenters on whichever POI the current page holds, whether a result, an inner
                // item or the nearby center.
                overlay.mMapView.getMapController().animateToCenter(((Poi) page.getData()).point);
            }
            if (overlay.detailView.getCurrentIndex() == oldIndex) {
                overlay.detailView.notifyPageDeselected(newIndex);
            }
        }

    }

    @Override
    public void onDrag(boolean dragUp, int index) {
        if(overlay.detailView == null) {
            return;
        }
        int currentIndex = overlay.detailView.getCurrentIndex();
        // Drags reported by a page other than the current one are ignored, so pages off screen
        // can't toggle the header or menu.
        if(currentIndex != index) {
            return;
        }
        if (dragUp) {// 往上托
            UserActionStat.statSimpleEvent("map_poi_up");
            // Dragging up expands the details and dismisses any open menu. Dragging down reverses
            // the chrome changes but doesn't reopen the menu.
            overlay.detailView.resumePages();
            if(overlay.activity != null && overlay.activity.getState() != null && currentIndex == index) {
                if(overlay.altDetailMode) {
                    overlay.activity.getState().hideHeader();
                }
                overlay.activity.baseView.hideMenuButton();
                overlay.activity.baseView.dismissMenu();
            }
        } else {// 往下沉
            overlay.detailView.pausePages();
            if(overlay.activity != null && overlay.activity.getState() != null && currentIndex == index) {
                if(overlay.altDetailMode) {
                    overlay.activity.getState().showHeader();
                }
                overlay.activity.baseView.showMenuButton();
            }
        }
    }
};
