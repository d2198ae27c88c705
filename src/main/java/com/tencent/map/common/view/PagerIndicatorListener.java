/*
 * Keeps a ViewPagerAgent's indicator dots in step with the pager and relays page events to the
 * agent's outside listener. It reads the agent's package-visible fields on every callback, so a
 * listener set after construction still receives events.
 */
package com.tencent.map.common.view;

import android.view.View;

import com.tencent.qrom.map.R;

/**
 * Moves the highlighted dot on onPageSelected(), then forwards all three callbacks to the agent's listener when
 * one is set.
 */
class PagerIndicatorListener implements ViewPager.OnPageChangeListener {
    final ViewPagerAgent pagerAgent;

    PagerIndicatorListener(ViewPagerAgent viewPagerAgent) {
        this.pagerAgent = viewPagerAgent;
    }

    @Override
    public void onPageSelected(int position) {
        // When setPages drew no dots (fewer than 2 or more than 5 pages, or indicators disabled),
        // the count is 0 and only forwarding happens.
        int indicatorCount = this.pagerAgent.indicatorContainer.getChildCount();
        for (int i = 0; i < indicatorCount; i++) {
            View indicator = this.pagerAgent.indicatorContainer.getChildAt(i);
            // A position past the last dot leaves every dot in the normal drawable.
            if (i == position) {
                indicator.setBackgroundResource(R.drawable.page_select);
            } else {
                indicator.setBackgroundResource(R.drawable.page_normal);
            }
        }
        if (this.pagerAgent.pageChangeListener != null) {
            this.pagerAgent.pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (this.pagerAgent.pageChangeListener != null) {
            this.pagerAgent.pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    /**
     * This pager's listener reports only a position here, and that value is passed through
     * unchanged.
     */
    @Override
    public void onPageScrolled(int position) {
        if (this.pagerAgent.pageChangeListener != null) {
            this.pagerAgent.pageChangeListener.onPageScrolled(position);
        }
    }
}
