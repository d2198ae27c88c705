/*
 * Draws a map scale bar: a label above a line, right-aligned in a vertical layout. setScaleLevel
 * picks a round distance for the scale level and shows it as text. It then measures the ground
 * distance across the screen width through the projection and sizes the line to the share of the
 * screen that the chosen distance covers. setColorMode switches both children between white and
 * black.
 */
package com.tencent.map.app;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.map.ama.basemap.DoublePoint;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.core.engine.projection.ScreenProjection;
import com.tencent.map.ama.util.TransformUtil;
import com.tencent.map.device.DeviceModelFlags;
import com.tencent.map.device.MapHelper;
import com.tencent.map.gl.GLRenderUtil;
import com.tencent.qrom.map.R;

public class ScaleView extends LinearLayout {

    private DoublePoint screenPoint = new DoublePoint();
    private TextView scaleText;
    private View scaleLine;
    private GeoPoint startPoint;
    private GeoPoint endPoint;
    /**
     * Output buffer filled by the distance call; only element 0 is read.
     */
    private float[] distances = new float[5];

    /** 比例尺刻度尺数字 */
    private static final int[] SCALE_STEPS = new int[] { 5, 10, 20, 50, 100, 200, 500, 1000, 2000, 5000, 10000, 20000,
            50000, 100000, 200000, 500000, 1000000, 1000000, 1000000, 1000000 };

    public ScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public void setScaleLevel(ScreenProjection proj, int scaleLevel) {

        // Higher levels pick shorter steps: with 20 entries, level 20 gives index 0 (5), level 12
        // gives index 8 (2000), and level 1 or below clamps to the last entry (1000000).
        int step = SCALE_STEPS.length - scaleLevel;
        if (step < 0) {
            step = 0;
        }
        if (step > SCALE_STEPS.length - 1) {
            step = SCALE_STEPS.length - 1;
        }
        step = SCALE_STEPS[step];
        Resources res = getContext().getResources();
        // Steps of 1000 and up are shown as whole thousands with the kilometer string, so 2000
        // becomes 2 plus kilometer; smaller steps keep the meter string.
        String stepText = step >= 1000 ? "" + (step / 1000) + res.getString(R.string.kilometer) : step
                + res.getString(R.string.meter);
        scaleText.setText(stepText);

        screenPoint.set(0, GLRenderUtil.SCREEN_HEIGHT2 / 2);
        startPoint = proj.fromScreenLocation(screenPoint, startPoint);
        screenPoint.set(GLRenderUtil.SCREEN_WIDTH2, GLRenderUtil.SCREEN_HEIGHT2 / 2);
        endPoint = proj.fromScreenLocation(screenPoint, endPoint);

        if (!DeviceModelFlags.isInBlacklist) {
            // This path takes degrees, so each E6 value is divided by 1E6, e.g. 39908000 becomes
            // 39.908; the blacklist path takes the raw E6 integers.
            TransformUtil.distanceBetween(startPoint.getLatitudeE6() / 1E6, startPoint.getLongitudeE6() / 1E6,
                    endPoint.getLatitudeE6() / 1E6, endPoint.getLongitudeE6() / 1E6, distances);
        } else {
            MapHelper.getInstance().computeDistance(startPoint.getLatitudeE6(), startPoint.getLongitudeE6(),
                    endPoint.getLatitudeE6(), endPoint.getLongitudeE6(), distances);
        }
        // The measured distance runs between the left and right screen edges at mid-height, so the
        // line width is step over that distance times screen width: 2000 over 4320 across 1080
        // pixels gives 500.
        scaleLine.getLayoutParams().width = (int) (step / distances[0] * GLRenderUtil.SCREEN_WIDTH2);

    }

    public void setColorMode(int mapMode) {
        // 白天黑夜
        if (mapMode == 2) {
            scaleText.setTextColor(0xFFFFFFFF);
            scaleLine.setBackgroundColor(0xFFFFFFFF);
        }

        else {
            scaleText.setTextColor(0xFF000000);
            scaleLine.setBackgroundColor(0xFF000000);
        }
    }

    private void initViews() {
        Context context = getContext();
        Resources res = context.getResources();
        scaleText = new TextView(context);
        scaleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        scaleText.setTextColor(0xCC000000);
        scaleLine = new ImageView(context);
        scaleLine.setBackgroundResource(android.R.color.black);
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.RIGHT);
        this.addView(scaleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        int height = res.getDimensionPixelSize(R.dimen.scale_line_height);
        // The line starts at zero width and keeps it until setScaleLevel sets one.
        this.addView(scaleLine, new LayoutParams(0, height));
    }
}
