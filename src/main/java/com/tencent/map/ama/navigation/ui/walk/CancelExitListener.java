/*
 * Dialog listener that leaves walking navigation only when the dialog is cancelled. Confirming
 * does nothing, so navigation keeps running.
 */
package com.tencent.map.ama.navigation.ui.walk;

import com.tencent.map.common.view.ConfirmDialog;

/**
 * 对话框监听器：取消退出界面
 *
 */
class CancelExitListener implements ConfirmDialog.IDialogListener {
    final MapStateWalkNav walkNav;

    CancelExitListener(MapStateWalkNav walkNav) {
        this.walkNav = walkNav;
    }

    @Override
    public void onSure() {
    }

    @Override
    public void onCancel() {
        this.walkNav.exitNavigation();
    }
}
