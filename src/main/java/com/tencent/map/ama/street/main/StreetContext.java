package com.tencent.map.ama.street.main;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.util.SparseArray;

import com.tencent.map.app.MapApplication;

/**
 * Street view icons from the app's resources: a shared copy per id for reading and sizes, and
 * fresh copies for callers that modify or recycle them.
 */
public class StreetContext {

	private static StreetContext instance;

	private final SparseArray icons = new SparseArray();

	public static synchronized StreetContext getInstance() {
		if (instance == null) {
			instance = new StreetContext();
		}
		return instance;
	}

	public synchronized Bitmap getIcon(int resId) {
		Bitmap icon = (Bitmap) icons.get(resId);
		if (icon == null || icon.isRecycled()) {
			icon = loadBitmap(resId);
			icons.put(resId, icon);
		}
		return icon;
	}

	public Point getIconSize(int resId) {
		Bitmap icon = getIcon(resId);
		return icon == null ? new Point(0, 0) : new Point(icon.getWidth(), icon.getHeight());
	}

	public Bitmap loadBitmap(int resId) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		return BitmapFactory.decodeResource(MapApplication.getContext().getResources(), resId, options);
	}
}
