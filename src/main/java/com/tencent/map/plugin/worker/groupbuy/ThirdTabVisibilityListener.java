/*
 * Keeps the third tab's label, sortView, in step with its drop-down panel. While the panel is
 * visible the label is light blue and selected. When the panel hides, the label goes back to
 * neutral grey and unselected. The panel index passed in is not used.
 */
package com.tencent.map.plugin.worker.groupbuy;

import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.view.SelectTreeLikeView;
import com.tencent.qrom.map.R;

class ThirdTabVisibilityListener implements SelectTreeLikeView.onVisibilityChangeListener {
    final GroupBuyListView host;

    ThirdTabVisibilityListener(GroupBuyListView host) {
        this.host = host;
    }

    @Override
    public void onVisiable(int parentIndex) {
        this.host.sortView.setTextColor(PluginRes.getIns().getColor(2, R.color.plugin_all_text_lightblue));
        this.host.sortView.setSelected(true);
    }

    @Override
    public void onInvisiable(int parentIndex) {
        this.host.sortView.setTextColor(PluginRes.getIns().getColor(2, R.color.plugin_all_text_neutralgrey));
        this.host.sortView.setSelected(false);
    }
}
