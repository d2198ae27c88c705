/*
 * Acts on the button chosen in an offline-mode dialog on the category screen, using the service
 * and query captured at construction. The first button retries the query over the network with the
 * activity as result listener. The second opens the offline data download screen with the
 * activity's city under current_city_name.
 */
package com.tencent.map.ama.poi.ui;

import android.content.Intent;

import com.tencent.map.ama.offlinedata.ui.OfflineDataDownloadActivity;
import com.tencent.map.ama.offlinemode.OfflineModeHelper;
import com.tencent.map.service.MapService;
import com.tencent.map.service.poi.PoiQueryParam;
import com.tencent.qrom.map.R;

class OfflineDialogListener implements OfflineModeHelper.OfflineDialogCallback {

  private final PoiSearchCategoryActivity activity;

  private final MapService service;

  private final PoiQueryParam searchParam;

  OfflineDialogListener(PoiSearchCategoryActivity activity, MapService service,
      PoiQueryParam searchParam) {
    this.activity = activity;
    this.service = service;
    this.searchParam = searchParam;
  }

  @Override
  public void onDialogFinished(int btnId) {
    if (btnId == R.id.btn1) {
      // The progress dialog is shown only if the activity has one, but the network search runs
      // either way; any other button id does nothing.
      if (activity.progressDialog != null) {
        activity.progressDialog.show();
      }
      service.searchNet(searchParam, activity);

    } else if (btnId == R.id.btn2) {
      Intent intent = OfflineDataDownloadActivity.createIntent(activity);
      intent.putExtra("current_city_name", activity.city);
      activity.startActivity(intent);
    }
  }
}
