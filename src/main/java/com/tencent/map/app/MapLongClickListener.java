package com.tencent.map.app;

import android.view.View;

import com.tencent.map.compat.CompatUtils;

class MapLongClickListener implements View.OnLongClickListener {
    final MapBaseView view;

    MapLongClickListener(MapBaseView view) {
        this.view = view;
    }

    /**
     * Each long press installs a new drag handler and consumes the event.
     */
    public boolean onLongClick(View v) {
        CompatUtils.setDragListener(this.view.baseContainer, this.view.new DragHandler());
        return true;
    }
}
