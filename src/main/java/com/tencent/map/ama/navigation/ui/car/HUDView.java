/*
 * Shows a head-up navigation panel: turn arrow, distance to the turn, location name, speed limit
 * and a remaining time and distance view. The content lives in a MirrorView that a switch button
 * flips, with close and mirror controls drawn over it. showControls makes the controls visible and
 * posts a HudAutoHideTask after 5 seconds; taps elsewhere toggle the controls. showError and
 * hideError swap the info container for an error text. copyFrom moves the whole displayed state,
 * including the mirror setting, from another instance.
 */
package com.tencent.map.ama.navigation.ui.car;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.map.app.MapApplication;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.ama.util.SystemUtil;
import com.tencent.map.common.view.MirrorView;
import com.tencent.qrom.map.R;

public class HUDView extends LinearLayout implements View.OnClickListener {

    public interface CloseListener {
        /**
         * Called after the panel has hidden itself in response to a tap on the close control.
         */
        public void onClose();
    }

    private View closeView;
    private View mirrorSwitch;

    private CarNavTimeDisView timeDisView;
    private View hudInfoContainer;
    private TextView errorTips;
    private ImageView hudRoad;
    private AnimationDrawable roadAnimation;

    private TextView distanceText;
    private ImageView arrowImage;
    private TextView locationName;

    private ImageView speedLimitImage;

    private CloseListener closeListener;

    /**
     * -1 means unset; setSignType feeds this to updateSignIcon.
     */
    private int signType = -1;
    /**
     * Holds a drawable resource id for the limit image; -1 when hidden.
     */
    private int speedLimit = -1;

    private MirrorView mirrorView;

    public HUDView(Context context) {
        super(context);
        init(context);
    }

    public HUDView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        View root = inflate(context, R.layout.hud_container, this);
        closeView = root.findViewById(R.id.close_view);
        mirrorSwitch = root.findViewById(R.id.mirror_switch);

        mirrorView = (MirrorView) root.findViewById(R.id.mirror_view);
        // Must run before updateMirrorButton, which reads isMirror.
        mirrorView.initMirror();

        updateMirrorButton();

        // The root listener receives taps not taken by the two controls and routes them to
        // toggleControls.
        root.setOnClickListener(this);
        closeView.setOnClickListener(this);
        mirrorSwitch.setOnClickListener(this);

        // Info views are found inside mirrorView so they flip with it; the road image and error
        // text come from the root.
        hudInfoContainer = mirrorView.findViewById(R.id.hud_info_container);
        distanceText = (TextView) mirrorView.findViewById(R.id.distance_text);
        locationName = (TextView) mirrorView.findViewById(R.id.location_name);
        arrowImage = (ImageView) mirrorView.findViewById(R.id.arrow_img);
        speedLimitImage = (ImageView) mirrorView.findViewById(R.id.speed_limit);
        hudRoad = (ImageView) root.findViewById(R.id.hud_road);
        // Requires hud_road's drawable to be an AnimationDrawable; it starts only through
        // startRoadAnimation or show.
        roadAnimation = (AnimationDrawable) hudRoad.getDrawable();

        errorTips = (TextView) root.findViewById(R.id.hud_error_tips);

        timeDisView = (CarNavTimeDisView) root.findViewById(R.id.time_dis_view);
        timeDisView.useScaledText();
        timeDisView.hideProgress();
        // setPortraitLayout, which stacks the time and distance vertically, is applied when
        // SystemUtil.isPortrait returns false.
        if (!SystemUtil.isPortrait()) {
            timeDisView.setPortraitLayout();
        }

        showControls();
    }

    /**
     * The arrow is rebuilt from signType rather than copied. The limit image is set only for a
     * positive id, with its visibility copied separately. The mirror state is applied last and
     * toggles only when it differs.
     */
    public void copyFrom(HUDView hudView) {
        if (hudView != null) {
            signType = hudView.signType;
            updateSignIcon();

            distanceText.setText(hudView.distanceText.getText());
            locationName.setText(hudView.locationName.getText());

            speedLimit = hudView.speedLimit;
            if (speedLimit > 0) {
                speedLimitImage.setImageResource(speedLimit);
            }
            speedLimitImage.setVisibility(hudView.speedLimitImage.getVisibility());

            errorTips.setText(hudView.errorTips.getText());
            errorTips.setVisibility(hudView.errorTips.getVisibility());
            hudInfoContainer.setVisibility(hudView.hudInfoContainer.getVisibility());

            timeDisView.copyFrom(hudView.timeDisView);

            setIsMirror(hudView.mirrorView.isMirror());
        }
    }

    public void setOnCloseBtnClickListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /**
     * Package-visible flag, set by every click and cleared by showControls.
     */
    boolean clicked;

    @Override
    public void onClick(View v) {
        clicked = true;
        if (mirrorSwitch == v) {
            mirrorView.toggleMirror();
            updateMirrorButton();
        } else if (closeView == v) {
            // The panel hides itself before the listener is notified.
            setVisibility(View.GONE);
            if (closeListener != null) {
                closeListener.onClose();
            }
        } else {
            toggleControls();
        }
    }


    public void setLocationName(String name) {
        locationName.setText(name);
    }

    public void setSignType(int type) {
        signType = type;
        updateSignIcon();
    }

    public void setDistance(int distance) {
        // Under 10 m shows the navi_now string, e.g. 8 gives it and 250 goes through
        // CarNavUtil.formatDistanceAfter.
        if (distance < 10) {
            distanceText.setText(MapApplication.getContext().getResources().getString(R.string.navi_now));
        } else {
            distanceText.setText(CarNavUtil.formatDistanceAfter(distance));
        }
    }

    public void setTimeDistance(int dis) {
        if (timeDisView != null) {
            timeDisView.updateDistanceAndTime(dis);
        }
    }

    public void setSpeedVisible(boolean visible) {
        // INVISIBLE keeps the image's space in the layout; hiding also resets the id so copyFrom
        // won't reapply it.
        speedLimitImage.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        if (!visible) {
            speedLimit = -1;
        }
    }

    public void setSpeedLimit(int speed) {
        speedLimit = speed;
        // A non-positive id is stored but leaves the current image unchanged.
        if (speedLimit > 0) {
            speedLimitImage.setImageResource(speedLimit);
        }
    }

    public void showError(String errString) {
        // Text that StringUtil.isEmpty rejects changes nothing, so any earlier error stays shown.
        if (!StringUtil.isEmpty(errString)) {
            hudInfoContainer.setVisibility(View.GONE);
            errorTips.setText(errString);
            errorTips.setVisibility(View.VISIBLE);
        }
    }

    public void hideError() {
        errorTips.setVisibility(View.GONE);
        hudInfoContainer.setVisibility(View.VISIBLE);
    }

    public void showControls() {
        clicked = false;
        closeView.setVisibility(View.VISIBLE);
        mirrorSwitch.setVisibility(View.VISIBLE);

        // Each call posts another task with a 5000 ms delay.
        postDelayed(new HudAutoHideTask(this), 5000);
    }

    public void startRoadAnimation() {
        // Skips a null drawable and an animation that is already running.
        if (roadAnimation != null && !roadAnimation.isRunning()) {
            roadAnimation.start();
        }
    }

    public void show() {
        setVisibility(View.VISIBLE);
        showControls();
        startRoadAnimation();
    }

    public void setIsMirror(boolean mirror) {
        // MirrorView is changed only by toggling, so the current state is compared first.
        if (mirrorView != null && mirror != mirrorView.isMirror()) {
            mirrorView.toggleMirror();
            updateMirrorButton();
        }
    }

    private void updateMirrorButton() {
        TextView button = (TextView)mirrorSwitch.findViewById(R.id.mirror_switch_btn);
        if (mirrorView.isMirror()) {
            button.setBackgroundResource(R.drawable.hud_mirror_open);
            button.setText(R.string.hud_mirror_open);
        } else {
            button.setBackgroundResource(R.drawable.hud_mirror_close);
            // The off state shows only the background, with no text.
            button.setText("");
        }
    }

    final void toggleControls() {
        // Both controls follow closeView's visibility, so they always show or hide together.
        if (closeView.getVisibility() == View.VISIBLE) {
            closeView.setVisibility(View.GONE);
            mirrorSwitch.setVisibility(View.GONE);
        } else {
            closeView.setVisibility(View.VISIBLE);
            mirrorSwitch.setVisibility(View.VISIBLE);
        }
    }

    private void updateSignIcon() {
        // End icons take precedence; otherwise a non-positive resource from getNaviIconRes clears
        // the arrow.
        if (CarNavUtil.isEndIcon(signType)) {
            arrowImage.setImageResource(R.drawable.navi_icon_hud_end);
        } else {
            int naviArrowIconRes = CarNavUtil.getNaviIconRes(signType);
            if (naviArrowIconRes > 0) {
                arrowImage.setImageResource(naviArrowIconRes);
            } else {
                arrowImage.setImageDrawable(null);
            }
        }
    }

}
