/*
 * One-shot layout listener that pads the base map view by the current state's edge sizes after a
 * global layout of the UI container. If a detail card is showing, it also moves the map up by the
 * card content height. It then unregisters itself so that later layouts do not repeat this.
 */
package com.tencent.map.app;

import android.view.ViewTreeObserver;

import com.tencent.qrom.map.R;

class MapLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MapActivity activity;

    MapLayoutListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        int left = activity.currentState.getLeftWidth();
        int top = activity.currentState.getTopHeight();
        int right = activity.currentState.getRightWidth();
        int bottom = activity.currentState.getBottomHeight();
        activity.baseView.setPadding(left, top, right, bottom);
        if (activity.hasShowDetailView()) {
            int detailHeight = activity.getResources().getDimensionPixelSize(R.dimen.flip_card_content_height);
            activity.baseView.moveUp(detailHeight);
        }
        activity.mUiViewContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
