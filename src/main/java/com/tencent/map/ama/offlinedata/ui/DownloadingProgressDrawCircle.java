/*
 * Custom view that draws a download indicator: a thin outer ring, a progress arc whose sweep is
 * set through setAngle, and a centred glyph. The glyph is a right-pointing triangle while running
 * is true and a square otherwise. Stroke widths and the radius inset come from dimension resources
 * read once in initView, and one Paint is reused for every shape.
 */
package com.tencent.map.ama.offlinedata.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.qrom.map.R;

public class DownloadingProgressDrawCircle extends View {

    private Paint p;
    private Path path;
    private float angle = 0;
    private boolean running = false;
    private float outerStrokeWidth;
    private float innerStrokeWidth;
    private float radiusAdjust;

    public DownloadingProgressDrawCircle(Context context) {
        super(context);
        initView(context);
    }

    public DownloadingProgressDrawCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DownloadingProgressDrawCircle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        p = new Paint();
        p.setColor(context.getResources().getColor(R.color.offline_blue));
        p.setAntiAlias(true);
        path = new Path();

        outerStrokeWidth = getResources().getDimension(R.dimen.offline_outer_circle_stroke_width);
        innerStrokeWidth = getResources().getDimension(R.dimen.offline_inner_circle_stroke_width);
        radiusAdjust = getResources().getDimension(R.dimen.offline_radius_adjust);
    }

    /**
     * Clamps the fraction to 0..1 and turns it into degrees: 0.25 gives 90, 1.5 gives 360 and -0.2
     * gives 0. Only the field changes, so the new sweep appears on the next draw.
     */
    public void setAngle(float angleRate) {
        if (angleRate > 1.0f) {
            angleRate = 1.0f;
        } else if (angleRate < 0) {
            angleRate = 0;
        }
        this.angle = angleRate * 360;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int x = this.getWidth() / 2;
        int y = this.getHeight() / 2;
        // The ring fits the smaller half-dimension. A 100x80 view has centre (50,40) and radius
        // 40; with an inset of 2 and an inner stroke of 4, the outer ring sits at 38. The arc's
        // centre line sits at 36, so the arc's outer edge meets 38.
        int radius = Math.min(x, y);

        // 外环线宽
        float outerWidth = this.outerStrokeWidth;
        // 进度环线宽
        float innerWidth = this.innerStrokeWidth;

        // 进度环最外面的半径
        float maxArcRadius = radius - radiusAdjust;
        float radiusNow = maxArcRadius - innerWidth / 2;

        float playSmallRadius = maxArcRadius / 4f;
        // 非运行状态下正方形的半边长
        float halfBlink = maxArcRadius / 3f;

        // 外环
        p.setStrokeWidth(outerWidth);
        // STROKE has to be set here because the previous draw left the shared paint on FILL for
        // the glyph.
        p.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(x, y, maxArcRadius, p);

        // 进度环
        p.setStrokeWidth(innerWidth);
        final RectF oval2 = new RectF(x - radiusNow, y - radiusNow, x + radiusNow, y + radiusNow);
        // The arc starts at 270 degrees, the top of the circle, and sweeps clockwise by angle
        // degrees.
        canvas.drawArc(oval2, 270, angle, false, p);
        p.setStyle(Paint.Style.FILL);

        if (this.running) {
            // All three points lie 2*playSmallRadius from (x,y), with 1.732 approximating the
            // square root of 3, so they form an equilateral triangle centred on the view.
            path.reset();
            // 三角形左下顶点
            path.moveTo(x - playSmallRadius, y + playSmallRadius * 1.732f);
            // 三角形左上顶点
            path.lineTo(x - playSmallRadius, y - playSmallRadius * 1.732f);
            path.lineTo(x + 2 * playSmallRadius, y);
            canvas.drawPath(path, p);
        } else {
            canvas.drawRect(x - halfBlink, y - halfBlink, x + halfBlink, y + halfBlink, p);
        }
    }

}
