package com.tencent.map.gl.model.marker;

import android.graphics.Bitmap;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.gl.model.renderer.GLBufferedRenderer;

/**
 * A marker icon with several bitmaps to switch between (setIconIndex), centred on its position.
 */
public class GLMarker extends GLBufferedRenderer {

	public GLMarker(String key, GeoPoint position, Bitmap[] frames) {
		super(key, 1, frames);
	}
}
