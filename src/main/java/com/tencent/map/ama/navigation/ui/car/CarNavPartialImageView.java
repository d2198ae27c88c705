/*
 * Shows either the full crossing picture or only its top strip. setOrientation and setIsEnlargePic
 * both recompute clipHeight, draw clips the canvas to that strip, and onTouchEvent rejects touches
 * below it. Landscape or enlarge mode means no clipping; otherwise the strip height comes from a
 * dimension resource.
 */
package com.tencent.map.ama.navigation.ui.car;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.tencent.qrom.map.R;

/**
 * 车载导航 - 路口放大图
 * 根据横屏/竖屏及是否显示放大图分别进行处理
 * 竖屏截取图片上半段进行绘制
 * 横屏全区域绘制
 */
public class CarNavPartialImageView extends ImageView {
	
	private int orientation;
	private boolean enlargeMode;
	
	//显示的像素高度，0为不截取，全区域
	private int clipHeight;
	
	public CarNavPartialImageView(Context context) {
		super(context);
	}
	
	public CarNavPartialImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CarNavPartialImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * 设置是否显示图片
	 * @param enlarge 是否显示放大图片
	 */
	public void setIsEnlargePic(boolean enlarge) {
		enlargeMode = enlarge;
		// Recomputes the clip with the stored orientation, so the new mode takes effect at once.
		setOrientation(orientation);
	}
	
	/**
	 * 获取当前是否显示图片
	 */
	public boolean isEnlargePic() {
		return enlargeMode;
	}
	
	/**
	 * 设置显示模式，根据不同模式计算绘制区域
	 * @param orientation 横屏或竖屏 ，使用Configuration中的常量ORIENTATION_LANDSCAPE和ORIENTATION_PORTRAIT
	 */
	public void setOrientation(int orientation) {
		this.orientation = orientation;
		
		//竖屏的时候截取图片区域
		if(orientation == Configuration.ORIENTATION_LANDSCAPE || enlargeMode) {
			clipHeight = 0;
		}else {
			//竖屏图片上半段尺寸
			clipHeight = getContext().getResources().getDimensionPixelSize(R.dimen.car_nav_crossing_protrait_draw_hight);
		}
	}
	
	@Override
	public void draw(Canvas canvas) {
		//如果是竖屏，插入裁剪区
		if(clipHeight > 0) {
			Rect rect = new Rect();
			// Cuts the view's drawing rect to clipHeight from its top before the image is drawn.
			getDrawingRect(rect);
			rect.bottom = rect.top + clipHeight;
			canvas.clipRect(rect);
		}
		
		super.draw(canvas);
	}
	
	/**
	 * Configuration改编重置模式
	 */
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		// The clip follows the new orientation and keeps the enlarge flag.
		setOrientation(newConfig.orientation);
	}
	
	/**
	 * 竖屏隐藏放大图后，图片点击事件无效
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(orientation == Configuration.ORIENTATION_LANDSCAPE || enlargeMode) {
			return super.onTouchEvent(event);
		}else {
			Rect rect = new Rect();
			getDrawingRect(rect);
			rect.bottom = rect.top + clipHeight;
			// Returning false for touches under the strip lets them fall through to views behind.
			if (event.getY() > rect.bottom) {
				return false;
			}
		}

		return super.onTouchEvent(event);
	}

}
