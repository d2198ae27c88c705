/*
 * When the HUD view closes, resets the status bar background to the nav colour and, if a nav
 * controller exists, resumes its paused UI refresh.
 */
package com.tencent.map.ama.navigation.ui.car;

import com.tencent.qrom.map.R;

class HudListener implements HUDView.CloseListener {
    final MapStateCarNav owner;

    HudListener(MapStateCarNav nav) {
        this.owner = nav;
    }

    @Override
    public void onClose() {
        owner.mMapActivity.baseView.findViewById(R.id.status_bar).setBackgroundColor(owner.mMapActivity.getResources().getColor(R.color.tos_common_nav_bg));
        if (owner.navController != null) {
            owner.navController.setUiRefreshPaused(false);
        }
    }
}
