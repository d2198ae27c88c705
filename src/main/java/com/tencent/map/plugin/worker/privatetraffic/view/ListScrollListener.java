/*
 * Saves the list's first visible position and the top offset of its first child when the scroll
 * state changes.
 */
package com.tencent.map.plugin.worker.privatetraffic.view;

import android.view.View;
import android.widget.AbsListView;

/**
 * Records the list's scroll position in static fields, so the saved position is shared by every
 * PrivateTrafficListPage.
 */
class ListScrollListener implements AbsListView.OnScrollListener {
    final PrivateTrafficListPage owner;

    ListScrollListener(PrivateTrafficListPage owner) {
        this.owner = owner;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // State 0 is AbsListView's idle state, so the position is saved only once scrolling stops.
        if (scrollState == 0) {
            PrivateTrafficListPage.savedFirstPosition = this.owner.routeListView.getFirstVisiblePosition();
        }

        // The offset is saved on every state change while the shared routeItems list has entries;
        // with no child view it falls back to 0.
        if (PrivateTrafficListPage.routeItems != null && PrivateTrafficListPage.routeItems.size() > 0) {
            View firstChild = this.owner.routeListView.getChildAt(0);
            PrivateTrafficListPage.savedFirstOffset = firstChild != null ? firstChild.getTop() : 0;
        }

    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
