/*
 * Click handler that dismisses the panel's sending dialog and silently ignores any exception,
 * including one from a null dialog.
 */
package com.tencent.map.plugin.worker.postoffice.view;

import android.view.View;

class DismissClickListener
  implements View.OnClickListener
{
  final PostOfficeSendState panel;
  
  DismissClickListener(PostOfficeSendState panel)
  {
    this.panel = panel;
  }
  
  public void onClick(View view)
  {
    try
    {
      this.panel.sendingDialog.dismiss();
      return;
    }
    catch (Exception e) {}
  }
}
