/*
 * Forwards each bottom-bar button of the car navigation screen to the owning nav state and its nav
 * controller, and logs a usage event for some buttons. The controller can be null, so every call
 * on it is guarded and skipped when it is absent.
 */
package com.tencent.map.ama.navigation.ui.car;

import com.tencent.map.ama.statistics.UserActionStat;

class BottomBarClickListener implements CarNavBottomInfo.BottomInfoClickListener {
    final MapStateCarNav mapStateCarNav;

    BottomBarClickListener(MapStateCarNav nav) {
        this.mapStateCarNav = nav;
    }

    @Override
    public void onQuickClick() {
        if (this.mapStateCarNav.navController != null) {
            this.mapStateCarNav.navController.toggleVoicePause();
        }
    }

    @Override
    public void onContinueClick() {
        UserActionStat.statSimpleEvent("nav_dr_go");
        // Browse state is cleared on every continue tap, but the nav UI is resumed only during
        // real navigation.
        this.mapStateCarNav.bottomInfo.setIsInBrowsed(false);
        if (this.mapStateCarNav.navController != null && this.mapStateCarNav.realNav) {
            this.mapStateCarNav.navController.resumeNavUi();
        }
    }

    @Override
    public void onSimulateClick() {
        if (this.mapStateCarNav.navController != null) {
            this.mapStateCarNav.navController.toggleNavState();
        }
    }

    @Override
    public void onMenuClick() {
        UserActionStat.statSimpleEvent("nav_dr_v_m");
        this.mapStateCarNav.showMenu();
    }

    @Override
    public void onExitClick() {
        // Exit is logged only when navigation is not real, while stopping happens in both cases.
        if (!this.mapStateCarNav.realNav) {
            UserActionStat.statSimpleEvent("nav_m_e");
        }
        if (this.mapStateCarNav.navController != null) {
            this.mapStateCarNav.navController.stopNav();
        }
    }
}
