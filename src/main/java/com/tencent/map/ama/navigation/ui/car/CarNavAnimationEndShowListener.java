/*
 * Ends the main animation for a mode change. It drops the controller's main animator reference and
 * applies the target mode, then releases any task queued in the meantime to the UI handler.
 */
package com.tencent.map.ama.navigation.ui.car;

import com.tencent.map.model.animator.AnimatorListenerAdapter;
import com.tencent.map.model.animator.PropertyAnimator;

class CarNavAnimationEndShowListener
  extends AnimatorListenerAdapter
{
  final CarNavCamera.AnimationController state;
  final int value;
  
  CarNavAnimationEndShowListener(CarNavCamera.AnimationController controller, int mode)
  {
    this.state = controller;
    this.value = mode;
  }
  
  @Override
  public void onAnimationEnd(PropertyAnimator animator)
  {
    this.state.mainAnim = null;
    // The mode is applied before the queued task is posted, so that task runs against the new
    // mode.
    this.state.applyMode(this.value);
    synchronized (this.state.lock)
    {
      if (this.state.pendingTask != null)
      {
        this.state.uiHandler.post(this.state.pendingTask);
        this.state.pendingTask = null;
      }
      return;
    }
  }
}
