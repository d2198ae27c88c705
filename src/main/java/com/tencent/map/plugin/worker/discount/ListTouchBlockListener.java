/*
 * Consumes every touch event on the view it is set on, the discount list's root, by returning
 * true, so none reaches views behind it.
 */
package com.tencent.map.plugin.worker.discount;

import android.view.MotionEvent;
import android.view.View;

/**
 * 列表页触摸监听，消费所有触摸事件
 * 
 * @Description :touch listener for listview
 */
class ListTouchBlockListener implements View.OnTouchListener {
    final DiscountPage page;

    ListTouchBlockListener(DiscountPage discountPage) {
        page = discountPage;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 把事件全部屏蔽掉
        return true;
    }

}
