/*
 * Handles messages for the route state on the Looper the handler was created on. A what value of 1
 * hides the option tips, and other values are ignored.
 */
package com.tencent.map.ama.route.ui;

import android.os.Handler;
import android.os.Message;

class RouteHandler extends Handler
{
  final MapStateRoute route;

  RouteHandler(MapStateRoute route)
  {
    this.route = route;
  }

  @Override
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 1:
      this.route.hideOptionTips();
      break;
    default:
      break;
    }
  }
}
