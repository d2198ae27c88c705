/*
 * Hides the top overlay if it is shown, or else the bottom one, so at most one overlay closes per
 * click. With no controller, it restores the nav view instead.
 */
package com.tencent.map.ama.navigation.ui.car;

import android.view.View;

class NavControlClickListener implements View.OnClickListener {

    final MapStateCarNav nav;

    NavControlClickListener(MapStateCarNav nav) {
        this.nav = nav;
    }

    @Override
    public void onClick(View v) {
        if (nav.navController != null) {
            if (nav.navController.isTopOverlayShown()) {
                nav.navController.hideTopOverlay();
            } else if (nav.navController.isBottomOverlayShown()) {
                nav.navController.hideBottomOverlay();
            }
        } else {
            nav.restoreNavView();
        }
    }

}
