/*
 * Confirm-dialog listener whose positive button exits walking navigation. Cancelling leaves
 * navigation running.
 */
package com.tencent.map.ama.navigation.ui.walk;

import com.tencent.map.common.view.ConfirmDialog;

/**
 * 退出导航
 *
 */
class ExitDialogListener implements ConfirmDialog.IDialogListener {
    final MapStateWalkNav walkNav;

    ExitDialogListener(MapStateWalkNav walkNav) {
        this.walkNav = walkNav;
    }

    @Override
    public void onSure() {
        this.walkNav.exitNavigation();
    }

    @Override
    public void onCancel() {
    }
}
