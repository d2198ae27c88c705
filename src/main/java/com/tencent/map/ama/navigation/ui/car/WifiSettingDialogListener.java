/*
 * Handles the Wi-Fi and GPS prompt: confirming opens the system setting screen from the map
 * activity with argument 1, while cancelling stops navigation when a controller exists.
 */
package com.tencent.map.ama.navigation.ui.car;

import com.tencent.map.ama.util.SystemUtil;
import com.tencent.map.common.view.ConfirmDialog;

class WifiSettingDialogListener implements ConfirmDialog.IDialogListener {
    final MapStateCarNav owner;

    WifiSettingDialogListener(MapStateCarNav nav) {
        this.owner = nav;
    }

    @Override
    public void onSure() {
        SystemUtil.openWifiGpsSetting(this.owner.mMapActivity, 1);
    }

    @Override
    public void onCancel() {
        if (this.owner.navController != null) {
            this.owner.navController.stopNav();
        }
    }
}
