/*
 * Listener for the GPS prompt: confirming opens the system wireless/GPS settings from the map
 * activity, passing 1. Cancelling exits walking navigation instead.
 */
package com.tencent.map.ama.navigation.ui.walk;

import com.tencent.map.ama.util.SystemUtil;
import com.tencent.map.common.view.ConfirmDialog;

/**
 * gps设置监听
 *
 */
class GpsSettingListener implements ConfirmDialog.IDialogListener {
    final MapStateWalkNav walkNav;

    GpsSettingListener(MapStateWalkNav walkNav) {
        this.walkNav = walkNav;
    }

    @Override
    public void onSure() {
        SystemUtil.openWifiGpsSetting(this.walkNav.mMapActivity, 1);
    }

    @Override
    public void onCancel() {
        this.walkNav.exitNavigation();
    }
}
