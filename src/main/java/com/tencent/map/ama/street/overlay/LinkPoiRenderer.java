/*
 * Supplies the marker image for one linked POI. It reports fixed dimensions and keys the image by
 * the POI's svid plus the current scene's svid. Drawing is delegated to LinkPoiLayer.renderView
 * with the state passed through, so state 1 comes back half transparent.
 */
package com.tencent.map.ama.street.overlay;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.map.ama.street.main.StreetController;
import com.tencent.map.ama.street.model.PoiPoint;
import com.tencent.map.ama.street.render.overlay.SourceMarker;

/**
 * 将关联POI的视图渲染为marker图像.
 */
class LinkPoiRenderer implements SourceMarker.ImageSource {

	final LinkPoiLayer owner;
	final int width;
	final PoiPoint poi;
	final int height;
	final View view;

	LinkPoiRenderer(LinkPoiLayer owner, int width, PoiPoint poi, int height,
			View view) {
		this.owner = owner;
		this.width = width;
		this.poi = poi;
		this.height = height;
		this.view = view;
	}

	@Override
	public void setLoaded(boolean loaded) {
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public String getKey() {
		// Both ids are in the key, so the same POI seen from another scene gets a different key.
		return "linkpoi" + poi.svid
				+ StreetController.getInstance().getCurrentSvid();
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public Bitmap getBitmap(int state) {
		return owner.renderView(view, width, height, state);
	}
}
