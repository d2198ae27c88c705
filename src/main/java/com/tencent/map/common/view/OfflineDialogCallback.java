/*
 * Receives the button chosen in an offline-mode dialog for a fuzzy location search: btn1 shows
 * progress and runs the search online with the input view as listener, while btn2 and btn3 only
 * dismiss the progress dialog.
 */
package com.tencent.map.common.view;

import com.tencent.map.ama.offlinemode.OfflineModeHelper;
import com.tencent.map.service.MapService;
import com.tencent.map.service.poi.FuzzySearchParam;
import com.tencent.qrom.map.R;

class OfflineDialogCallback implements OfflineModeHelper.OfflineDialogCallback {
    final LocationInputView inputView;
    final MapService mapService;
    final FuzzySearchParam searchParam;

    OfflineDialogCallback(LocationInputView inputView, MapService mapService, FuzzySearchParam fuzzySearchParam) {
        this.inputView = inputView;
        this.mapService = mapService;
        this.searchParam = fuzzySearchParam;
    }

    @Override
    public void onDialogFinished(int btnId) {
        if (btnId == R.id.btn1) {
            this.inputView.showProgressDialog();
            this.mapService.searchNet(this.searchParam, this.inputView);
        } else if (btnId == R.id.btn2) {
            this.inputView.dismissProgressDialog();
        } else if (btnId == R.id.btn3) {
            this.inputView.dismissProgressDialog();
        }
    }
}
