package com.tencent.map.plugin.worker.postoffice.view;

import android.view.View;

class CancelClickListener
  implements View.OnClickListener
{
  final PostOfficeSendState panel;
  
  CancelClickListener(PostOfficeSendState paramPostOfficeSendState)
  {
    this.panel = paramPostOfficeSendState;
  }
  
  public void onClick(View paramView)
  {
    try
    {
      // A failure while dismissing is swallowed so sendPost still runs.
      this.panel.sendingDialog.dismiss();
    }
    catch (Exception localException) {}
    this.panel.sendPost();
  }
}
