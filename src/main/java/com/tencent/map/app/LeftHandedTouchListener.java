/*
 * Lets the user drag the zoom control to the other side of the map. Each anchor mode from the drag
 * is handled in turn: mode 2 records the finger offset, and mode 4, the drop, fades out the
 * container and flies a shadow to the target side. Mode 1 flips the side at once. The flip after a
 * drop is applied by LeftHandedAnimationListener when the flight ends, and the "LEFT_HANDED_ON"
 * setting holds the current side.
 */
package com.tencent.map.app;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.common.view.AnchorOffset;
import com.tencent.map.common.view.ViewInterceptor;
import com.tencent.map.compat.CompatUtils;

class LeftHandedTouchListener implements ViewInterceptor {
    final MapBaseView view;

    LeftHandedTouchListener(MapBaseView view) {
        this.view = view;
    }

    /**
     * Returns false, so the drag is not intercepted, when the current state does not support the
     * side switch. In every other case it returns true, including for anchor modes other than 1, 2
     * and 4, which do nothing.
     */
    public boolean accept(View v, AnchorOffset offset) {
        if (!this.view.activity.getState().isSupportLeftHanded()) {
            return false;
        } else {
            boolean useLeftHanded = Settings.getInstance()
                    .getBoolean("LEFT_HANDED_ON", true);
            int centerX = this.view.baseContainer.getWidth() / 2;
            Animation floatAnim;
            switch (offset.getAnchorMode()) {
                case 1:
                    ((Vibrator) this.view.activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(20L);
                    Settings.getInstance().put("LEFT_HANDED_ON", !useLeftHanded);
                    this.view.adjustForHanded();
                    // Fades the container in from 0 to 0.7 over 400 ms.
                    CompatUtils.animateProperty(
                            this.view.baseContainer,
                            "Alpha",
                            400, 0.0F, 0.7F);

                    this.view.dragShadow.setVisibility(View.GONE);
                    UserActionStat.statSimpleEvent("map_ct_fly");
                    break;
                case 2:
                    // Mode 2 stores the latest finger offset; the drop in mode 4 reads these
                    // stored values, not the offset passed with that call.
                    this.view.touchOffsetX = offset.getOffsetX();
                    this.view.touchOffsetY = offset.getOffsetY();
                    break;
                case 4:
                    CompatUtils.animateProperty(
                            this.view.baseContainer,
                            "Alpha", 133, 0.7F, 0.0F);

                    // The shadow starts centred under the finger. For example, a touch at x 500
                    // with a zoom control 60 px wide starts it at 470.
                    float fromXDelta =
                            this.view.touchOffsetX - (float) (this.view.zoomControl.getWidth() / 2);
                    int toXDelta;
                    // dropped on the opposite half: fly to the mirrored position
                    if (useLeftHanded && this.view.touchOffsetX > (float) centerX || !useLeftHanded && this.view.touchOffsetX < (float) centerX) {
                        // Mirrors the control's left edge across the container. For example, width
                        // 720, left 20 and control width 60 give 640.
                        toXDelta = this.view.baseContainer.getWidth() - this.view.zoomControl
                                .getLeft() - this.view.zoomControl.getWidth();
                    } else {
                        UserActionStat.statSimpleEvent("map_ct_chag");
                        toXDelta = this.view.zoomControl.getLeft();
                    }

                    // The flight starts at the finger's height, relative to the middle of the
                    // container, and ends at the container's top.
                    float fromYDelta = this.view.touchOffsetY + (float) this.view.baseContainer
                            .getTop() - (float) (this.view.baseContainer.getHeight() / 2);
                    float toYDelta = (float) this.view.baseContainer.getTop();
                    floatAnim = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
                    floatAnim.setDuration(200L);
                    floatAnim.setInterpolator(new AccelerateDecelerateInterpolator());
                    // The side is not flipped here. The listener applies the flip when the flight
                    // ends, using the value read before the drop.
                    floatAnim.setAnimationListener(new LeftHandedAnimationListener(this, useLeftHanded, centerX));
                    this.view.dragShadow.setVisibility(View.VISIBLE);
                    this.view.dragShadow.startAnimation(floatAnim);
            }

            return true;
        }
    }
}
