/*
 * Places the offline-mode guide picture just above the offline-mode switch built by MeState, once
 * the switch has been laid out and has a window position. MeState registers it on the switch's
 * view tree observer. It unregisters itself on the first callback and replaces any earlier picture
 * held in MeState.guideImage. The new picture gets margins derived from the switch position.
 */
package com.tencent.map.ama.me;

import android.graphics.Rect;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.map.ama.util.Settings;
import com.tencent.qrom.map.R;

class GuideLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final MeState meState;

    final RelativeLayout layout;

    GuideLayoutListener(MeState meState, RelativeLayout layout) {
        this.meState = meState;
        this.layout = layout;
    }

    @Override
    public void onGlobalLayout() {

        // Removed first so the placement runs once per registration, since adding the picture
        // below starts another layout pass.
        meState.offlineModeSwitch.getSwitch().getViewTreeObserver().removeGlobalOnLayoutListener(this);
        if (meState.guideImage != null)
            layout.removeView(meState.guideImage);
        meState.guideImage = new ImageView(meState.mMapActivity);
        // The OFFLINE_DATA_UPDATE_OLDDATA setting picks which of the two guide drawables is shown.
        if (Settings.getInstance().getBoolean("OFFLINE_DATA_UPDATE_OLDDATA", false))
            meState.guideImage.setBackgroundResource(R.drawable.offline_mode_guide2);
        else
            meState.guideImage.setBackgroundResource(R.drawable.offline_mode_guide);

        int[] location = new int[2];
        meState.offlineModeSwitch.getSwitch().getLocationInWindow(location);

        Rect outRect = new Rect();
        meState.mMapActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        int statusBarHeight = outRect.top;

        RelativeLayout.LayoutParams imgLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Because of the BELOW rule, the margin is measured from the header's bottom. From the
        // switch's window y it takes off the header height, the status bar height (top of the
        // visible frame) and the picture height, so the picture ends at the switch top. Example:
        // switch at 600, header 96, status bar 50, picture 200 gives 254.
        imgLayoutParams.topMargin = location[1] - meState.header.getHeight() - statusBarHeight
                - meState.guideImage.getBackground().getIntrinsicHeight();
        imgLayoutParams.rightMargin = meState.mMapActivity.getResources().getDimensionPixelSize(R.dimen.component_margin) * 2
                + meState.mMapActivity.getResources().getDimensionPixelSize(R.dimen.component_edge_margin);
        imgLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, meState.body.getId());
        imgLayoutParams.addRule(RelativeLayout.BELOW, meState.header.getId());

        layout.addView(meState.guideImage, imgLayoutParams);
        meState.guideImage.bringToFront();
    }

}
