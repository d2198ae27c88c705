package com.tencent.map.ama.navigation.ui.car;

import android.graphics.PointF;

import com.tencent.map.ama.core.engine.MapController;
import com.tencent.map.ama.core.engine.NoOpGestureListener;

/**
 * Routes map gestures to the navigation camera. Every override still returns the base listener's
 * result, so NoOpGestureListener decides whether the gesture is consumed.
 */
class CarNavGestureListener
  extends NoOpGestureListener
{
  final CarNavCamera carNav;
  
  CarNavGestureListener(CarNavCamera paramCarNavCamera)
  {
    this.carNav = paramCarNavCamera;
  }
  
  @Override
  public boolean onTouchUp(float paramFloat1, float paramFloat2)
  {
    this.carNav.onMapTap();
    return super.onTouchUp(paramFloat1, paramFloat2);
  }
  
  @Override
  public boolean onSingleTap(float paramFloat1, float paramFloat2)
  {
    this.carNav.onMapTap();
    return super.onSingleTap(paramFloat1, paramFloat2);
  }
  
  @Override
  public boolean onTouchDown(float paramFloat1, float paramFloat2)
  {
    // Any direct touch or drag on the map stops the camera from rotating with the heading.
    this.carNav.animator.setFollowRotate(false);
    return super.onTouchDown(paramFloat1, paramFloat2);
  }
  
  @Override
  public boolean onTwoPointerMove(PointF paramPointF1, PointF paramPointF2, double paramDouble1, double paramDouble2)
  {
    this.carNav.animator.setFollowRotate(false);
    return super.onTwoPointerMove(paramPointF1, paramPointF2, paramDouble1, paramDouble2);
  }
  
  @Override
  public boolean onScroll(float paramFloat1, float paramFloat2)
  {
    this.carNav.animator.setFollowRotate(false);
    return super.onScroll(paramFloat1, paramFloat2);
  }
  
  @Override
  public boolean onDoubleTapUp()
  {
    this.carNav.animator.setFollowRotate(false);
    return super.onDoubleTapUp();
  }
  
  @Override
  public boolean onScale(float paramFloat)
  {
    // With no map controller, a scale gesture only reaches the base listener.
    MapController localMapController = this.carNav.getMapController();
    if (localMapController != null) {
      // A positive factor takes the 3D branch; zero or a negative factor takes the 2D branch. In
      // mode 0 the controller is driven directly; otherwise the camera animates to mode 3 or 1.
      if (paramFloat > 0.0F) {
        if (this.carNav.navMode == 0) {
          localMapController.post3D(true);
        } else {
          this.carNav.animateToMode(3);
        }
      } else if (this.carNav.navMode == 0) {
        localMapController.post2D();
      } else {
        this.carNav.animateToMode(1);
      }
    }
    return super.onScale(paramFloat);
  }
  
  @Override
  public boolean onPinch(PointF paramPointF1, PointF paramPointF2, float paramFloat)
  {
    this.carNav.onMapTap();
    return super.onPinch(paramPointF1, paramPointF2, paramFloat);
  }
}
