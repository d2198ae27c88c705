/*
 * Callback for the no-WiFi dialog shown before entering street view. A result of -1 opens
 * StreetActivity for the selected POI, and any other result does nothing.
 */
package com.tencent.map.app;

import com.tencent.map.ama.offlinemode.OfflineModeHelper;
import com.tencent.map.ama.street.main.StreetActivity;

class SelectStreetDialogCallback implements OfflineModeHelper.OfflineDialogCallback {
    final SelectStreetEnterClickListener clickListener;

    SelectStreetDialogCallback(SelectStreetEnterClickListener selectStreetEnterClickListener) {
        this.clickListener = selectStreetEnterClickListener;
    }

    @Override
    public void onDialogFinished(int type) {
        // The selected POI is read when the dialog finishes, not when the dialog was opened.
        if (type == -1) {
            this.clickListener.streetState.mMapActivity.startActivity(StreetActivity.newIntentFromOuter(this.clickListener.streetState.mMapActivity, this.clickListener.streetState.selectedPoi, true));
        }
    }
}
