/*
 * Updates the pager's page width after its first global layout, once the pager has been laid out.
 */
package com.tencent.map.ama.route.ui.view;

import android.view.ViewTreeObserver;

class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final RoutePreviewViewPager pager;

    LayoutListener(RoutePreviewViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistering first makes this a one-shot listener.
        pager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        pager.updatePageWidth();
    }
}
