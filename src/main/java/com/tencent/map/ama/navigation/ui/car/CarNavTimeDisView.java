/*
 * Displays the remaining route distance, an estimated remaining time and a progress bar.
 * updateDistanceAndTime is the single entry point: it stores the distance, formats it as metres or
 * kilometres, turns it into minutes with CarNavUtil.estimateRemainingTime, picks the number text
 * size and sets the progress from RouteNavData. useScaledText switches the numbers to fixed HUD
 * sizes and stops updateTextSize from overriding them afterwards. copyFrom replays another
 * instance's last distance through the same path, so two views can be kept in step.
 */
package com.tencent.map.ama.navigation.ui.car;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.map.ama.navigation.data.RouteNavData;
import com.tencent.qrom.map.R;

import java.text.DecimalFormat;

public class CarNavTimeDisView extends LinearLayout {
    private LinearLayout disTimeContainer;

    private View distanceContainer;
    private View timeHourContainer;
    private View timeMinuteContainer;

    private TextView distanceNumber;
    private TextView timeHourNumber;
    private TextView timeMinuteNumber;

    private TextView distanceUnit;
    private TextView timeHourUnit;
    private TextView timeMinuteUnit;

    private TextView lessDistance;
    private TextView lessTime;

    private ProgressBar distanceProgress;

    private Context context;

    /**
     * Last distance passed to updateDistanceAndTime, read by copyFrom on another instance; stays 0
     * until the first update.
     */
    private int distance = 0;

    /**
     * Set only by useScaledText; once true, updateTextSize no longer resets the number sizes.
     */
    private boolean textScaled = false;

    public CarNavTimeDisView(Context context) {
        super(context);
        init(context);
    }

    public CarNavTimeDisView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        // Number, unit and label views are looked up inside their containers, so hiding a
        // container in updateTimeText hides its number, unit and label together.
        View root = inflate(context, R.layout.car_nav_time_dis_view, this);

        disTimeContainer = (LinearLayout) root.findViewById(R.id.dis_time_container);

        distanceContainer = root.findViewById(R.id.distance_container);

        timeHourContainer = root.findViewById(R.id.time_hour_container);

        timeMinuteContainer = root.findViewById(R.id.time_minute_container);


        distanceNumber = (TextView) distanceContainer.findViewById(R.id.distance_number);

        timeHourNumber = (TextView) timeHourContainer.findViewById(R.id.time_hour_number);

        timeMinuteNumber = (TextView) timeMinuteContainer.findViewById(R.id.time_minute_number);


        lessDistance = (TextView) distanceContainer.findViewById(R.id.less_distance);

        lessTime = (TextView) timeMinuteContainer.findViewById(R.id.less_time);


        distanceUnit = (TextView) distanceContainer.findViewById(R.id.distance_unit);

        timeHourUnit = (TextView) timeHourContainer.findViewById(R.id.time_hour_unit);

        timeMinuteUnit = (TextView) timeMinuteContainer.findViewById(R.id.time_minute_unit);


        distanceProgress = (ProgressBar) root.findViewById(R.id.distance_progress);
        distanceProgress.setProgress(0);
    }

    /**
     * Each call refreshes distance text, time text, text size and progress in one pass from the
     * same distance value.
     */
    public void updateDistanceAndTime(int distance) {
        this.distance = distance;
        updateDistanceText(distance);
        updateTimeText(CarNavUtil.estimateRemainingTime(distance));
        updateTextSize(distance);
        // The percentage is clamped to 0..100 before use, e.g. 120 becomes 100 and -5 becomes 0.
        int progress = Math.min(Math.max(0, RouteNavData.getInstance().getProgressPercent(distance)), 100);
        distanceProgress.setProgress(progress);
    }

    public void copyFrom(CarNavTimeDisView timeDisView) {
        if (timeDisView == null) {
            return;
        }
        // Only non-negative distances are replayed; a source that was never updated holds 0 and so
        // shows the under-one-metre case.
        if (timeDisView.distance >= 0) {
            updateDistanceAndTime(timeDisView.distance);
        }
    }

    public void setPortraitLayout() {
        disTimeContainer.setOrientation(LinearLayout.VERTICAL);
        disTimeContainer.setGravity(Gravity.LEFT);
    }

    public void hideProgress() {
        distanceProgress.setVisibility(View.GONE);
    }

    /**
     * The flag is set first so later updates keep these sizes: numbers get the big HUD size, units
     * and the less-than labels the normal one.
     */
    public void useScaledText() {
        textScaled = true;
        float hudBigTextSize = context.getResources().getDimension(R.dimen.car_nav_hud_big_text);
        float hudNormalTextSize = context.getResources().getDimension(R.dimen.car_nav_hud_normal_text);
        distanceNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, hudBigTextSize);
        timeHourNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, hudBigTextSize);
        timeMinuteNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, hudBigTextSize);
        lessDistance.setTextSize(TypedValue.COMPLEX_UNIT_PX, hudNormalTextSize);
        lessTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, hudNormalTextSize);
        timeHourUnit.setTextSize(TypedValue.COMPLEX_UNIT_PX, hudNormalTextSize);
        timeMinuteUnit.setTextSize(TypedValue.COMPLEX_UNIT_PX, hudNormalTextSize);
        distanceUnit.setTextSize(TypedValue.COMPLEX_UNIT_PX, hudNormalTextSize);
    }

    /**
     * Under 1 m shows "1" metre with the less-than label; under 1000 shows whole metres, e.g. 850
     * gives "850"; otherwise kilometres: above 10 km whole, e.g. 12345 gives "12", and up to 10 km
     * one decimal, e.g. 2500 gives "2.5".
     */
    private void updateDistanceText(int distance) {
        if (distance < 1) {
            lessDistance.setVisibility(View.VISIBLE);
            distanceNumber.setText("1");
            distanceUnit.setText(R.string.meter);
        } else {
            lessDistance.setVisibility(View.GONE);
            if (distance < 1000) {
                distanceNumber.setText("" + distance);
                distanceUnit.setText(R.string.meter);
            } else {
                double km = Double.valueOf(distance) / 1000.0;
                if (km > 10) {
                    DecimalFormat df = new DecimalFormat("##0");
                    String dis = df.format(km);
                    distanceNumber.setText(dis);
                } else {
                    DecimalFormat df = new DecimalFormat("##0.0");
                    String dis = df.format(km);
                    // truncate the 0
                    if (dis.endsWith("0")) {
                        // Drops the separator and the trailing zero, e.g. 3000 m formats to "3.0"
                        // and becomes "3".
                        int len = dis.length();
                        dis = dis.substring(0, len - 2);
                    }
                    distanceNumber.setText(dis);
                }
                distanceUnit.setText(R.string.kilometer);
            }
        }
    }

    /**
     * Takes whole minutes; under 1 shows "1" with the less-than label in the minute container and
     * the hour container hidden.
     */
    private void updateTimeText(int min) {
        if (min < 1) {
            timeHourContainer.setVisibility(View.GONE);
            timeMinuteContainer.setVisibility(View.VISIBLE);

            lessTime.setVisibility(View.VISIBLE);

            timeMinuteNumber.setText("1");
        } else {
            lessTime.setVisibility(View.GONE);

            if (min < 60) {
                timeHourContainer.setVisibility(View.GONE);
                timeMinuteContainer.setVisibility(View.VISIBLE);

                timeMinuteNumber.setText("" + min);
            } else {
                // An hour or more goes in the hour container as "h:mm", e.g. 125 gives "2:05" and an
                // exact hour such as 120 gives "2:00".
                String result = (min / 60) + ":";
                int minute = min % 60;
                // Single-digit minutes get a leading zero, e.g. 5 becomes "05".
                if (minute >= 10) {
                    result += minute;
                } else {
                    result += "0" + minute;
                }

                timeHourContainer.setVisibility(View.VISIBLE);
                timeHourNumber.setText(result);

                timeMinuteContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Distances of 1,000,000 m or more switch to the text_size_larger dimension, e.g. 1,200,000
     * uses it and 999,999 uses text_size_largest.
     */
    private void updateTextSize(int distance) {
        if (!textScaled) {
            int textSizeResId = distance < 1000000 ? R.dimen.text_size_largest : R.dimen.text_size_larger;
            float textSize = context.getResources().getDimension(textSizeResId);
            distanceNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            timeHourNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            timeMinuteNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

}
