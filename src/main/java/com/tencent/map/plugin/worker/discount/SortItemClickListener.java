/*
 * Reacts to a pick in the sort dropdown. It rewinds paging to page one and always starts the
 * refresh indicator without scrolling, whatever the row count. It looks up the picked description
 * in the page's sorts, reloads with the matching sort type, queues message 1008 with arg1 3 to
 * relabel the sort tab and store the hint, and closes the dropdowns.
 */
package com.tencent.map.plugin.worker.discount;

import android.os.Message;

import com.tencent.map.ama.poi.data.Sort;
import com.tencent.map.plugin.comm.view.CategoryData;
import com.tencent.map.plugin.comm.view.SelectTreeLikeView;

import java.util.ArrayList;

/**
 * 排序类型项目点击事件
 * 
 * handles the click event for sort categories
 * 
 * @Description :handles the click event for sort categories
 */
class SortItemClickListener implements SelectTreeLikeView.onItemClickListener {
    final DiscountPage page;

    SortItemClickListener(DiscountPage discountPage) {
        page = discountPage;
    }

    @Override
    public void onLastSubItemClick(CategoryData data) {
        // 重新加载
        page.offset = 0;
        page.maxPage = 1;
        page.page = 1;

        // 开始刷新
        page.listView.setRefreshing(false);

        // 当前所选的排序类型，并重新加载
        for (final Sort sort : (ArrayList<Sort>) page.sorts) {
            // If several sorts share a desc, the last match wins; if none matches, sortType keeps
            // its previous value.
            if (sort.desc.equals(data.getName())) {
                page.sortType = sort.stype;
            }
        }
        page.refresh();

        // 更新排序显示
        Message msg = page.handler.obtainMessage(1008);
        msg.arg1 = 3;
        msg.obj = data.getName();
        page.handler.sendMessage(msg);

        // 隐藏列表
        page.hideFilters();
    }
}
