package com.tencent.map.gl.model.texture;

import android.graphics.Bitmap;

/**
 * A BitmapTexture placed by a gravity: bit 0x1 centres it on the point, 0x1000 puts it right of
 * the point, 0x10000 left of it, 0x100 below it and 0x10 above it (it stands on the point).
 */
public class IconTexture extends BitmapTexture {

	protected int gravity;

	public IconTexture(String key, int gravity, Bitmap[] frames) {
		super(key, frames);
		this.gravity = gravity;
	}

	@Override
	protected float[] bounds(int w, int h) {
		float[] b = super.bounds(w, h);
		if ((gravity & 0x1000) == 0x1000) {
			b[0] = 0;
			b[2] = w;
		} else if ((gravity & 0x10000) == 0x10000) {
			b[0] = -w;
			b[2] = 0;
		}
		if ((gravity & 0x100) == 0x100) {
			b[1] = 0;
			b[3] = -h;
		} else if ((gravity & 0x10) == 0x10) {
			b[1] = h;
			b[3] = 0;
		}
		return b;
	}
}
