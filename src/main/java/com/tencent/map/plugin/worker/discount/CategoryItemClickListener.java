/*
 * Reacts to a leaf pick in the category dropdown of DiscountPage. It rewinds paging to page one
 * and starts the list's refresh indicator. It stores the picked name as the catalog filter and
 * reloads. It then queues message 1008 with arg1 2 so the page's handler relabels the category
 * tab, and closes every dropdown.
 */
package com.tencent.map.plugin.worker.discount;

import android.os.Message;

import com.tencent.map.plugin.comm.view.CategoryData;
import com.tencent.map.plugin.comm.view.SelectTreeLikeView;

/**
 * 优惠类型项目点击事件
 * 
 * handles the click event for discount categories
 * 
 * @Description :handles the click event for discount categories
 */
class CategoryItemClickListener implements SelectTreeLikeView.onItemClickListener {
    final DiscountPage page;

    CategoryItemClickListener(DiscountPage discountPage) {
        page = discountPage;
    }

    @Override
    public void onLastSubItemClick(CategoryData attachData) {
        // 重新加载
        page.offset = 0;
        page.maxPage = 1;
        page.page = 1;

        // 开始刷新
        if (page.items.size() > 0) {
            // With rows already shown, the indicator starts without scrolling the list to it; an
            // empty list uses the scrolling form.
            page.listView.setRefreshing(false);
        } else {
            page.listView.setRefreshing();
        }

        // 当前所选的类型名称，并重新加载
        page.catalogName = attachData.getName();
        // The reload starts before the label changes, because the 1008 message is only handled
        // after this method returns.
        page.refresh();

        // 更新类型显示
        Message msg = page.handler.obtainMessage(1008);
        msg.arg1 = 2;
        msg.obj = attachData.getName();
        page.handler.sendMessage(msg);

        // 隐藏列表
        page.hideFilters();
    }
}
