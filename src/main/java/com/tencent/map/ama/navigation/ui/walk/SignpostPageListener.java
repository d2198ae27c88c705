/*
 * Reacts to page selection in the signpost pager by moving the owning WalkNavSignpost to the
 * chosen route segment. Selecting a different page always logs a usage event. Only an index inside
 * the route's segment list updates segmentIndex, redraws the arrows and notifies
 * pageSwitchListener with the new index and the preview flag.
 */
package com.tencent.map.ama.navigation.ui.walk;

import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.common.view.ViewPager;

class SignpostPageListener implements ViewPager.OnPageChangeListener {

    final WalkNavSignpost signpost;

    SignpostPageListener(WalkNavSignpost signpost) {
        this.signpost = signpost;
    }

    @Override
    public void onPageSelected(int index) {
        // Reselecting the current segment is ignored entirely.
        if (this.signpost.segmentIndex != index) {
            UserActionStat.statSimpleEvent("nav_wk_info_change");
            if (this.signpost.route != null && this.signpost.route.segments != null && index >= 0 && index < this.signpost.route.segments.size()) {
                this.signpost.segmentIndex = index;
                this.signpost.updateArrows(this.signpost.segmentIndex);
                if (this.signpost.pageSwitchListener != null) {
                    this.signpost.pageSwitchListener.onSegmentChanged(this.signpost.segmentIndex, this.signpost.previewEnabled);
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i) {
    }
}
