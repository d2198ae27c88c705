/*
 * Each NavCallback method below queues one numeric code, and handleMessage routes that code to one
 * controller method on the thread whose looper the handler was created on. Flags travel in arg1 as
 * 1 or 0, ints travel in arg1, and objects travel in obj. findIndex is the only callback answered
 * at once on the caller's thread, and removeAllMessages clears every code from 1 to 23.
 */
package com.tencent.map.ama.navigation.ui.car;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.navigation.core.MatchedLocation;
import com.tencent.map.ama.navigation.core.NavCallback;
import com.tencent.map.ama.navigation.core.NavPosition;
import com.tencent.map.ama.navigation.core.NavState;
import com.tencent.map.navigation.message.RouteHeader;
import com.tencent.map.navigation.message.LaneGuideInfo;

import java.lang.ref.WeakReference;

/**
 * Forwards navigation callbacks to the controller on the handler's thread,
 * replacing any still pending message of the same kind.
 */
public class CarNavMessageHandler
  extends Handler
  implements NavCallback
{
  /**
   * Held weakly so a queued message does not keep the controller alive; each get() may return
   * null.
   */
  private WeakReference target;
  
  public CarNavMessageHandler(CarNavController controller)
  {
    this.target = new WeakReference(controller);
  }
  
  @Override
  public void handleMessage(Message msg)
  {
    CarNavController controller = (CarNavController)this.target.get();
    // If the controller has been collected, the message is dropped without effect.
    if (controller == null) {
      return;
    }
    // Each code here must match the one its sender uses. For example, setSpeed sends 17, which is
    // handled as setNavDistance(arg1); changing only one side would route the data to a different
    // call.
    switch (msg.what)
    {
    // Codes outside 1 to 23 are ignored.
    default: 
      break;
    case 23: 
      controller.hideBottomOverlay();
      break;
    case 22: 
      // Code 22 (setIcon) shows the bottom overlay with the drawable; code 5 (setBackground) shows
      // the top overlay.
      controller.showBottomOverlay((Drawable)msg.obj);
      break;
    case 21: 
      controller.startRouteSearch();
      break;
    case 20: 
      // Code 20 comes from setZoomLevel and code 19 from setMapLevel; both pass arg1 as is.
      controller.setNavPointIndex(msg.arg1);
      break;
    case 19: 
      controller.setNavProgress(msg.arg1);
      break;
    case 18: 
      controller.showNavMessage((String)msg.obj);
      break;
    case 17: 
      controller.setNavDistance(msg.arg1);
      break;
    case 16: 
      controller.hideNavInfo();
      break;
    case 15: 
      controller.showNavInfo((NavState)msg.obj);
      break;
    case 14: 
      controller.stopRouteSearch();
      break;
    case 13: 
      controller.onNavRefresh();
      break;
    case 12: 
      controller.onMapEvent((LaneGuideInfo)msg.obj);
      break;
    case 11: 
      controller.stopLocationTracking();
      break;
    case 10: 
      controller.onLocationUpdate((GeoPoint)msg.obj);
      break;
    case 9: 
      // Code 9, from setTrafficLevel, passes false and the level as the second argument; code 2
      // below passes the flag with -1.
      controller.setNavCameraModeWithFlag(false, msg.arg1);
      break;
    case 8: 
      // Unpacks the two-element array built by updateLocation in the same order: matched location
      // first, then position.
      Object[] pair = (Object[])msg.obj;
      controller.onRouteUpdate((MatchedLocation)pair[0], (NavPosition)pair[1]);
      break;
    case 7: 
      controller.onGpsStatusChange();
      break;
    case 6: 
      controller.hideTopOverlay();
      break;
    case 5: 
      controller.showTopOverlay((Drawable)msg.obj);
      break;
    case 4: 
      // An arg1 of 1 means true, and any other value means false.
      controller.onNavResult(msg.arg1 == 1);
      break;
    case 3: 
      controller.onOffRoute();
      break;
    case 2: 
      controller.setNavCameraModeWithFlag(msg.arg1 == 1, -1);
      break;
    case 1: 
      controller.setNavMapMode(msg.arg1 == 1);
    }
  }
  
  @Override
  public void releaseResources()
  {
    if (hasMessages(7)) {
      removeMessages(7);
    }
    // Code 7 carries no data; the controller runs onGpsStatusChange for it.
    sendMessage(obtainMessage(7));
  }
  
  @Override
  public void setLocked(boolean locked)
  {
    if (hasMessages(2)) {
      removeMessages(2);
    }
    // Removing the older message first means only the latest value is delivered. For example,
    // setLocked(true) then setLocked(false) before the queue drains leaves one message with arg1
    // 0.
    sendMessage(obtainMessage(2, locked ? 1 : 0, 0));
  }
  
  @Override
  public void setCompassEnabled(boolean compassEnabled)
  {
    if (hasMessages(1)) {
      removeMessages(1);
    }
    sendMessage(obtainMessage(1, compassEnabled ? 1 : 0, 0));
  }
  
  @Override
  public void refreshView()
  {
    if (hasMessages(11)) {
      removeMessages(11);
    }
    sendMessage(obtainMessage(11));
  }
  
  @Override
  public void hideArrow()
  {
    if (hasMessages(6)) {
      removeMessages(6);
    }
    sendMessage(obtainMessage(6));
  }
  
  @Override
  public void pauseAnimation()
  {
    if (hasMessages(13)) {
      removeMessages(13);
    }
    sendMessage(obtainMessage(13));
  }
  
  @Override
  public void startAnimation()
  {
    if (hasMessages(16)) {
      removeMessages(16);
    }
    sendMessage(obtainMessage(16));
  }
  
  @Override
  public void setVisible(boolean routeFound)
  {
    if (hasMessages(4)) {
      removeMessages(4);
    }
    sendMessage(obtainMessage(4, routeFound ? 1 : 0, 0));
  }
  
  @Override
  public void clearOverlays()
  {
    if (hasMessages(3)) {
      removeMessages(3);
    }
    sendMessage(obtainMessage(3));
  }
  
  @Override
  public void setTrafficLevel(int trafficLevel)
  {
    if (hasMessages(9)) {
      removeMessages(9);
    }
    // The level goes out in arg1; arg2 is unused and set to 0.
    sendMessage(obtainMessage(9, trafficLevel, 0));
  }
  
  @Override
  public void setCenter(GeoPoint center)
  {
    if (hasMessages(10)) {
      removeMessages(10);
    }
    // Objects travel in obj and are cast back by the matching case in handleMessage.
    sendMessage(obtainMessage(10, center));
  }
  
  @Override
  public void setBackground(Drawable background)
  {
    if (hasMessages(5)) {
      removeMessages(5);
    }
    sendMessage(obtainMessage(5, background));
  }
  
  @Override
  public void showTrafficInfo(LaneGuideInfo segment)
  {
    if (hasMessages(12)) {
      removeMessages(12);
    }
    sendMessage(obtainMessage(12, segment));
  }
  
  @Override
  public void setNavState(NavState state)
  {
    if (hasMessages(15)) {
      removeMessages(15);
    }
    sendMessage(obtainMessage(15, state));
  }
  
  @Override
  public void showRoute()
  {
    if (hasMessages(21)) {
      removeMessages(21);
    }
    sendMessage(obtainMessage(21));
  }
  
  @Override
  public void hideRoute()
  {
    if (hasMessages(14)) {
      removeMessages(14);
    }
    sendMessage(obtainMessage(14));
  }
  
  @Override
  public void setSpeed(int speed)
  {
    if (hasMessages(17)) {
      removeMessages(17);
    }
    // For example, setSpeed(60) then setSpeed(80) before the handler runs removes the 60 message,
    // so setNavDistance receives only 80.
    sendMessage(obtainMessage(17, speed, 0));
  }
  
  @Override
  public void setZoomLevel(int zoomLevel)
  {
    if (hasMessages(20)) {
      removeMessages(20);
    }
    sendMessage(obtainMessage(20, zoomLevel, 0));
  }
  
  @Override
  public void updateLocation(MatchedLocation matchedLocation, NavPosition position)
  {
    if (hasMessages(8)) {
      removeMessages(8);
    }
    // Message.obj holds a single object, so both values are packed into an array.
    sendMessage(obtainMessage(8, new Object[] { matchedLocation, position }));
  }
  
  @Override
  public void showMessage(String message)
  {
    if (hasMessages(18)) {
      removeMessages(18);
    }
    sendMessage(obtainMessage(18, message));
  }
  
  @Override
  public void setMapLevel(int mapLevel)
  {
    if (hasMessages(19)) {
      removeMessages(19);
    }
    sendMessage(obtainMessage(19, mapLevel, 0));
  }
  
  @Override
  public void setIcon(Drawable icon)
  {
    if (hasMessages(22)) {
      removeMessages(22);
    }
    sendMessage(obtainMessage(22, icon));
  }
  
  @Override
  public void resetView()
  {
    if (hasMessages(23)) {
      removeMessages(23);
    }
    sendMessage(obtainMessage(23));
  }
  
  @Override
  public int findIndex(RouteHeader header)
  {
    // Answered synchronously on the caller's thread rather than queued; returns 0 when the
    // controller is gone.
    CarNavController controller = (CarNavController)this.target.get();
    if (controller == null) {
      return 0;
    }
    return controller.getNavTipType(header);
  }
  
  /**
   * Drops every queued message with a code from 1 to 23; a message already being handled still
   * runs to completion.
   */
  public void removeAllMessages()
  {
    if (hasMessages(1)) {
      removeMessages(1);
    }
    if (hasMessages(2)) {
      removeMessages(2);
    }
    if (hasMessages(3)) {
      removeMessages(3);
    }
    if (hasMessages(4)) {
      removeMessages(4);
    }
    if (hasMessages(5)) {
      removeMessages(5);
    }
    if (hasMessages(6)) {
      removeMessages(6);
    }
    if (hasMessages(7)) {
      removeMessages(7);
    }
    if (hasMessages(8)) {
      removeMessages(8);
    }
    if (hasMessages(9)) {
      removeMessages(9);
    }
    if (hasMessages(10)) {
      removeMessages(10);
    }
    if (hasMessages(11)) {
      removeMessages(11);
    }
    if (hasMessages(12)) {
      removeMessages(12);
    }
    if (hasMessages(13)) {
      removeMessages(13);
    }
    if (hasMessages(14)) {
      removeMessages(14);
    }
    if (hasMessages(15)) {
      removeMessages(15);
    }
    if (hasMessages(16)) {
      removeMessages(16);
    }
    if (hasMessages(17)) {
      removeMessages(17);
    }
    if (hasMessages(18)) {
      removeMessages(18);
    }
    if (hasMessages(19)) {
      removeMessages(19);
    }
    if (hasMessages(20)) {
      removeMessages(20);
    }
    if (hasMessages(21)) {
      removeMessages(21);
    }
    if (hasMessages(22)) {
      removeMessages(22);
    }
    if (hasMessages(23)) {
      removeMessages(23);
    }
  }
}
