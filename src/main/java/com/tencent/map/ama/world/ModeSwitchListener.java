/*
 * Drawer listener that copies the drag direction onto a flip card view's panel: the panel is shown
 * while the drawer is dragged toward shown and hidden otherwise. The fully shown and fully hidden
 * end states take no action.
 */
package com.tencent.map.ama.world;

import com.tencent.map.common.view.DrawerListener;
import com.tencent.map.common.view.FlipCardView;

// 详情滑动监听器
class ModeSwitchListener implements DrawerListener {

    final MapStateWorldMapSinglePoi owner;
    final FlipCardView controller;

    ModeSwitchListener(MapStateWorldMapSinglePoi owner, FlipCardView controller) {
        this.owner = owner;
        this.controller = controller;
    }

    @Override
    public void onDrag(boolean show, int offset) {
//        控制模式切换动画，达到翻转效果
        if (show)
            controller.getPanel().show();
        else
            controller.getPanel().hide();
    }

    @Override
    public void onShown(int bottomHeight, int totalHeight) {

    }

    @Override
    public void onHidden(int bottomHeight, int totalHeight) {

    }
}
