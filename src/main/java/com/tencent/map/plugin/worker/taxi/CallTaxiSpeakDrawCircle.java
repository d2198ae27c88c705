/*
 * Draws a progress ring: a full circle outline, plus a clockwise arc from the top whose sweep
 * follows the fraction given to setAngle.
 */
package com.tencent.map.plugin.worker.taxi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.qrom.map.R;

public class CallTaxiSpeakDrawCircle extends View{

	private float angle = 0.0f;
	
	/**
	 * Static, so each initPaint overwrites one value shared by all instances; 98 holds only until
	 * the first instance loads the dimension.
	 */
	private static int radius = 98;
	
	private Paint paint;
	
	public CallTaxiSpeakDrawCircle(Context context, AttributeSet attrs, int defStyle) {
		   super(context, attrs, defStyle);
		   initPaint(context);
	}

	public CallTaxiSpeakDrawCircle(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint(context);
	}
	
	public CallTaxiSpeakDrawCircle(Context context) {
		super(context);
		initPaint(context);
	}
	
	private void initPaint(Context context) {
		paint = new Paint();
		paint.setStrokeWidth(4);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
        radius = (int)PluginRes.getIns().getDimension(1, R.dimen.plugin_all_speak_circle_radius);
	}
	/***
	 * 
	 * @param fraction 0.0 - 1.0
	 */
	public void setAngle(float fraction) {
		// Input is clamped, so 1.5 becomes 1.0, a 360-degree sweep, and 0.25 gives 90 degrees.
		// Nothing is redrawn here, so callers must invalidate the view afterward.
		if(fraction > 1.0f ){
			fraction = 1.0f;
		} else if(fraction < 0.0f) {
			fraction = 0.0f;
		}
		this.angle = 360.0f * fraction;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// 底圈画笔
		paint.setColor(PluginRes.getIns().getColor(1, R.color.plugin_all_text_black));
		
		int center_x = getWidth()/2;
		int center_y = getHeight()/2;
		canvas.drawCircle(center_x, center_y, radius, paint);
		// 蓝色画笔
		paint.setColor(0xff2D7DD7);
		RectF rectF = new RectF(center_x-radius, center_y-radius, 
				center_x+radius, center_y+radius);
		// Android measures arc angles clockwise from three o'clock, so a start of 270 puts the
		// arc's origin at the top of the ring.
		canvas.drawArc(rectF, 270, angle, false, paint);
	}
}
