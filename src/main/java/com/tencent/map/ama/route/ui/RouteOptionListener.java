/*
 * When a touch gesture ends with ACTION_UP, opens the car route option screen for a result with
 * request code 302.
 */
package com.tencent.map.ama.route.ui;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.map.ama.util.LogUtil;

class RouteOptionListener
  implements View.OnTouchListener
{
  final MapStateRoute route;

  RouteOptionListener(MapStateRoute route)
  {
    this.route = route;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    LogUtil.i("MapStateRoute.onTouch");
    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
      Intent intent = CarRouteOptionActivity.createIntent(this.route.mMapActivity);
      this.route.mMapActivity.startActivityForResult(intent, 302);
    }
    // Returning false leaves the event to the view's other touch handling.
    return false;
  }
}
