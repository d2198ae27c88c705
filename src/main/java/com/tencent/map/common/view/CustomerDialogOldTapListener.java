/*
 * Click handler that passes the clicked view to the owning CustomerDialogOld's handleClick, which
 * decides what happens.
 */
package com.tencent.map.common.view;

import android.view.View;

class CustomerDialogOldTapListener implements android.view.View.OnClickListener {
    final CustomerDialogOld dialog;

    CustomerDialogOldTapListener(CustomerDialogOld dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.handleClick(v);
    }
}
