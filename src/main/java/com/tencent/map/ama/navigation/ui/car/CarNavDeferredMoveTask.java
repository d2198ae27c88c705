package com.tencent.map.ama.navigation.ui.car;

import com.tencent.map.ama.basemap.GeoPoint;

/**
 * A queued camera move from startPoint to endPoint at the given zoom. It is replayed through
 * animateMove after the running animation ends.
 */
class CarNavDeferredMoveTask
  extends CarNavCamera.AnimationController.FlagTask
{
  final CarNavCamera.AnimationController state;
  final GeoPoint startPoint;
  final float zoom;
  final GeoPoint endPoint;
  
  CarNavDeferredMoveTask(CarNavCamera.AnimationController paramAnimationController, boolean paramBoolean, GeoPoint paramGeoPoint1, float paramFloat, GeoPoint paramGeoPoint2)
  {
    // This binds FlagTask to the same controller that the task later calls.
    paramAnimationController.super(paramBoolean);
    this.state = paramAnimationController;
    this.startPoint = paramGeoPoint1;
    this.zoom = paramFloat;
    this.endPoint = paramGeoPoint2;
  }
  
  @Override
  public void run()
  {
    this.state.animateMove(this.startPoint, this.zoom, this.endPoint);
  }
}
