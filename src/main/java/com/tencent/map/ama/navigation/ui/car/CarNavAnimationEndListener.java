/*
 * Ends a reset animation: the controller's reset animator reference is cleared, then any task
 * queued while it ran is posted to the UI handler.
 */
package com.tencent.map.ama.navigation.ui.car;

import com.tencent.map.model.animator.AnimatorListenerAdapter;
import com.tencent.map.model.animator.PropertyAnimator;

class CarNavAnimationEndListener
  extends AnimatorListenerAdapter
{
  final CarNavCamera.AnimationController state;
  
  CarNavAnimationEndListener(CarNavCamera.AnimationController controller)
  {
    this.state = controller;
  }
  
  @Override
  public void onAnimationEnd(PropertyAnimator animator)
  {
    this.state.resetAnim = null;
    synchronized (this.state.lock)
    {
      // The task is read, posted and cleared under the lock, so a queued task is posted only once.
      if (this.state.pendingTask != null)
      {
        this.state.uiHandler.post(this.state.pendingTask);
        this.state.pendingTask = null;
      }
      return;
    }
  }
}
