/*
 * Runnable that hides the detail view when a list was given. It then reads the map's current scale
 * level when it runs and shows the subway button only from level 11 up.
 */
package com.tencent.map.ama.world;

import android.view.View;

import com.tencent.map.app.MapActivity;

import java.util.List;

// 按当前比例尺级别设置按钮可见性的任务
class ScaleVisibilityTask implements Runnable {

    final MapStateWorldMap owner;
    final List list;

    ScaleVisibilityTask(MapStateWorldMap owner, List list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void run() {
        // Only whether the list is null matters; its contents are never read.
        if (list != null)
            owner.mMapActivity.hideDetailView();
        owner.subwayButton.setVisibility(MapActivity.tencentMap.getCurScaleLevel() < 11 ? View.INVISIBLE : View.VISIBLE);
    }
}
