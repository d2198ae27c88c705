package com.tencent.map.gl.model.bitmap;

import android.graphics.Bitmap;

/**
 * A source of bitmaps for GL textures; the callback gets each bitmap it delivers.
 */
public interface BitmapSource {

	interface BitmapCallback {
		void onBitmap(Bitmap bitmap);
	}
}
