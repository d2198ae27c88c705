/*
 * Callback for discount searches. It updates the DiscountPage's paging and list fields and posts
 * numbered messages to the page's handler, so the screen work happens on that handler's thread.
 * Status 0 stores the results. Status -2 shows a no-result toast. Status -1 and any other status
 * show an error toast. Apart from a discarded result, every call ends by posting 1004.
 */
package com.tencent.map.plugin.worker.discount;

import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.qrom.map.R;


class SearchResultHandler implements DiscountCallback {
    final DiscountPage page;

    SearchResultHandler(DiscountPage discountPage) {
        this.page = discountPage;
    }

    @Override
    public void onDiscountLoaded(int status, DiscountResult discountResult, int total) {
        this.page.hideProgress();
        this.page.loading = false;
        // When ready is set, one result is dropped and the flag is cleared. Progress and loading
        // are still reset, but no message is posted, not even 1004.
        if (this.page.ready) {
            this.page.ready = false;
            return;
        }
        if (status == 0) {
            // offset 0 marks the first response of a new query, and total is the total count. With 10
            // per page, 25 results give maxPage 3, 30 give 3, and 31 give 4.
            if (this.page.offset == 0) {
                this.page.offset = total;
                this.page.maxPage = this.page.offset % 10 == 0 ? this.page.offset / 10 : (this.page.offset / 10) + 1;
                this.page.page = 1;
                this.page.sortSupported = discountResult.recommendEnabled;
                this.page.catalogs = discountResult.subcatalogs;
                this.page.sorts = discountResult.sorts;
                this.page.distance = discountResult.radius;
                this.page.handler.sendEmptyMessage(1002);
                this.page.handler.sendEmptyMessage(1006);
                this.page.handler.sendEmptyMessage(1007);
            }
            // Page 1 replaces the list and later pages append. For example, page 2 with 10 pois
            // grows a 10-item list to 20.
            if (discountResult.pois != null) {
                if (this.page.page == 1) {
                    this.page.items.clear();
                    this.page.items.addAll(discountResult.pois);
                } else {
                    this.page.items.addAll(discountResult.pois);
                }
            }
            // Message 1005 is posted for every first-page success, even when the result has no
            // pois.
            if (this.page.page == 1) {
                this.page.handler.sendEmptyMessage(1005);
            }
            // A missing or empty poi list posts 1009 with true. Otherwise 1001 is posted with
            // false.
            if (discountResult == null || (discountResult != null && (discountResult.pois == null || discountResult.pois.isEmpty()))) {
                this.page.handler.sendMessage(this.page.handler.obtainMessage(1009, true));
            } else {
                this.page.handler.sendMessage(this.page.handler.obtainMessage(1001, false));
            }
        } else if (-2 == status) {
            // The 1009 argument is true only when nothing is loaded yet, so a failure on a later
            // page keeps the earlier pages shown.
            if (this.page.items == null || (this.page.items != null && this.page.items.isEmpty())) {
                this.page.handler.sendMessage(this.page.handler.obtainMessage(1009, true));
            } else {
                this.page.handler.sendMessage(this.page.handler.obtainMessage(1009, false));
            }
            this.page.getManager().showToast(PluginRes.getIns().getString(3, R.string.plugin_all_noresult));
        } else if (-1 == status) {
            if (this.page.items == null || (this.page.items != null && this.page.items.isEmpty())) {
                this.page.handler.sendMessage(this.page.handler.obtainMessage(1009, true));
            } else {
                this.page.handler.sendMessage(this.page.handler.obtainMessage(1009, false));
            }
            this.page.getManager().showToast(PluginRes.getIns().getString(3, R.string.plugin_all_error));
        } else {
            this.page.getManager().showToast(PluginRes.getIns().getString(3, R.string.plugin_all_error));
        }
        this.page.handler.sendEmptyMessage(1004);
    }
}
