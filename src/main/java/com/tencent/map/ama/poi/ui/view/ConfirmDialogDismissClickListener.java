/*
 * A click listener that dismisses the given SubwayStationDetailView's progress dialog. That dialog
 * must already exist when the click arrives.
 */
package com.tencent.map.ama.poi.ui.view;

import android.view.View;

class ConfirmDialogDismissClickListener implements View.OnClickListener {
    final SubwayStationDetailView controller;

    ConfirmDialogDismissClickListener(SubwayStationDetailView controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.progressDialog.dismiss();
    }
}
