/*
 * Applies a sort chosen in the third tab. The first SortInfo whose display text equals the chosen
 * name supplies sortId, the list restarts at page one, and the handler is asked to update the
 * label with arg1 3. Panels are closed whether or not a match is found.
 */
package com.tencent.map.plugin.worker.groupbuy;

import android.os.Message;

import com.tencent.map.plugin.comm.view.CategoryData;
import com.tencent.map.plugin.comm.view.SelectTreeLikeView;
import com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol.SortInfo;

import java.util.ArrayList;

class SortItemClickListener implements SelectTreeLikeView.onItemClickListener {
    final GroupBuyListView host;

    SortItemClickListener(GroupBuyListView host) {
        this.host = host;
    }

    @Override
    public void onLastSubItemClick(CategoryData data) {
        // host.sorts must already hold the list that DataCallback.onListAppended stored.
        for (SortInfo sub : (ArrayList<SortInfo>) this.host.sorts) {
            if (data.getName().equals(sub.sDisplay)) {
                this.host.sortId = sub.iId;
                this.host.page = 1;
                if (this.host.deals.size() > 0) {
                    this.host.listView.setRefreshing(false);
                } else {
                    this.host.listView.setRefreshing();
                }
                this.host.loading = true;
                this.host.reloadDeals();
                Message msgUpdateLabel = this.host.handler.obtainMessage(1008);
                msgUpdateLabel.arg1 = 3;
                msgUpdateLabel.obj = data.getName();
                this.host.handler.sendMessage(msgUpdateLabel);
                break;
            }
        }
        this.host.hidePanels();
    }
}
