/*
 * Keeps the sort tab's look in step with the sort dropdown. When the dropdown appears, the tab
 * turns light blue and selected; when it hides, the tab returns to neutral grey and unselected.
 * The index argument is not used.
 */
package com.tencent.map.plugin.worker.discount;

import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.view.SelectTreeLikeView;
import com.tencent.qrom.map.R;

/**
 * listen the sort dropdown list showing or hiding
 * 
 * @Description :排序列表展示或隐藏事件
 */
class SortVisibilityListener implements SelectTreeLikeView.onVisibilityChangeListener {
    final DiscountPage page;

    SortVisibilityListener(DiscountPage discountPage) {
        page = discountPage;
    }

    @Override
    public void onVisiable(int index) {
        page.sort.setTextColor(PluginRes.getIns().getColor(3,R.color.plugin_all_text_lightblue));
        page.sort.setSelected(true);
    }

    @Override
    public void onInvisiable(int index) {
        page.sort.setTextColor(PluginRes.getIns().getColor(3,R.color.plugin_all_text_neutralgrey));
        page.sort.setSelected(false);
    }
}
