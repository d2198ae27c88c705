/*
 * Click handler that passes the clicked view to the owning CustomerDialog's handleClick, which
 * decides what happens.
 */
package com.tencent.map.common.view;

import android.view.View;

class CustomerDialogClickListener implements android.view.View.OnClickListener {
    final CustomerDialog dialog;

    CustomerDialogClickListener(CustomerDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.handleClick(v);
    }
}
