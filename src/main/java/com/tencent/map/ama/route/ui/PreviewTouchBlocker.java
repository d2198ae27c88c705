/*
 * Consumes every touch event on its view by returning true, so the view's own touch handling does
 * not run.
 */
package com.tencent.map.ama.route.ui;

import android.view.MotionEvent;
import android.view.View;

class PreviewTouchBlocker
  implements View.OnTouchListener
{
  final MapStateRoutePreview preview;

  PreviewTouchBlocker(MapStateRoutePreview preview)
  {
    this.preview = preview;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    return true;
  }
}
