package com.tencent.map.ama.navigation.ui.car;

/**
 * A queued mode switch that runs after the current animation ends. The flag is passed to FlagTask
 * unchanged.
 */
class CarNavDeferredShowTask
  extends CarNavCamera.AnimationController.FlagTask
{
  final CarNavCamera.AnimationController state;
  final int value;
  
  CarNavDeferredShowTask(CarNavCamera.AnimationController paramAnimationController, boolean paramBoolean, int paramInt)
  {
    // FlagTask is an inner class of AnimationController, so its super call needs this enclosing
    // instance.
    paramAnimationController.super(paramBoolean);
    this.state = paramAnimationController;
    this.value = paramInt;
  }
  
  @Override
  public void run()
  {
    this.state.switchMode(this.value);
  }
}
