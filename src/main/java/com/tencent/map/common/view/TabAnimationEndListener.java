/*
 * When the tab indicator's animation ends, clears that animation from the selected indicator and
 * tells the tab group to finish switching from fromIndex to toIndex.
 */
package com.tencent.map.common.view;

import android.view.animation.Animation;

class TabAnimationEndListener extends AnimationListener {
    final int fromIndex;
    final TabGroup tabGroup;
    final int toIndex;

    TabAnimationEndListener(TabGroup tabGroup, int fromIndex, int toIndex) {
        this.tabGroup = tabGroup;
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.tabGroup.selectedIndicator.clearAnimation();
        this.tabGroup.onTabSwitched(this.fromIndex, this.toIndex);
    }
}
