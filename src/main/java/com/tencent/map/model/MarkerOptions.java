/*
 * A chained builder holding a marker's position, icon bitmap, gravity bits, draggable and
 * clickable flags, and z order. BitmapMarkerElement reads these values to build and draw its
 * marker. The icon comes either from a BitmapDrawable or from a View rendered into a new bitmap.
 * ownsIcon tracks which case applies, so a replaced icon is recycled only if this class created
 * it.
 */
package com.tencent.map.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.tencent.map.ama.basemap.GeoPoint;

/**
 * 描述	Marker物件，规定了Marker的位置、图标、对齐方式和是否可点击等属性
 */

public class MarkerOptions{
	private GeoPoint position;
	private Bitmap icon;
	/**
	 * True only when the icon was created by setView.
	 */
	private boolean ownsIcon;
	private int zOrder;
	private boolean clickable;
	private boolean draggable = false;
	/**
	 * Gravity bits are interpreted by BitmapMarkerElement's onTap and getBound.
	 */
	private int gravity = 17;
	
	public MarkerOptions setPosition(GeoPoint position){
		this.position = position;
		return this;
	}
	public GeoPoint getPosition(){
		return position;
	}
	
	public MarkerOptions setIcon(Drawable icon){
		// Recycles the previous bitmap only if this class created it. The icon must be a
		// BitmapDrawable, otherwise the cast throws.
		if(this.icon!=null && ownsIcon)this.icon.recycle();
		this.icon = ((BitmapDrawable)icon).getBitmap();
		ownsIcon = false;
		return this;
	}
	
	public MarkerOptions setView(View view){
		if(this.icon!=null && ownsIcon)this.icon.recycle();
		// A measure spec of 0 is UNSPECIFIED with no size, so the view reports its own preferred
		// size.
		view.measure(0, 0);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        view.layout(0, 0, width, height);
        
        // Throws if the measured width or height is 0. The erase step below gives the bitmap a
        // transparent background wherever the view draws nothing.
        icon = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        ownsIcon = true;
        icon.eraseColor(Color.TRANSPARENT);//背景透明
        view.draw(new Canvas(icon));
		return this;
	}
	
	public Bitmap getIcon(){
        return icon;
    }
	
	public MarkerOptions setDraggable(boolean draggable){
		this.draggable = draggable;
		return this;
	}
	
	public boolean isDraggable(){
		return draggable;
	}
	
	public MarkerOptions setGravity(int gravity){
		this.gravity = gravity;
		return this;
	}
	public int getGravity() {
        return gravity;
    }
	
	public int getZOrder() {
        return zOrder;
    }
	public MarkerOptions setClickable(boolean flag) {
        clickable = flag;
        return this;
    }
    public boolean isClickable() {
        return clickable;
    }
}
