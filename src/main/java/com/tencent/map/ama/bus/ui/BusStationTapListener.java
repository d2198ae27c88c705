/*
 * Turns a tap on a map element into a stop tip. It takes the line at stopIndex in the cached page
 * at pageIndex, looks up that line's cached detail and shows the stop at the tapped index.
 */
package com.tencent.map.ama.bus.ui;

import com.tencent.map.ama.bus.cache.BusLine;
import com.tencent.map.ama.bus.cache.BusLineCache;
import com.tencent.map.ama.bus.cache.BusLineDetail;
import com.tencent.map.ama.bus.cache.BusLinePage;
import com.tencent.map.ama.bus.cache.BusPoi;
import com.tencent.map.model.ElementAdapter;
import com.tencent.map.model.ElementOverlay;
import com.tencent.map.model.MapElement;

class BusStationTapListener implements ElementOverlay.ItemClickListener {
    final MapStateBusLines lines;

    BusStationTapListener(MapStateBusLines lines) {
        this.lines = lines;
    }

    @Override
    public void onItemClick(ElementAdapter elementAdapter, MapElement mapElement, int index) {
        BusLinePage page = BusLineCache.getInstance().getPage(this.lines.pageIndex);
        if (page != null && page.items != null) {
            BusLine busLine2 = (BusLine) page.items.get(this.lines.stopIndex);
            if (busLine2 != null) {
                BusLineDetail detail = BusLineCache.getInstance().getDetail(busLine2.uid);
                // Nothing is shown unless the detail has stops and index lies from 0 to size minus
                // one; with 3 stops, index 3 is ignored.
                if (detail != null && detail.stops != null && detail.stops.size() > index && index >= 0) {
                    this.lines.showStopTips((BusPoi) detail.stops.get(index));
                }
            }
        }
    }
}
