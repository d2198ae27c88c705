/*
 * Pairs the small crossing view with the partial crossing image. Each setter forwards to one of
 * the two children found in the inflated layout, and this class keeps no state of its own.
 * copyFrom copies the source's turn data, then its drawable, then its picture mode, then its
 * visibility.
 */
package com.tencent.map.ama.navigation.ui.car;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.qrom.map.R;

/**
 * 车载导航 - 路口信息容器（路口放大图+简单转向视图）
 * 根据情况（横竖屏）控制放大图及转向视图显示 
 */
public class CarNavEnlargePicView extends FrameLayout {
	
	private CarNavCrossingInfoSmallView smallView;
	private CarNavPartialImageView enlargePic;

	public CarNavEnlargePicView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		View view = LayoutInflater.from(context).inflate(R.layout.car_nav_enlarge_pic_view, null);
		addView(view);
		
		smallView = (CarNavCrossingInfoSmallView)findViewById(R.id.crossing_info_small_view);
		enlargePic = (CarNavPartialImageView)findViewById(R.id.enlarge_pic);
	}
	
	/**
	 * 从源拷贝新建
	 * @param source 数据源
	 */
	public void copyFrom(CarNavEnlargePicView source) {
		if (source != null) {
			this.smallView.copyFrom(source.smallView);
			// The source's drawable object itself is handed over, so both images share it.
			this.setEnlargePic(source.enlargePic.getDrawable());
			this.setIsEnlargePic(source.isEnlargePic());
			this.setVisible(source.getVisibility() == View.VISIBLE ? true : false);
		}
	}
	
	/**
	 * 根据横竖屏状态显示或隐藏路口图（竖屏图片裁剪显示上半部分，横屏显示全图）
	 * @param orientation 横竖屏状态
	 */
	public void setOrientation(int orientation) {
		enlargePic.setOrientation(orientation);
	}
	
	/**
	 * 设置是否显示放大图还是信息图
	 * @param isEnlargePic 是否显示图片
	 */
	public void setIsEnlargePic(boolean isEnlargePic) {
		// The image view recomputes its clip height from this flag and its stored orientation.
		enlargePic.setIsEnlargePic(isEnlargePic);
	}
	
	/**
	 * 设置放大图
	 * @param enlargeDrawable 放大图Drawable
	 */
	public void setEnlargePic(Drawable enlargeDrawable) {
		enlargePic.setImageDrawable(enlargeDrawable);
	}
	
	/**
	 * 设置隐藏或显示
	 * @param visible 是否可见
	 */
	public void setVisible(boolean visible) {
		this.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * 设置当前道路名称
	 * @param name 名称
	 */
	public void setRoadName(String name) {
		smallView.setRoadName(name);
	}
	
	/**
	 * 设置转向距离
	 * @param dis 距离
	 */
	public void setDistance(int dis) {
		smallView.setDistance(dis);
	}
	
	/**
	 * 设置转向箭头图标资源id
	 * @param iconRes 资源id
	 */
	public void setIconRes(int iconRes) {
		smallView.setIconRes(iconRes);
	}
	
	/**
	 * 是否显示放大图
	 */
	public boolean isEnlargePic() {
		return enlargePic.isEnlargePic();
	}
	
	public void setImageOnClickListener (OnClickListener listener) {
		// The listener sits on the image only. In clipped portrait mode, touches below the visible
		// strip are rejected by the image's onTouchEvent and never reach it.
		enlargePic.setOnClickListener(listener);
	}
}
