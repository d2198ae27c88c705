/*
 * Click handler for the flow screen's reset button. It builds the confirmation dialog once, stores
 * it on the activity and shows it. The dialog's positive button gets a ResetConfirmListener, which
 * reaches the activity through this listener.
 */
package com.tencent.map.ama.statistics;

import android.view.View;

import com.tencent.map.common.view.ConfirmDialog;
import com.tencent.qrom.map.R;

class ResetClickListener
  implements View.OnClickListener
{
  final NetFlowActivity activity;

  ResetClickListener(NetFlowActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    if (this.activity.resetDialog == null)
    {
      this.activity.resetDialog = new ConfirmDialog(this.activity);
      this.activity.resetDialog.setTitle(R.string.reset);
      this.activity.resetDialog.setMsg(R.string.reset_info);
      this.activity.resetDialog.getPositiveButton().setOnClickListener(new ResetConfirmListener(this));
    }
    this.activity.resetDialog.show();
  }
}
