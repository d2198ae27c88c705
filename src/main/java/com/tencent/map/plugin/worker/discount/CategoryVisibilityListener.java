/*
 * Keeps the category tab's look in step with the type dropdown. When the dropdown appears, the tab
 * turns light blue and selected; when it hides, the tab goes back to neutral grey and unselected.
 * The index argument is not used.
 */
package com.tencent.map.plugin.worker.discount;

import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.view.SelectTreeLikeView;
import com.tencent.qrom.map.R;

/**
 * 触发分类监听
 *
 */
class CategoryVisibilityListener implements SelectTreeLikeView.onVisibilityChangeListener {
    final DiscountPage page;

    CategoryVisibilityListener(DiscountPage discountPage) {
        page = discountPage;
    }

    @Override
    public void onVisiable(int index) {
        page.category.setTextColor(PluginRes.getIns().getColor(3,R.color.plugin_all_text_lightblue));
        page.category.setSelected(true);
    }

    @Override
    public void onInvisiable(int index) {
        page.category.setTextColor(PluginRes.getIns().getColor(3,R.color.plugin_all_text_neutralgrey));
        page.category.setSelected(false);
    }
}
