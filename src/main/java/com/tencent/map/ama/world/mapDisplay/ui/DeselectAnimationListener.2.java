package com.tencent.map.ama.world.mapDisplay.ui;

import com.tencent.map.ama.world.mapDisplay.MapBitmapModel;
import com.tencent.map.model.animator.AnimatorListenerAdapter;
import com.tencent.map.model.animator.PropertyAnimator;

/**
 * Clears the selection only when the shrink ends, so selectedIndex still points at the item while
 * it animates.
 */
class DeselectAnimationListener extends AnimatorListenerAdapter {
    final WorldMapPoiDisplayController owner;
    final MapBitmapModel item;
    DeselectAnimationListener( WorldMapPoiDisplayController worldMapPoiDisplayController, MapBitmapModel bItem){
        this.owner = worldMapPoiDisplayController;
        this.item = bItem;
    }

    @Override
    public void onAnimationEnd(PropertyAnimator animation){
        item.setSelected2(false);
        owner.selectedIndex = -1;
    }
}
