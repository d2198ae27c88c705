/*
 * Draws one anti-aliased stroked circle, centred in the view, as a ring around the microphone.
 * setRingSize sets the inner radius and the thickness and asks for a redraw. Nothing is drawn
 * while either value is zero.
 */
package com.tencent.map.ama.audio.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.qrom.map.R;

/**
 * 话筒外面的一圈
 */
public class AudioRecgRingView extends View {
  private int innerRadius = 0;
  private int ringWidth = 0;

  private Paint ringPaint;

  public AudioRecgRingView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPaint();
  }

  public void setRingSize(int innerRadius, int ringWidth) {
    this.innerRadius = innerRadius;
    this.ringWidth = ringWidth;
    invalidate();
  }

  @Override
  public void onDraw(Canvas canvas) {
    if (ringWidth == 0 || innerRadius == 0) {
      super.onDraw(canvas);
      return;
    }
    ringPaint.setColor(getContext().getResources().getColor(R.color.audio_recg_microphone_ring));
    ringPaint.setStrokeWidth(ringWidth);
    int centerX = getWidth() / 2;
    int centerY = getHeight() / 2;
    // The stroke is centred on the radius, so adding half the width puts the inner edge at
    // innerRadius. Example: inner 40 and width 10 give radius 45, covering 40 to 50.
    int radius = innerRadius + ringWidth / 2;
    canvas.drawCircle(centerX, centerY, radius, ringPaint);
    super.onDraw(canvas);
  }

  private void initPaint() {
    ringPaint = new Paint();
    ringPaint.setAntiAlias(true);
    ringPaint.setStyle(Paint.Style.STROKE);
    ringPaint.setDither(true);
    ringPaint.setStrokeJoin(Paint.Join.ROUND);
  }
}
