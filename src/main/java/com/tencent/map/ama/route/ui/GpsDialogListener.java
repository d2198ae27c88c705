/*
 * Handles the two buttons of a confirm dialog by setting or clearing gpsPending on the owning
 * MapStateRoute.
 */
package com.tencent.map.ama.route.ui;

import com.tencent.map.ama.util.SystemUtil;
import com.tencent.map.common.view.ConfirmDialog;

class GpsDialogListener
  implements ConfirmDialog.IDialogListener
{
  final MapStateRoute route;

  GpsDialogListener(MapStateRoute route)
  {
    this.route = route;
  }

  @Override
  public void onCancel()
  {
    // The flag is set before the Wi-Fi/GPS settings screen is opened with argument 1; onSure
    // clears it instead.
    this.route.gpsPending = true;
    SystemUtil.openWifiGpsSetting(this.route.mMapActivity, 1);
  }

  @Override
  public void onSure()
  {
    this.route.gpsPending = false;
  }
}
