/*
 * Cancel button of the search progress dialog: stops pending requests on map services 1 and 5,
 * then hides the helper's dialog.
 */
package com.tencent.map.ama.poi.ui;

import android.view.View;

import com.tencent.map.service.MapService;

class ProgressCancelClickListener implements View.OnClickListener {

  private final PoiSearchHelper host;
  
  ProgressCancelClickListener(PoiSearchHelper host) {
    this.host = host;
  }

  public void onClick(View v) {
    MapService.getService(1).cancel();
    MapService.getService(5).cancel();
    host.progressDialog.dismiss();
  }
}
