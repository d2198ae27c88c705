/*
 * Positive-button handler of the reset dialog. It clears the shared flow counters, refreshes the
 * flow screen, and dismisses the dialog if it is showing, ignoring any failure to dismiss. It
 * reaches the activity through the ResetClickListener that created it.
 */
package com.tencent.map.ama.statistics;

import android.view.View;

class ResetConfirmListener
  implements View.OnClickListener
{
  final ResetClickListener resetListener;

  ResetConfirmListener(ResetClickListener resetListener)
  {
    this.resetListener = resetListener;
  }

  @Override
  public void onClick(View view)
  {
    NetFlowStatistics.instance.reset();
    this.resetListener.activity.refreshInfo();
    if ((this.resetListener.activity.resetDialog != null) && (this.resetListener.activity.resetDialog.isShowing())) {
      try
      {
        this.resetListener.activity.resetDialog.dismiss();
        return;
      }
      catch (Exception e) {}
    }
  }
}
