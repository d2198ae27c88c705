/*
 * Commits the road input panel's selection on click, but only while the panel's status is 3; in
 * any other status the click does nothing.
 */
package com.tencent.map.common.view;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener{
    final MapStateSelectPoint.RoadInputPanel holder;

    ConfirmClickListener(MapStateSelectPoint.RoadInputPanel panel) {
        this.holder = panel;
    }

    @Override
    public void onClick(View v) {
        if (3 == this.holder.status) {
            this.holder.commitSelection();
        }
    }
}
