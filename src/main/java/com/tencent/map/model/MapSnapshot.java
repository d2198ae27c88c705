/*
 * Pairs a map element with a bitmap; both fields are public and mutable.
 */
package com.tencent.map.model;

import android.graphics.Bitmap;

public class MapSnapshot {
	public MapElement element;
	public Bitmap snapshot;
	
	public MapSnapshot(MapElement element,Bitmap snapshot){
		this.element = element;
		this.snapshot = snapshot;
	}
}
