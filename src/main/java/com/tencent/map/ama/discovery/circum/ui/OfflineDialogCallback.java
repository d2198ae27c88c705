/*
 * Receives the choice from the offline-data dialog shown by CircumCategoryActivity when the city
 * lacks offline POI data. Choosing btn1 shows the progress dialog and runs the same request
 * online, with results arriving in the activity's onResult; btn2 opens the offline download screen
 * for the request's city. Any other result does nothing.
 */
package com.tencent.map.ama.discovery.circum.ui;

import android.content.Intent;

import com.tencent.map.ama.offlinedata.ui.OfflineDataDownloadActivity;
import com.tencent.map.ama.offlinemode.OfflineModeHelper;
import com.tencent.map.service.MapService;
import com.tencent.map.service.poi.NearbySearchParam;
import com.tencent.qrom.map.R;

class OfflineDialogCallback implements OfflineModeHelper.OfflineDialogCallback {
    final CircumCategoryActivity activity;
    final MapService service;
    final NearbySearchParam poiRequest;

    OfflineDialogCallback(CircumCategoryActivity activity, MapService service,
            NearbySearchParam poiRequest) {
        this.activity = activity;
        this.service = service;
        this.poiRequest = poiRequest;
    }

    @Override
    public void onDialogFinished(int resultId) {
        if (resultId == R.id.btn1) {
            if (activity.progressDialog != null) {
                activity.progressDialog.show();
            }
            service.searchNet(poiRequest, activity);

        } else if (resultId == R.id.btn2) {
            Intent intent = OfflineDataDownloadActivity.createIntent(activity);
            intent.putExtra("current_city_name", poiRequest.city);
            activity.startActivity(intent);
        }
    }
}
