/*
 * Touch listener that returns true for every event, so each touch on the attached view is reported
 * as handled.
 */
package com.tencent.map.plugin.worker.postoffice.view;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener
  implements View.OnTouchListener
{
  final PostOfficeSendState panel;
  
  ConsumeTouchListener(PostOfficeSendState panel)
  {
    this.panel = panel;
  }
  
  public boolean onTouch(View view, MotionEvent event)
  {
    return true;
  }
}
