/*
 * Dismisses the panel's sending dialog, swallowing any exception, and then calls sendPost whether
 * or not the dismissal succeeded.
 */
package com.tencent.map.plugin.worker.postoffice.view;

import android.view.View;

class CancelClickListener
  implements View.OnClickListener
{
  final PostOfficeSendState panel;
  
  CancelClickListener(PostOfficeSendState panel)
  {
    this.panel = panel;
  }
  
  public void onClick(View view)
  {
    try
    {
      this.panel.sendingDialog.dismiss();
    }
    catch (Exception e) {}
    this.panel.sendPost();
  }
}
