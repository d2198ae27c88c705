/*
 * Keeps the map in step with swipes in PoiResultOverlay's detail pager. On each page change it
 * first restores any page that the overlay marked in pendingPoiIndex. It then binds the selected
 * POI to its page, moves the camera and the marker focus to that POI, and clears focus on the
 * center overlay. It reads the current search from PoiResultHolder and writes the overlay's
 * pendingPoiIndex and focus. It therefore has to see the same result list the pages were built
 * from.
 */
package com.tencent.map.ama.poi.ui;

import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.data.PoiResultHolder;
import com.tencent.map.ama.poi.data.PoiSearchData;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.common.view.FilterPanel;
import com.tencent.map.common.view.ViewPager;
import com.tencent.qrom.map.R;

import java.util.List;

class PagerPageListener extends ViewPager.PageChangeListener {
    final PoiResultOverlay overlay;
    /**
     * Source value passed to ensureDetailView when the pager was first built; every deferred page
     * update replays it.
     */
    final int actionType;

    PagerPageListener(PoiResultOverlay overlay, int actionType) {
        this.overlay = overlay;
        this.actionType = actionType;
    }

    @Override
    public void onPageSelected(int position) {
        
        if (overlay.detailView != null) {
            UserActionStat.statSimpleEvent("map_poi_pr_h_sw");
            PoiSearchData searchData = PoiResultHolder.instance.getCurrent();
            if (searchData == null || searchData.result == null || searchData.result.pois == null) {
                return;
            }
            List<Poi> poiList = searchData.result.pois;
            // Restores a page that was left showing a center-overlay item or the nearby center.
            // For example, if page 2 showed a tapped inner POI, this calls updatePage(2, ...,
            // pois[2]) and resets the marker to -1 so it fires once.
            if (overlay.pendingPoiIndex > -1 && overlay.pendingPoiIndex < poiList.size()) {
                overlay.detailView.updatePage(overlay.pendingPoiIndex, actionType, poiList.get(overlay.pendingPoiIndex));
                overlay.pendingPoiIndex = -1;
            }
            if (position > -1 && position < poiList.size()) {
                FilterPanel panel = overlay.detailView.getPage(position);
                Poi item = poiList.get(position);
                if (panel != null) {
                    panel.setItemAt(0, item);
                    // The camera and marker move only when the swipe lands on an unfocused result.
                    // When focusItem scrolls the pager to the already focused page, this step is
                    // skipped.
                    if (overlay.mFocusIndex != position) {
                        // An expanded panel pins the point near the top with a minimum margin,
                        // which is zero in alt mode, so the panel doesn't cover it. A panel that
                        // is only showing just centers the point.
                        if (panel.isActive()) {
                            int marginTop = overlay.activity.getResources().getDimensionPixelOffset(R.dimen.display_bound_margin_min);
                            if (overlay.altDetailMode) {
                                marginTop = 0;
                            }
                            overlay.ajustTop(item.point, marginTop);
                        } else if(panel.isShowing()) {
                            overlay.ajustCenter(item.point);
                        }
                        overlay.focusAndAnimate(position);
                    }
                    panel.setSelectListener(overlay.getDetailListener());
                }
                // A swipe always selects a result POI, so any inner center-overlay focus is
                // dropped.
                overlay.focusCenterOverlay(-1);// 附近点击了普通的poi，隐藏中心item
            }
        }
    }
};
