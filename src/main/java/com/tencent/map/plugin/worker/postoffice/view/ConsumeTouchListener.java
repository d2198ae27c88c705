package com.tencent.map.plugin.worker.postoffice.view;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener
  implements View.OnTouchListener
{
  final PostOfficeSendState panel;
  
  ConsumeTouchListener(PostOfficeSendState paramPostOfficeSendState)
  {
    this.panel = paramPostOfficeSendState;
  }
  
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    // Consumes every event, so touches never reach anything beneath this view.
    return true;
  }
}
