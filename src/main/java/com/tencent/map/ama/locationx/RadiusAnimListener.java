/*
 * Clears the icon's animator when the pulse animation ends, so RadiusAnimIcon.draw2 stops drawing
 * until startAnimation runs again.
 */
package com.tencent.map.ama.locationx;

import com.tencent.map.model.animator.AnimatorListenerAdapter;
import com.tencent.map.model.animator.PropertyAnimator;

class RadiusAnimListener extends AnimatorListenerAdapter
{
    final GLLocationOverlay.RadiusAnimIcon radiusAnim;

    RadiusAnimListener(GLLocationOverlay.RadiusAnimIcon icon)
    {
        this.radiusAnim = icon;
    }

    @Override
    public void onAnimationEnd(PropertyAnimator animation)
    {
        this.radiusAnim.animator = null;
    }
}
