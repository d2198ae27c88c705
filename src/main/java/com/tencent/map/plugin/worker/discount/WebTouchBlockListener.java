/*
 * Consumes every touch event on the detail view it is set on by returning true, so none reaches
 * views behind it.
 */
package com.tencent.map.plugin.worker.discount;

import android.view.MotionEvent;
import android.view.View;

/**
 * 详情页触摸监听，消费所有触摸事件
 */
class WebTouchBlockListener implements View.OnTouchListener {
    final DiscountDetailView owner;

    WebTouchBlockListener(DiscountDetailView detailView) {
        owner = detailView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 把事件全部屏蔽掉
        return true;
    }

}
