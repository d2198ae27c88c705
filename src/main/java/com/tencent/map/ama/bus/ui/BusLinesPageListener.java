/*
 * Runs on each page change of the MapStateBusLines detail view. It rebinds the current
 * FilterPanel's line to slot 0 and sets the bottom panel as its select listener. It then draws
 * that line's route from the cached detail, or requests the detail when none is cached.
 */
package com.tencent.map.ama.bus.ui;

import com.tencent.map.ama.bus.cache.BusLine;
import com.tencent.map.ama.bus.cache.BusLineCache;
import com.tencent.map.ama.bus.cache.BusLineDetail;
import com.tencent.map.common.view.FilterPanel;
import com.tencent.map.common.view.ViewPager;

class BusLinesPageListener extends ViewPager.PageChangeListener {
    final MapStateBusLines lines;

    BusLinesPageListener(MapStateBusLines lines) {
        this.lines = lines;
    }

    @Override
    public void onPageSelected(int position) {
        FilterPanel filterPanel = this.lines.detailView.getCurrentPage();
        if (filterPanel != null) {
            filterPanel.setItemAt(0, filterPanel.getData());
            filterPanel.updateItem(0, filterPanel.getData());
            filterPanel.setSelectListener(this.lines.getBottomPanel());
        }
        // stopIndex is set even when no page exists; BusStationTapListener reads it as the index
        // into the cached page's items.
        this.lines.stopIndex = position;
        if (filterPanel == null) {
            return;
        }
        BusLineDetail detail = BusLineCache.getInstance().getDetail(((BusLine) filterPanel.getData()).uid);
        if (detail != null) {
            this.lines.drawRoute(detail);
        } else {
            this.lines.searchLineDetail((BusLine) filterPanel.getData());
        }
    }
}
