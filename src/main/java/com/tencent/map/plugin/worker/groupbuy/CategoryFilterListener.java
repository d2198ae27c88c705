/*
 * Applies a choice from the first filter tab to rangeLabel and restarts the deal list at page one.
 * It then asks the handler to update the label, sending arg1 1 and the full chosen name, and
 * closes the panels.
 */
package com.tencent.map.plugin.worker.groupbuy;

import android.os.Message;

import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.view.CategoryData;
import com.tencent.map.plugin.comm.view.SelectTreeLikeView;
import com.tencent.qrom.map.R;

class CategoryFilterListener implements SelectTreeLikeView.onItemClickListener {
    final GroupBuyListView host;

    CategoryFilterListener(GroupBuyListView host) {
        this.host = host;
    }

    @Override
    public void onLastSubItemClick(CategoryData data) {
        // An id of 0 clears the label. Other names lose the localized "all" text, which replaceAll
        // reads as a regular expression.
        if (data.getId() == 0) {
            this.host.rangeLabel = "";
        } else {
            this.host.rangeLabel = data.getName().replaceAll(PluginRes.getIns().getString(2, R.string.groupbuy_category_all), "");
        }
        this.host.page = 1;
        // With deals already on screen, the refresh indicator starts without scrolling to the
        // header.
        if (this.host.deals.size() > 0) {
            this.host.listView.setRefreshing(false);
        } else {
            this.host.listView.setRefreshing();
        }
        this.host.loading = true;
        this.host.reloadDeals();
        Message msgUpdateLabel = this.host.handler.obtainMessage(1008);
        msgUpdateLabel.arg1 = 1;
        msgUpdateLabel.obj = data.getName();
        this.host.handler.sendMessage(msgUpdateLabel);
        this.host.hidePanels();
    }
}
