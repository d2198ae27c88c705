/*
 * Same action as the cancel listener: cancels requests on map services 1 and 5 and hides the
 * helper's progress dialog.
 */
package com.tencent.map.ama.poi.ui;

import android.view.View;

import com.tencent.map.service.MapService;

class ProgressDismissClickListener implements View.OnClickListener {

  private final PoiSearchHelper host;
  
  ProgressDismissClickListener(PoiSearchHelper host) {
    this.host = host;
  }

  public void onClick(View v) {
    MapService.getService(1).cancel();
    MapService.getService(5).cancel();
    host.progressDialog.dismiss();
  }
}
