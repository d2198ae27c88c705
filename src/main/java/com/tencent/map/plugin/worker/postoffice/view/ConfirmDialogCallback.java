/*
 * Handles the two buttons of the panel's warning dialog. Each dismisses the dialog if present,
 * clears the panel's reference to it and sends the state manager back to the map; confirming also
 * opens the system settings screen from the map activity.
 */
package com.tencent.map.plugin.worker.postoffice.view;

import android.content.Intent;
import android.provider.Settings;

import com.tencent.map.common.view.ConfirmDialog;

class ConfirmDialogCallback
  implements ConfirmDialog.IDialogListener
{
  final PostOfficeSendState panel;
  
  ConfirmDialogCallback(PostOfficeSendState panel)
  {
    this.panel = panel;
  }
  
  public void onCancel()
  {
    if (this.panel.warningDialog != null)
    {
      this.panel.warningDialog.dismiss();
      this.panel.warningDialog = null;
    }
    this.panel.getStateManager().back2Map();
  }
  
  public void onSure()
  {
    if (this.panel.warningDialog != null)
    {
      this.panel.warningDialog.dismiss();
      this.panel.warningDialog = null;
    }
    this.panel.getStateManager().back2Map();
    this.panel.mapActivity.startActivity(new Intent(Settings.ACTION_SETTINGS));
  }
}
