/*
 * Holds two marker bitmaps taken from drawables; the first is also the marker icon. Setting a new
 * pair recycles the old one.
 */
package com.tencent.map.ama.world.mapDisplay;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.tencent.map.model.MarkerOptions;

/**
 * 选中或者没有选中的两个marker图片
 */
public class BitmapPair extends MarkerOptions {
	private Bitmap firstBitmap = null;
	private Bitmap secondBitmap = null;
	
	public BitmapPair(){
	}
	
	/**
	 * 设置选中和没选中的两个bitmap，之前设置的bitmap会被回收
	 */
	public void setBitmaps(Drawable first, Drawable second){
		// The old bitmaps are recycled first, so any bitmap handed out earlier by the getters
		// becomes unusable after this call.
		if(firstBitmap!=null)
			firstBitmap.recycle();
		if(secondBitmap!=null)
			secondBitmap.recycle();
		// Both drawables must be BitmapDrawable instances, or the cast throws ClassCastException.
		firstBitmap = ((BitmapDrawable)first).getBitmap();
		secondBitmap = ((BitmapDrawable)second).getBitmap();
	}
	
	public Bitmap getFirstBitmap() {
		return firstBitmap;
	}
	
	public Bitmap getSecondBitmap() {
		return secondBitmap;
	}
	
	@Override
	public Bitmap getIcon(){
		return firstBitmap;
	}
}
