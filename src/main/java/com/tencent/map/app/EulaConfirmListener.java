/*
 * Forwards the confirm dialog's positive and negative buttons to the owning factory's accept and
 * refuse handlers.
 */
package com.tencent.map.app;

import com.tencent.map.common.view.CustomerConfirmDialog;

class EulaConfirmListener implements CustomerConfirmDialog.ActionListener {
    final EulaDialogFactory owner;

    EulaConfirmListener(EulaDialogFactory owner) {this.owner = owner;}

    public void onPositive() {
        owner.onAccepted();
    }

    @Override
    public void onNegative() {
        owner.onRefused();
    }
}
