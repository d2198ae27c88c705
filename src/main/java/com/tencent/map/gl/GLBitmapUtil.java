package com.tencent.map.gl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;

import java.util.concurrent.locks.ReentrantLock;

/**
 * One scratch bitmap for drawing text and bubbles into textures: lockCanvas gives a canvas on a
 * cleared bitmap of at least the asked size (both sides powers of two), getLockedBitmap the bitmap,
 * unlockCanvas frees it for the next caller. One holder at a time.
 */
public class GLBitmapUtil {

	private static final ReentrantLock lock = new ReentrantLock();

	private static Bitmap lockedBitmap;

	/** The power-of-two size a w x h drawing is given. */
	public static void measureBitmapSize(float width, float height, Point out) {
		int w = 2;
		while (w < width) {
			w <<= 1;
		}
		int h = 2;
		while (h < height) {
			h <<= 1;
		}
		out.set(w, h);
	}

	public static Canvas lockCanvas(float width, float height) {
		lock.lock();
		Point size = new Point();
		measureBitmapSize(width, height, size);
		lockedBitmap = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.ARGB_8888);
		lockedBitmap.eraseColor(0);
		return new Canvas(lockedBitmap);
	}

	public static Bitmap getLockedBitmap() {
		return lockedBitmap;
	}

	public static void unlockCanvas() {
		if (lock.isHeldByCurrentThread()) {
			if (lockedBitmap != null) {
				lockedBitmap.recycle();
				lockedBitmap = null;
			}
			lock.unlock();
		}
	}
}
