/*
 * Turns map gestures into navigation camera actions. Touch-up, single tap and pinch report a map
 * tap. Touch-down, two-finger move, scroll and double-tap-up call setFollowRotate(false). Scale
 * picks a view mode. Each override returns the base listener's result, so NoOpGestureListener
 * decides whether an event is consumed.
 */
package com.tencent.map.ama.navigation.ui.car;

import android.graphics.PointF;

import com.tencent.map.ama.core.engine.MapController;
import com.tencent.map.ama.core.engine.NoOpGestureListener;

class CarNavGestureListener
  extends NoOpGestureListener
{
  final CarNavCamera carNav;
  
  CarNavGestureListener(CarNavCamera carNav)
  {
    this.carNav = carNav;
  }
  
  @Override
  public boolean onTouchUp(float x, float y)
  {
    this.carNav.onMapTap();
    return super.onTouchUp(x, y);
  }
  
  @Override
  public boolean onSingleTap(float x, float y)
  {
    this.carNav.onMapTap();
    return super.onSingleTap(x, y);
  }
  
  @Override
  public boolean onTouchDown(float x, float y)
  {
    this.carNav.animator.setFollowRotate(false);
    return super.onTouchDown(x, y);
  }
  
  @Override
  public boolean onTwoPointerMove(PointF first, PointF second, double startAngle, double endAngle)
  {
    this.carNav.animator.setFollowRotate(false);
    return super.onTwoPointerMove(first, second, startAngle, endAngle);
  }
  
  @Override
  public boolean onScroll(float deltaX, float deltaY)
  {
    this.carNav.animator.setFollowRotate(false);
    return super.onScroll(deltaX, deltaY);
  }
  
  @Override
  public boolean onDoubleTapUp()
  {
    this.carNav.animator.setFollowRotate(false);
    return super.onDoubleTapUp();
  }
  
  @Override
  public boolean onScale(float deltaScale)
  {
    MapController mapController = this.carNav.getMapController();
    // Without a map controller, the scale does nothing beyond the base call.
    if (mapController != null) {
      // A positive delta selects post3D or mode 3; a zero or negative delta selects post2D or mode
      // 1. In navMode 0 the map controller is called directly, and any other mode animates
      // instead. For example, deltaScale 0.2 in navMode 2 calls animateToMode(3).
      if (deltaScale > 0.0F) {
        if (this.carNav.navMode == 0) {
          mapController.post3D(true);
        } else {
          this.carNav.animateToMode(3);
        }
      } else if (this.carNav.navMode == 0) {
        mapController.post2D();
      } else {
        this.carNav.animateToMode(1);
      }
    }
    return super.onScale(deltaScale);
  }
  
  @Override
  public boolean onPinch(PointF center, PointF deltaSpan, float deltaAngle)
  {
    this.carNav.onMapTap();
    return super.onPinch(center, deltaSpan, deltaAngle);
  }
}
