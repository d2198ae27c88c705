/*
 * Ends a move animation. It clears the controller's move animator reference and posts and clears
 * any queued task under the shared lock, then resets the animator frame.
 */
package com.tencent.map.ama.navigation.ui.car;

import com.tencent.map.ama.util.MapAnimationUtil;
import com.tencent.map.model.animator.AnimatorListenerAdapter;
import com.tencent.map.model.animator.PropertyAnimator;

class CarNavAnimationResetListener
  extends AnimatorListenerAdapter
{
  final CarNavCamera.AnimationController state;
  
  CarNavAnimationResetListener(CarNavCamera.AnimationController controller)
  {
    this.state = controller;
  }
  
  @Override
  public void onAnimationEnd(PropertyAnimator animator)
  {
    this.state.moveAnim = null;
    synchronized (this.state.lock)
    {
      if (this.state.pendingTask != null)
      {
        this.state.uiHandler.post(this.state.pendingTask);
        this.state.pendingTask = null;
      }
    }
    // This runs after the lock is released, so the frame reset never holds the controller's lock.
    MapAnimationUtil.resetAnimatorFrame();
  }
}
