/*
 * Runnable that hides the detail view when a list was given, then makes the subway button
 * invisible at zoom level 10 or below and visible from 11 up, using the level fixed at
 * construction.
 */
package com.tencent.map.ama.world;

import android.view.View;

import java.util.List;

// 比例尺可见级别内，可见定时任务
class ScaleLevelVisibilityTask implements Runnable {
    final MapStateWorldMap owner;
    final List list;
    final int zoomLevel;

    ScaleLevelVisibilityTask(MapStateWorldMap owner, List list, int zoomLevel) {
        this.owner = owner;
        this.list = list;
        this.zoomLevel = zoomLevel;
    }

    @Override
    public void run() {
        if (list != null)
            owner.mMapActivity.hideDetailView();
        owner.subwayButton.setVisibility(this.zoomLevel <= 10 ? View.INVISIBLE : View.VISIBLE);
    }
}
