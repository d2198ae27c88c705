/*
 * Holds a target mode, so running the task later switches the controller to that mode through
 * switchMode.
 */
package com.tencent.map.ama.navigation.ui.car;

class CarNavDeferredShowTask
  extends CarNavCamera.AnimationController.FlagTask
{
  final CarNavCamera.AnimationController state;
  final int value;
  
  CarNavDeferredShowTask(CarNavCamera.AnimationController controller, boolean cancelled, int mode)
  {
    // FlagTask is inner to AnimationController, so the controller serves as the enclosing
    // instance.
    controller.super(cancelled);
    this.state = controller;
    this.value = mode;
  }
  
  @Override
  public void run()
  {
    this.state.switchMode(this.value);
  }
}
