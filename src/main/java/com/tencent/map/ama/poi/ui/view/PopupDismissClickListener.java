/*
 * Dismisses the owner's progress dialog whatever view was clicked. The owner's progressDialog must
 * be non-null by then.
 */
package com.tencent.map.ama.poi.ui.view;

import android.view.View;

class PopupDismissClickListener implements android.view.View.OnClickListener {
    final BusStationDetailController owner;

    PopupDismissClickListener(BusStationDetailController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.progressDialog.dismiss();
    }
}
