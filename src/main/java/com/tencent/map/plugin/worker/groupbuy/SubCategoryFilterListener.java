/*
 * Applies a choice from the second filter tab to categoryLabel. It then restarts the deal list at
 * page one, asks the handler to update the label with arg1 2 and the full chosen name, and closes
 * the panels.
 */
package com.tencent.map.plugin.worker.groupbuy;

import android.os.Message;

import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.view.CategoryData;
import com.tencent.map.plugin.comm.view.SelectTreeLikeView;
import com.tencent.qrom.map.R;

class SubCategoryFilterListener implements SelectTreeLikeView.onItemClickListener {
    final GroupBuyListView host;

    SubCategoryFilterListener(GroupBuyListView host) {
        this.host = host;
    }

    @Override
    public void onLastSubItemClick(CategoryData data) {
        // An id of 0 clears the label. Other names lose the localized "all" text, which replaceAll
        // reads as a regular expression.
        if (data.getId() == 0) {
            this.host.categoryLabel = "";
        } else {
            this.host.categoryLabel = data.getName().replaceAll(PluginRes.getIns().getString(2, R.string.groupbuy_category_all), "");
        }
        this.host.page = 1;
        if (this.host.deals.size() > 0) {
            this.host.listView.setRefreshing(false);
        } else {
            this.host.listView.setRefreshing();
        }
        this.host.loading = true;
        // Page and loading are set before reloadDeals, so the results are handled as a fresh first
        // page that replaces the list.
        this.host.reloadDeals();
        Message msgUpdateLabel = this.host.handler.obtainMessage(1008);
        msgUpdateLabel.arg1 = 2;
        msgUpdateLabel.obj = data.getName();
        this.host.handler.sendMessage(msgUpdateLabel);
        this.host.hidePanels();
    }
}
