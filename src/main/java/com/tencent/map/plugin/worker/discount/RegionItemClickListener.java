/*
 * Handles a leaf pick in the region filter tree of the discount page. It resets the page's paging,
 * stores the picked name as the range key and reloads. It then posts the name to the page's
 * handler and closes the filters.
 */
package com.tencent.map.plugin.worker.discount;

import android.os.Message;

import com.tencent.map.plugin.comm.view.CategoryData;
import com.tencent.map.plugin.comm.view.SelectTreeLikeView;

class RegionItemClickListener implements SelectTreeLikeView.onItemClickListener {
    final DiscountPage page;

    RegionItemClickListener(DiscountPage discountPage) {
        this.page = discountPage;
    }

    /**
     * Same reset as the other category listener. offset 0 and page 1 make the next result start a
     * fresh list and recompute maxPage.
     */
    @Override
    public void onLastSubItemClick(CategoryData categoryData) {
        this.page.offset = 0;
        this.page.maxPage = 1;
        this.page.page = 1;
        // Which refreshing call is used depends on whether rows are already on screen; both happen
        // before the reload.
        if (this.page.items.size() > 0) {
            this.page.listView.setRefreshing(false);
        } else {
        	this.page.listView.setRefreshing();
        }
        // This is set before refresh() so the reload queries with the newly picked region name.
        this.page.rangeKey = categoryData.getName();
        this.page.refresh();
        Message obtainMessage = this.page.handler.obtainMessage(1008);
        obtainMessage.arg1 = 1;
        obtainMessage.obj = categoryData.getName();
        this.page.handler.sendMessage(obtainMessage);
        this.page.hideFilters();
    }
}
