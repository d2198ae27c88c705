/*
 * Chains queued zoom animations: when one ends, the head of the shared pending list is removed and
 * the control runs what remains.
 */
package com.tencent.map.app;

import android.view.animation.Animation;

import com.tencent.map.common.view.AnimationListener;

import java.util.List;

class ZoomQueueAnimationListener extends AnimationListener {
    final ZoomControl zoomControl;
    final List pendingList;

    ZoomQueueAnimationListener(ZoomControl zoomControl, List pendingList) {
        this.zoomControl = zoomControl;
        this.pendingList = pendingList;
    }

    public void onAnimationEnd(Animation animation) {
        // A list that is already empty ends the chain, and runAnimations receives this same list
        // object, so removals carry over.
        if (pendingList.size() > 0) {
            pendingList.remove(0);
            zoomControl.runAnimations(pendingList);
        }
    }
}
