/*
 * Connects the list's two pull gestures to DiscountPage paging. A pull down shows the relocation
 * label, resets offset, maxPage and page to their start values and reloads page one. A pull up
 * calls loadPage for the page after the last loaded one; loadPage skips the call while a load is
 * pending or when page is past maxPage.
 */
package com.tencent.map.plugin.worker.discount;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.qrom.map.R;

/** discount list refresh listener, handles pull down and up refresh list (loading more data) */
class DiscountRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final DiscountPage page;

    DiscountRefreshListener(DiscountPage discountPage) {
        page = discountPage;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // 更新下拉提示文字
        page.listView.getLoadingLayoutProxy().setLastUpdatedLabel(
                PluginRes.getIns().getString(3, R.string.discount_location_re), PullToRefreshBase.Mode.PULL_FROM_START);

        // 重新加载
        page.offset = 0;
        page.maxPage = 1;
        page.page = 1;
        page.refresh();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // 加载更多数据
        page.loadPage();

    }

}
