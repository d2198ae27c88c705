/*
 * Click handler that hides the owning panel's progress dialog by passing it to a static helper on
 * the panel class.
 */
package com.tencent.map.plugin.worker.postoffice.view;

import android.view.View;

class ActionClickListener
  implements View.OnClickListener
{
  final PostOfficeSendState panel;
  
  ActionClickListener(PostOfficeSendState panel)
  {
    this.panel = panel;
  }
  
  public void onClick(View view)
  {
    PostOfficeSendState.hideProgressDialog(this.panel.progressDialog);
  }
}
