/*
 * Click listener that sends any click on its view to the owning world-map state's back-key
 * handling.
 */
package com.tencent.map.ama.world;

import android.view.View;

// 按下返回键
class BackKeyClickListener implements View.OnClickListener {

    final MapStateWorldMap owner;

    BackKeyClickListener(MapStateWorldMap owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.onBackKey();
    }
}
