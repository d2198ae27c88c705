/*
 * Keeps the range tab's look in step with the region dropdown. When the dropdown appears, the tab
 * turns light blue and selected; when it hides, the tab returns to neutral grey and unselected.
 * The index argument is not used.
 */
package com.tencent.map.plugin.worker.discount;

import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.view.SelectTreeLikeView;
import com.tencent.qrom.map.R;

/**
 * listen the region dropdown list showing or hiding
 * 
 * @Description :区域列表展示或隐藏事件
 */
class RangeVisibilityListener implements SelectTreeLikeView.onVisibilityChangeListener {
    final DiscountPage page;

    RangeVisibilityListener(DiscountPage discountPage) {
        page = discountPage;
    }

    @Override
    public void onVisiable(int index) {
        page.range.setTextColor(PluginRes.getIns().getColor(3, R.color.plugin_all_text_lightblue));
        page.range.setSelected(true);
    }

    @Override
    public void onInvisiable(int index) {
        page.range.setTextColor(PluginRes.getIns().getColor(3, R.color.plugin_all_text_neutralgrey));
        page.range.setSelected(false);
    }
}
