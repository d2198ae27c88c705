/*
 * Confirm-dialog listener where the positive button exits walking navigation. The negative button
 * leaves navigation untouched.
 */
package com.tencent.map.ama.navigation.ui.walk;

import com.tencent.map.common.view.ConfirmDialog;

/**
 * 对话框监听器：退出界面
 *
 */
class RetryDialogListener implements ConfirmDialog.IDialogListener {
    final MapStateWalkNav walkNav;

    RetryDialogListener(MapStateWalkNav walkNav) {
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
