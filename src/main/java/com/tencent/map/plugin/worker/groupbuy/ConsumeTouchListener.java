/*
 * Touch listener that swallows every touch event by returning true, so touches on the view it is
 * attached to go no further.
 */
package com.tencent.map.plugin.worker.groupbuy;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
    final GroupBuyListView owner;

    ConsumeTouchListener(GroupBuyListView groupbuylistview)
    {
        this.owner = groupbuylistview;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        return true;
    }
}
