/*
 * Keeps bitmaps keyed by URL string in a synchronized map. Each one is held through a
 * SoftReference, so the collector may reclaim it under memory pressure; getBitmap then returns
 * null, just as it does for an unknown URL.
 */
package com.tencent.map.ama.world.citymap;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class BitmapCache {

	private Map cache;

	public BitmapCache() {
		cache = Collections.synchronizedMap(new HashMap());
	}

	/**
	 * Replaces any earlier entry for the same URL, and the return value is always true.
	 */
	public boolean putBitmap(String url, Bitmap src) {
		Reference softRef = toSoftReference(src);
		cache.put(url, softRef);
		return true;
	}

	public Bitmap getBitmap(String url) {
		Reference softRef = (Reference) cache.get(url);
		if (softRef != null)
			return (Bitmap) softRef.get();
		else
			return null;
	}

	private Reference toSoftReference(Bitmap bitmap) {
		return new SoftReference(bitmap);
	}
}
