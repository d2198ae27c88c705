/*
 * Opens the detail screen for a tapped deal. It passes the deal's H5 page address and title as the
 * "url" and "title" extras that GroupBuyDetailState.initStateView reads.
 */
package com.tencent.map.plugin.worker.groupbuy;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol.DealDetailInfo;

class DealItemClickListener implements AdapterView.OnItemClickListener {
    final GroupBuyListView host;

    DealItemClickListener(GroupBuyListView host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // While a filter panel is open, a tap only closes it and opens no deal.
        if (this.host.isPanelShowing()) {
            this.host.togglePanel(-1);
            return;
        }
        PluginUtil.accumulateUserData("dis_gb_item_c");
        DealDetailInfo deal = (DealDetailInfo) parent.getAdapter().getItem(position);
        // A null adapter item is ignored, though the usage count above has already been added.
        if (deal != null) {
            Intent args = new Intent();
            args.putExtra("url", deal.sDeal_h5_url);
            args.putExtra("title", deal.sTitle);
            this.host.getGroupBuyManager().changeState(259, args);
        }
    }
}
