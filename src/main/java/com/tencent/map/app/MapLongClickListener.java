package com.tencent.map.app;

import android.view.View;

import com.tencent.map.compat.CompatUtils;

class MapLongClickListener implements View.OnLongClickListener {
    final MapBaseView view;

    MapLongClickListener(MapBaseView view) {
        this.view = view;
    }

    /**
     * Each long press starts dragging a new snapshot of the controls and consumes the event.
     */
    public boolean onLongClick(View v) {
        CompatUtils.setViewListener(this.view.baseContainer, this.view.new ShadowSnapshotDrawer());
        return true;
    }
}
