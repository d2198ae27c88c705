/*
 * Keeps one process-wide list of soft references to decoded bitmaps, created lazily by
 * getInstance. Entries are read back by insertion index, and a bitmap the garbage collector has
 * reclaimed comes back as null.
 */
package com.tencent.map.ama.world.mapDisplay.cache;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedList;
import java.util.List;

public class BitmapCache {

	private List bitmaps = null;
	private static BitmapCache instance = null;

	private BitmapCache() {
		bitmaps = new LinkedList();
	}

	public static BitmapCache getInstance() {
		if (instance == null) {
			instance = new BitmapCache();
		}
		return instance;
	}

	public void addBitmap(Bitmap bitmap) {
		if (bitmaps == null) {
			bitmaps = new LinkedList();
		}
		// The soft reference lets memory pressure reclaim the bitmap while its slot stays, so
		// later indices do not shift.
		SoftReference reference = new SoftReference(bitmap);
		bitmaps.add(reference);
	}

	public Bitmap getBitmap(int index) {
		if (bitmaps != null && index >= 0 && index < bitmaps.size()) {
			SoftReference<Bitmap> reference = (SoftReference<Bitmap>) bitmaps
					.get(index);
			return reference.get();
		}
		return null;
	}

	public int size() {
		return bitmaps == null ? 0 : bitmaps.size();
	}

	public void clear() {
		if (bitmaps != null) {
			bitmaps.clear();
		}
	}
}
