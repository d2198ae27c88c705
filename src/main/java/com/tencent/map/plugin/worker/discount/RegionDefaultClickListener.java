/*
 * Handles a tap on a last-level item of the discount page's filter tree: resets the page's paging,
 * sets the refresh state, stores the item's name as rangeKey and reloads, then posts message 1008
 * with that name and hides the filters.
 */
package com.tencent.map.plugin.worker.discount;

import android.os.Message;

import com.tencent.map.plugin.comm.view.CategoryData;
import com.tencent.map.plugin.comm.view.SelectTreeLikeView;

class RegionDefaultClickListener implements SelectTreeLikeView.onItemClickListener {
    final DiscountPage page;

    RegionDefaultClickListener(DiscountPage discountPage) {
        this.page = discountPage;
    }

    /**
     * Resets paging before refresh(). offset 0 makes the next result recompute maxPage, and page 1
     * makes it replace the item list instead of appending.
     */
    @Override
    public void onLastSubItemClick(CategoryData categoryData) {
        this.page.offset = 0;
        this.page.maxPage = 1;
        this.page.page = 1;
        if (this.page.items.size() > 0) {
            this.page.listView.setRefreshing(false);
        } else {
        	this.page.listView.setRefreshing();
        }
        // The name is stored before refresh() is called.
        this.page.rangeKey = categoryData.getName();
        this.page.refresh();
        // arg1 is 1 and obj carries the same category name.
        Message obtainMessage = this.page.handler.obtainMessage(1008);
        obtainMessage.arg1 = 1;
        obtainMessage.obj = categoryData.getName();
        this.page.handler.sendMessage(obtainMessage);
        this.page.hideFilters();
    }
}
