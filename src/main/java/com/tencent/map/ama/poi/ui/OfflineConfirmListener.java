/*
 * Confirming this dialog sets the helper's search type to 2 (network) and reruns its stored query
 * online, with the helper receiving the result; cancelling does nothing.
 */
package com.tencent.map.ama.poi.ui;

import com.tencent.map.common.view.ConfirmDialog;
import com.tencent.map.service.MapService;

class OfflineConfirmListener implements ConfirmDialog.IDialogListener {

  private final PoiSearchHelper host;

  OfflineConfirmListener(PoiSearchHelper host) {
    this.host = host;
  }

  public void onSure() {
    host.searchType = 2;
    MapService.getService(1).searchNet(host.searchParam, host);
  }

  public void onCancel() {

  }

}
