/*
 * Runs one deal search near the current location on a worker thread and reports it through
 * onListLoadedWithTotal. Without a location it reports -2 with no list.
 */
package com.tencent.map.plugin.worker.groupbuy;

import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol.SCSearchDealsRsp;

class DealSearchTask implements Runnable {
    final String category;
    final ListResultCallback callback;
    final GroupBuyStateManager manager;
    final int page;
    final int pageSize;
    final String sort;

    DealSearchTask(GroupBuyStateManager manager, ListResultCallback callback, String category, String sort, int page, int pageSize) {
        this.manager = manager;
        this.callback = callback;
        this.category = category;
        this.sort = sort;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public void run() {
        // The fetched location is also stored on the shared manager.
        this.manager.location = PluginUtil.getCurrentLocation();
        if (this.manager.location != null) {
            float latitude = (float) this.manager.location.latitude;
            float longitude = (float) this.manager.location.longitude;
            SCSearchDealsRsp dealsRsp = DealRequestManager.getInstance().searchDeals(latitude, longitude, "", this.category, this.sort, this.page, this.pageSize);
            // a newer search has replaced this one
            if (!Thread.interrupted()) {
                this.callback.onListLoadedWithTotal(dealsRsp.getIErrNo(), dealsRsp.getVDeals(), dealsRsp.getITotal_count());
                return;
            }
            return;
        }
        this.callback.onListLoadedWithTotal(-2, null, 0);
    }
}
