/*
 * A click listener that dismisses the given SubwayStationDetailView's progress dialog. That dialog
 * must already exist when tapped.
 */
package com.tencent.map.ama.poi.ui.view;

import android.view.View;

class ErrorDialogDismissClickListener implements View.OnClickListener {
    final SubwayStationDetailView controller;

    ErrorDialogDismissClickListener(SubwayStationDetailView controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.progressDialog.dismiss();
    }
}
