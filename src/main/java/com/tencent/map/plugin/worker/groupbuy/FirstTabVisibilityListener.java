/*
 * Keeps the first tab's label, rangeView, in step with its drop-down panel. While the panel is
 * visible the label is light blue and selected. When the panel hides, the label goes back to
 * neutral grey and unselected. The panel index passed in is not used.
 */
package com.tencent.map.plugin.worker.groupbuy;

import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.view.SelectTreeLikeView;
import com.tencent.qrom.map.R;

class FirstTabVisibilityListener implements SelectTreeLikeView.onVisibilityChangeListener {
    final GroupBuyListView host;

    FirstTabVisibilityListener(GroupBuyListView host) {
        this.host = host;
    }

    @Override
    public void onVisiable(int parentIndex) {
        this.host.rangeView.setTextColor(PluginRes.getIns().getColor(2, R.color.plugin_all_text_lightblue));
        this.host.rangeView.setSelected(true);
    }

    @Override
    public void onInvisiable(int parentIndex) {
        this.host.rangeView.setTextColor(PluginRes.getIns().getColor(2, R.color.plugin_all_text_neutralgrey));
        this.host.rangeView.setSelected(false);
    }
}
