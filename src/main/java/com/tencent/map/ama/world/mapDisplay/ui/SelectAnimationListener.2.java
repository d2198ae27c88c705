package com.tencent.map.ama.world.mapDisplay.ui;

import com.tencent.map.ama.world.mapDisplay.MapBitmapModel;
import com.tencent.map.model.animator.AnimatorListenerAdapter;
import com.tencent.map.model.animator.PropertyAnimator;

/**
 * Commits the selection at animation end. Until then selectedIndex keeps the previous item, which
 * selectItem deselects.
 */
class SelectAnimationListener extends AnimatorListenerAdapter {
    final WorldMapPoiDisplayController owner;
    final MapBitmapModel item;
    final int index;
    SelectAnimationListener(WorldMapPoiDisplayController worldMapPoiDisplayController, MapBitmapModel bItem, int index) {
        this.owner = worldMapPoiDisplayController;
        this.item = bItem;
        this.index = index;
    }

    @Override
    public void onAnimationEnd(PropertyAnimator animation){
        item.setSelected2(true);
        owner.selectedIndex = index;
    }
}
