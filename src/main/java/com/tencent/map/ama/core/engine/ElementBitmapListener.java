/*
 * Callback interface that delivers a Bitmap paired with a MapElement.
 */
package com.tencent.map.ama.core.engine;

import android.graphics.Bitmap;

import com.tencent.map.model.MapElement;

public interface ElementBitmapListener {
	void onBitmapReady(Bitmap bitmap, MapElement me);
}
