/*
 * Renders the lane guidance strip. setLanes caches the two raw lane arrays and has CarNavUtil
 * decode them into one bitmap per lane. composeLanes then joins those bitmaps into one image over
 * background pieces that the constructor builds once. The overridden setVisibility refuses to show
 * the view unless both cached arrays are set, so after clearLanes the view stays hidden until new
 * lanes arrive. copyLanesFrom re-decodes another view's cached arrays.
 */
package com.tencent.map.ama.navigation.ui.car;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.qrom.map.R;

/**
 * 车载导航 - 顶栏车道线
 * 根据给定的车道线绘制对应的车道编号
 */
public class CarNavLaneView extends LinearLayout {
	
	//缓存的车道线原始数据
	private char[] laneFrom;
	private char[] laneTo;
	
	//车道背景
	private Bitmap bgLeft;
	private Bitmap bgRight;
	private Bitmap bgMiddle;
	private int endWidth = 0;
	private int middleWidth = 0;
	private int laneHeight = 0;
	
	
	private ImageView laneImage;
 	
	public CarNavLaneView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		View view = LayoutInflater.from(context).inflate(R.layout.car_nav_lane_view, null);
		addView(view);
		
		laneImage = (ImageView)findViewById(R.id.lane);
		
		loadBackgrounds();
	}
	
	/**
	 * 设置当前车道线，车道编号
	 * @param from 编号原始数据1
	 * @param to 编号原始数据2
	 */
	public void setLanes(char[] from, char[] to) {
		// Stored before decoding so the setVisibility call below sees non-null arrays. If decoding
		// yields nothing, the previous image and visibility stay.
		laneFrom = from;
		laneTo = to;

		Bitmap[] bitmaps = CarNavUtil.decodeLaneBitmaps(from, to);
		if(bitmaps != null && bitmaps.length > 0) {
			Bitmap bitmap = composeLanes(bitmaps);
			if(bitmap != null) {
				setVisibility(View.VISIBLE);
				laneImage.setImageBitmap(bitmap);
			}
		}
	}
	
	/**
	 * 清除车道线
	 */
	public void clearLanes() {
		laneFrom = null;
		laneTo = null;
		setVisibility(View.GONE);
	}
	
	/**
	 * Visibity与车道线条同步数据状态
	 * @param visibility 显隐状态
	 */
	@Override
	public void setVisibility(int visibility) {
		// Blocks every caller, parents and the framework included, from showing the view without
		// lane data; hiding is always allowed.
		if(visibility == View.VISIBLE  && (laneFrom == null || laneTo == null)) {
			return;
		}
		
		super.setVisibility(visibility);
	}
	
	/**
	 * 同步车道线数据
	 * @param source 车道线数据源对象
	 */
	public void copyLanesFrom(CarNavLaneView source) {
		if(source != null) {
			this.setLanes(source.laneFrom, source.laneTo);
		}
	}
	
//	---------------------------------
	
	//初始化背景
	private void loadBackgrounds() {
		Resources res = getContext().getResources();
		endWidth = res.getDimensionPixelOffset(R.dimen.lane_end_width);
		middleWidth = res.getDimensionPixelOffset(R.dimen.lane_middle_width);
		laneHeight = res.getDimensionPixelOffset(R.dimen.lane_height);
		
		// The three backgrounds are drawn once at their dimension sizes, so each composition only
		// copies bitmaps.
		bgLeft = drawToBitmap(res.getDrawable(R.drawable.lane_bg_left), endWidth, laneHeight);
		bgRight = drawToBitmap(res.getDrawable(R.drawable.lane_bg_right), endWidth, laneHeight);
		bgMiddle = drawToBitmap(res.getDrawable(R.drawable.lane_bg_middle), middleWidth, laneHeight);
	}

	private Bitmap drawToBitmap(Drawable icon, int width, int height) {
		Bitmap mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888); 
		Canvas canvas = new Canvas(mBitmap); 
		icon.setBounds(0, 0, width, height);   
		icon.draw(canvas); 
		return mBitmap;
	}
	
	private Bitmap composeLanes(Bitmap[] bitmaps){
		Bitmap bitmap = null;
		
		if(bitmaps == null || bitmaps.length < 1)
			return bitmap;

		int len = bitmaps.length;
		int w = 0;
		// In the total width, the first and last lanes take endWidth and the others take
		// middleWidth. Four lanes give 2*endWidth + 2*middleWidth, and a single lane gives just
		// endWidth.
		for (int i = 0; i < len; i++) {
			if (i == 0 || i == (len - 1)) {
				w += endWidth;
			} else {
				w += middleWidth;
			}
		}

		bitmap = Bitmap.createBitmap(w, laneHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		float left = 0;
		float top = 0;
		for (int i = 0; i < len; i++) {
			// 先绘制背景
			if (i == 0) {
				// A single lane counts as the first, so it only gets the left background.
				canvas.drawBitmap(bgLeft, left, 0, null);
			} else if (i == (len - 1)) {
				canvas.drawBitmap(bgRight, left, 0, null);
			} else {
				canvas.drawBitmap(bgMiddle, left, 0, null);
			}
			// 然后绘制车道内容
			canvas.drawBitmap(bitmaps[i], left, top + 4, null);

			// The x position advances by the same widths summed above, so the lanes fill the
			// bitmap exactly. Each lane image was drawn 4 px below the top, over its background.
			if (i == 0 || i == (len - 1)) {
				left += endWidth;
			} else {
				left += middleWidth;
			}
		}
		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();

		return bitmap;
	}
	
}
