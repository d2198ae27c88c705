/*
 * Connects the deal list's pull-to-refresh gestures. Pulling down restarts from page one through
 * reloadDeals, and pulling up asks the host for more through requestDeals.
 */
package com.tencent.map.plugin.worker.groupbuy;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.qrom.map.R;

class DealRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final GroupBuyListView host;

    DealRefreshListener(GroupBuyListView host) {
        this.host = host;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        PluginUtil.accumulateUserData("dis_gb_down_re");
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(PluginRes.getIns().getString(2, R.string.groupbuy_location_re), PullToRefreshBase.Mode.PULL_FROM_START);
        // Page and loading are reset before reloadDeals, so DataCallback treats the results as a
        // first page and replaces the list.
        this.host.page = 1;
        this.host.loading = true;
        this.host.reloadDeals();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        this.host.requestDeals();
    }
}
