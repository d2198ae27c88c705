/*
 * Click handler that runs the progress dialog's defaultOption, whichever view it is attached to,
 * ignoring the clicked view.
 */
package com.tencent.map.common.view;

import android.view.View;

class CustomerProgressDefaultListener implements android.view.View.OnClickListener {
    final CustomerProgressDialog dialog;

    CustomerProgressDefaultListener(CustomerProgressDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.defaultOption();
    }
}
