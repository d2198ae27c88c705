/*
 * Takes a refreshed bus line detail for MapStateBusLines. On result 0 with a non-null detail, it
 * caches the detail, redraws the route and rebinds the current line to slot 0 of the current
 * detail page.
 */
package com.tencent.map.ama.bus.ui;

import com.tencent.map.ama.bus.cache.BusLineCache;
import com.tencent.map.ama.bus.cache.BusLineDetail;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.Listener;
import com.tencent.map.common.view.FilterPanel;

class BusLineUpdateListener implements Listener {
    final MapStateBusLines lines;

    BusLineUpdateListener(MapStateBusLines lines) {
        this.lines = lines;
    }

    @Override
    public void onResult(int id, int result, Object obj) {
        if (result == 0 && obj != null) {
            BusLineDetail detail = (BusLineDetail) obj;
            // Replies for any other uid, or arriving with no current line or an empty uid, are
            // dropped, so a late reply never redraws a different line.
            if (this.lines.currentLine != null && !StringUtil.isEmpty(this.lines.currentLine.uid) && this.lines.currentLine.uid.equals(detail.uid)) {
                BusLineCache.getInstance().putDetail(detail);
                this.lines.drawRoute(detail);
                FilterPanel filterPanel = this.lines.detailView.getCurrentPage();
                if (filterPanel != null) {
                    filterPanel.setItemAt(0, this.lines.currentLine);
                }
            }
        }
    }
}
