/*
 * Click handler that closes the flow-statistics screen by calling finishToBackActivity on the
 * activity it was built with.
 */
package com.tencent.map.ama.statistics;

import android.view.View;

class BackClickListener
  implements View.OnClickListener
{
  final NetFlowActivity activity;

  BackClickListener(NetFlowActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.finishToBackActivity();
  }
}
