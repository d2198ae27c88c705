/*
 * Handles taps on discount rows. While any filter dropdown is open, a tap only closes them.
 * Otherwise it counts the tap and reads the Poi at that position from the adapter. When that Poi
 * is present, it asks the state manager to switch to state 258, passing the Poi's name as title
 * and a coupon page URL that carries the Poi's uid.
 */
package com.tencent.map.plugin.worker.discount;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.plugin.comm.PluginUtil;

/** discount item click listener */
class DiscountItemClickListener implements AdapterView.OnItemClickListener {
    final DiscountPage page;

    DiscountItemClickListener(DiscountPage discountPage) {
        page = discountPage;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (page.isFilterShown()) {
            page.showFilter(-1);
        } else {
            PluginUtil.accumulateUserData("dis_yh_i_c");
            Poi discountItem = (Poi) parent.getAdapter().getItem(position);
            if (discountItem != null) {

                // 进入下一个状态的页面，并传递参数
                Intent intent = new Intent();

                // The uid goes into the pid query parameter: a uid of 123 gives a URL ending in
                // ?pid=123.
                intent.putExtra("url", "http://coupon.example/app/poi/couponv1.html" + "?pid="
                        + discountItem.uid);
                intent.putExtra("title", discountItem.name);

                page.getManager().changeState(258, intent);
            }
        }
    }

}
