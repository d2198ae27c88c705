/*
 * Wraps a ViewPager inflated from view_pager_agent and a row of indicator dots, and shows
 * FilterPanel pages made through a PanelFactory. setPages rebuilds the dots and installs a
 * PagerItems adapter. The PagerIndicatorListener wired in the constructor reads indicatorContainer
 * and pageChangeListener to move the highlighted dot and relay events. pageViews is read as a list
 * with one extra entry at each end, so page i sits at slot i+1. The notify, pause and resume
 * methods walk every entry, and most use the current page to choose which to change.
 */
package com.tencent.map.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.qrom.map.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ViewPagerAgent implements PanelHost {
    /**
     * The PanelFactory behind the pages; setPages does nothing while it is null.
     */
    PanelFactory listener;
    private boolean indicatorsEnabled = true;
    ViewGroup indicatorContainer;
    Context context;
    private ViewPager pager;
    /**
     * Every entry, the two end entries included, is cast to FilterPanel when walked.
     */
    ArrayList pageViews;
    private View rootView;
    /**
     * The outside listener that PagerIndicatorListener relays to; may be null.
     */
    ViewPager.OnPageChangeListener pageChangeListener;

    public ViewPagerAgent(Context context, PanelFactory listener) {
        this.context = context;
        this.rootView = LayoutInflater.from(context).inflate(R.layout.view_pager_agent, null);
        this.pager = (ViewPager) this.rootView.findViewById(R.id.pager);
        this.indicatorContainer = (ViewGroup) this.rootView.findViewById(R.id.indicators);
        this.listener = listener;
        // Installed once; setPageChangeListener only changes the relayed target.
        this.pager.setPageSwitchListener(new PagerIndicatorListener(this));
    }

    public void setPages(int mode, List data, int initialIndex) {
        if (this.pager == null || this.listener == null || data == null) {
            return;
        }
        // An out-of-range start falls back to 0, so index 4 with 3 pages starts on the first page.
        if (initialIndex < 0 || initialIndex >= data.size()) {
            initialIndex = 0;
        }
        // Dots are cleared on every call, so a page set outside 2 to 5 pages, or with indicators
        // disabled, ends with none.
        this.indicatorContainer.removeAllViews();
        int indicatorCount = data.size();
        if (indicatorCount >= 2 && indicatorCount <= 5 && this.indicatorsEnabled) {
            for (int i = 0; i < indicatorCount; i++) {
                ImageView indicator = new ImageView(this.context);
                if (i == initialIndex) {
                    indicator.setBackgroundResource(R.drawable.page_select);
                } else {
                    indicator.setBackgroundResource(R.drawable.page_normal);
                }
                this.indicatorContainer.addView(indicator);
            }
        }
        // A new adapter is built each time from this agent, the start index, the data and the
        // mode.
        this.pager.setAdapter(new PagerItems(this, initialIndex, data, mode));
    }

    public FilterPanel getPage(int index) {
        if (this.pageViews == null || this.pageViews.size() < 2) {
            return null;
        }
        // With 5 entries (3 pages), indexes 0 to 2 map to slots 1 to 3; an index of 3 or -1 falls
        // back to slot 1, the first page.
        if (index < 0 || index >= this.pageViews.size() - 2) {
            return (FilterPanel) this.pageViews.get(1);
        }
        return (FilterPanel) this.pageViews.get(index + 1);
    }

    public FilterPanel getCurrentPage() {
        if (this.pageViews == null) {
            return null;
        }
        // The pager's current screen is used as the page index, so an out-of-range screen returns
        // the first page.
        return getPage(this.pager.getCurrentScreen());
    }

    public int getCurrentIndex() {
        if (this.pager != null) {
            return this.pager.getCurrentScreen();
        }
        return 0;
    }

    /**
     * Both updateItem and setItemAt are applied. Indexes with no page (the drawers) are ignored.
     */
    public void updatePage(int index, int mode, Object data) {
        if (this.pageViews != null) {
            int count = this.pageViews.size();
            // With 5 entries, index 2 updates slot 3.
            if (index >= 0 && index < count - 2) {
                FilterPanel panel = (FilterPanel) this.pageViews.get(index + 1);
                panel.updateItem(mode, data);
                panel.setItemAt(mode, data);
            }
        }
    }

    @Override
    public View getPanelView() {
        return this.rootView;
    }

    public boolean isAttached() {
        // Attached means the inflated root has been added to a parent.
        return this.rootView != null && this.rootView.getParent() != null;
    }

    public void setPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    /**
     * The mode is passed through unchanged to the pager's smooth scroll.
     */
    public void setCurrentPage(int index, int mode) {
        if (this.pager != null) {
            this.pager.smoothScrollToPage(index, mode);
        }
    }

    public void selectPage(int mode) {
        notifyPageSelected(mode, true);
    }

    public void notifyPageSelected(int mode, boolean keepCurrent) {
        notifyPages(mode, keepCurrent, true);
    }

    /**
     * Every page except the current one gets setMode(mode). With keepCurrent the current page is
     * skipped; otherwise it is released when showCurrent is true and given the mode when false. So
     * setPanelEnabled(true) releases the current page and sets mode 2 on the rest. The current
     * page is looked up again for each entry and compared by identity.
     */
    public void notifyPages(int mode, boolean keepCurrent, boolean showCurrent) {
        if (this.pageViews != null) {
            Iterator iterator = this.pageViews.iterator();
            while (iterator.hasNext()) {
                FilterPanel p = (FilterPanel) iterator.next();
                if (p != getCurrentPage() || !keepCurrent) {
                    if (p != getCurrentPage() || !showCurrent) {
                        p.setMode(mode);
                    } else {
                        p.release();
                    }
                }
            }
        }
    }

    public void notifyPageDeselected(int state) {
        notifyPagesDeselected(state, true);
    }

    /**
     * Sets selectState on every page, skipping the current one when keepCurrent is true.
     */
    public void notifyPagesDeselected(int selectState, boolean keepCurrent) {
        if (this.pageViews != null) {
            Iterator iterator = this.pageViews.iterator();
            while (iterator.hasNext()) {
                FilterPanel p = (FilterPanel) iterator.next();
                if (p != getCurrentPage() || !keepCurrent) {
                    p.setPanelState(selectState);
                }
            }
        }
    }

    /**
     * Calls hide() on each page's inner panel, skipping pages whose getPanel() returns null.
     */
    public void resumePages() {
        if (this.pageViews != null) {
            Iterator iterator = this.pageViews.iterator();
            while (iterator.hasNext()) {
                FilterPanel p = (FilterPanel) iterator.next();
                if (p.getPanel() != null) {
                    p.getPanel().hide();
                }
            }
        }
    }

    /**
     * Calls reset() on each page's inner panel, skipping pages whose getPanel() returns null.
     */
    public void pausePages() {
        if (this.pageViews != null) {
            Iterator iterator = this.pageViews.iterator();
            while (iterator.hasNext()) {
                FilterPanel p = (FilterPanel) iterator.next();
                if (p.getPanel() != null) {
                    p.getPanel().reset();
                }
            }
        }
    }

    @Override
    public void setPanelEnabled(boolean enabled) {
        // Mode 2 goes to every page, and enabled decides whether the current page is released or
        // also set to mode 2.
        notifyPages(2, false, enabled);
    }

    @Override
    public void setPanelState(int state) {
        // Every page, the current one included, gets state 3 whatever state is passed.
        notifyPagesDeselected(3, false);
    }

    public void setIndicatorsEnabled(boolean enabled) {
        this.indicatorsEnabled = enabled;
        // Disabling removes the dots at once; enabling only takes effect at the next setPages.
        if (this.indicatorContainer != null && !enabled) {
            this.indicatorContainer.removeAllViews();
        }
    }
}
