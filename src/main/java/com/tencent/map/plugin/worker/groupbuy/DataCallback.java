/*
 * Receives worker-thread results and turns them into handler messages for GroupBuyListView. Deal
 * pages come through onListLoadedWithTotal. Regions, categories and sorts arrive through the other
 * three methods, and each one stores its list on the host and posts it, or posts its own failure
 * message. The callbacks run on worker threads, so changes to host.deals are posted to the handler
 * rather than made directly.
 */
package com.tencent.map.plugin.worker.groupbuy;

import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.qrom.map.R;

import java.util.ArrayList;

class DataCallback implements ListResultCallback {
    final GroupBuyListView host;

    DataCallback(GroupBuyListView host) {
        this.host = host;
    }

    @Override
    public void onListLoadedWithTotal(int errNo, ArrayList list, int total) {
        // A pending forced reload discards this one result and sends no messages, not even 1004.
        if (this.host.forceReload) {
            this.host.forceReload = false;
            return;
        }
        if (errNo == 0) {
            // a short page means there is nothing more to load
            if (this.host.page != 1 && (list == null || list.size() != 10)) {
                this.host.loading = false;
            }
            if (list != null) {
                // deals is read on the handler's thread, so the page goes into it there, ahead of the messages below
                final boolean firstPage = this.host.page == 1;
                this.host.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (firstPage) {
                            host.deals.clear();
                            host.deals.addAll(list);
                        } else {
                            host.deals.addAll(list);
                        }
                    }
                });
            }
            if (this.host.page == 1) {
                this.host.handler.sendEmptyMessage(1005);
            }
            // An empty or missing first page sends 1009 with true. Any other success sends 1001
            // with false.
            if (this.host.page == 1 && (list == null || (list != null && list.isEmpty()))) {
                this.host.handler.sendMessage(this.host.handler.obtainMessage(1009, true));
            } else {
                this.host.handler.sendMessage(this.host.handler.obtainMessage(1001, false));
            }
        } else if (-2 == errNo) {
            // A non-null, non-empty deals list sends 1009 with false, otherwise true.
            // DealSearchTask reports -2 when it has no location.
            if (this.host.deals != null && (this.host.deals == null || !this.host.deals.isEmpty())) {
                this.host.handler.sendMessage(this.host.handler.obtainMessage(1009, false));
            } else {
                this.host.handler.sendMessage(this.host.handler.obtainMessage(1009, true));
            }
            this.host.getGroupBuyManager().showToast(PluginRes.getIns().getString(2, R.string.plugin_all_noresult));
        } else if (-1 == errNo) {
            if (this.host.deals != null && (this.host.deals == null || !this.host.deals.isEmpty())) {
                this.host.handler.sendMessage(this.host.handler.obtainMessage(1009, false));
            } else {
                this.host.handler.sendMessage(this.host.handler.obtainMessage(1009, true));
            }
            this.host.getGroupBuyManager().showToast(PluginRes.getIns().getString(2, R.string.plugin_all_error));
        } else {
            this.host.handler.sendMessage(this.host.handler.obtainMessage(1009, false));
            this.host.getGroupBuyManager().showToast(PluginRes.getIns().getString(2, R.string.plugin_all_error));
        }
        // Sent after every branch above.
        this.host.handler.sendEmptyMessage(1004);
    }

    @Override
    public void onListLoaded(int errNo, ArrayList list) {
        if (errNo == 0) {
            // The field is set before the message is sent, so the host already holds the regions
            // when the handler receives it.
            this.host.regions = list;
            this.host.handler.sendMessage(this.host.handler.obtainMessage(1002, list));
            return;
        }
        this.host.handler.sendEmptyMessage(1010);
    }

    @Override
    public void onListRefreshed(int errNo, ArrayList list) {
        if (errNo == 0) {
            this.host.categories = list;
            this.host.handler.obtainMessage(1006, list).sendToTarget();
            return;
        }
        this.host.handler.sendEmptyMessage(1011);
    }

    @Override
    public void onListAppended(int errNo, ArrayList list) {
        if (errNo == 0) {
            this.host.sorts = list;
            this.host.handler.obtainMessage(1007, list).sendToTarget();
            return;
        }
        this.host.handler.sendEmptyMessage(1012);
    }
}
