/*
 * Shows or hides the divider above the category list from the list's scroll state. The divider
 * appears once the first visible row has moved above the list's top edge, and is hidden when that
 * row sits at or below it.
 */
package com.tencent.map.common.view;

import android.view.View;
import android.widget.AbsListView;

class CategoryScrollListener implements AbsListView.OnScrollListener {
    final SearchCategoryView categoryView;

    CategoryScrollListener(SearchCategoryView categoryView) {
        this.categoryView = categoryView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int top = 0;
        // These are AbsListView's states: 1 is a touch scroll, 2 a fling, 0 idle.
        if (scrollState == 1) {
            this.categoryView.dividerView.setVisibility(View.VISIBLE);
        } else if (scrollState == 2) {
            View child = this.categoryView.categoryListView.getChildAt(0);
            if (child == null) {
                top = 0;
            } else {
                top = child.getTop();
            }
            // For example, a first child at top -12 has scrolled partly out of view, so the
            // divider shows; at top 0 it hides.
            if (top < 0) {
                this.categoryView.dividerView.setVisibility(View.VISIBLE);
            } else {
                this.categoryView.dividerView.setVisibility(View.INVISIBLE);
            }
        } else {
            View child2 = this.categoryView.categoryListView.getChildAt(0);
            if (child2 != null) {
                top = child2.getTop();
            }
            // When idle the divider is only ever hidden here, never shown; an empty list counts as
            // top 0.
            if (top >= 0) {
                this.categoryView.dividerView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
