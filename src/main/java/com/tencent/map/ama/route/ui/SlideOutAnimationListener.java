/*
 * Ends the slide-out of the route search screen: both halves stop animating, the first half is
 * hidden, and the activity returns to mBackState.
 */
package com.tencent.map.ama.route.ui;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.map.common.view.AnimationListener;

class SlideOutAnimationListener extends AnimationListener {
    final MapStateRouteSearch routeSearch;

    SlideOutAnimationListener(MapStateRouteSearch search) {
        this.routeSearch = search;
    }

    @Override
    public void onAnimationEnd(Animation anim) {
        this.routeSearch.firstHalfView.clearAnimation();
        this.routeSearch.firstHalfView.setVisibility(View.GONE);
        this.routeSearch.secondHalfView.clearAnimation();
        // The state change comes last, after the views are settled.
        this.routeSearch.mMapActivity.setState(this.routeSearch.mBackState);
    }
}
