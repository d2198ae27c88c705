/*
 * Captures a start point, a zoom and an end point so a map move can run later; running it passes
 * them unchanged to the controller's animateMove.
 */
package com.tencent.map.ama.navigation.ui.car;

import com.tencent.map.ama.basemap.GeoPoint;

class CarNavDeferredMoveTask
  extends CarNavCamera.AnimationController.FlagTask
{
  final CarNavCamera.AnimationController state;
  final GeoPoint startPoint;
  final float zoom;
  final GeoPoint endPoint;
  
  CarNavDeferredMoveTask(CarNavCamera.AnimationController controller, boolean cancelled, GeoPoint startPoint, float zoom, GeoPoint endPoint)
  {
    // This is a qualified superclass call: FlagTask is an inner class of AnimationController, so
    // it needs an enclosing controller instance.
    controller.super(cancelled);
    this.state = controller;
    this.startPoint = startPoint;
    this.zoom = zoom;
    this.endPoint = endPoint;
  }
  
  @Override
  public void run()
  {
    this.state.animateMove(this.startPoint, this.zoom, this.endPoint);
  }
}
