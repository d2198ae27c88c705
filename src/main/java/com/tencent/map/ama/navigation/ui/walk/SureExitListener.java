/*
 * Confirm-dialog listener where confirming exits walking navigation. Cancelling does nothing, so
 * navigation continues.
 */
package com.tencent.map.ama.navigation.ui.walk;

import com.tencent.map.common.view.ConfirmDialog;

/**
 * 对话框监听器：确定退出界面
 *
 */
class SureExitListener implements ConfirmDialog.IDialogListener {
    final MapStateWalkNav walkNav;

    SureExitListener(MapStateWalkNav walkNav) {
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
