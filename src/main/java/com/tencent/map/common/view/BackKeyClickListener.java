/*
 * Click listener that forwards any click on its view to the held MapStateSelectPoint's onBackKey
 * handler.
 */
package com.tencent.map.common.view;

import android.view.View;

class BackKeyClickListener implements View.OnClickListener{
    final MapStateSelectPoint point;

    BackKeyClickListener(MapStateSelectPoint point) {
        this.point = point;
    }

    @Override
    public void onClick(View v) {
        this.point.onBackKey();
    }
}
