/*
 * Supplies the marker image for one entrance. It reports fixed dimensions, builds a key from the
 * entrance id plus the scene currently shown, and asks the owning StationLayer to draw the held
 * view into a bitmap when one is needed. The state argument is ignored, so every state gets the
 * same image.
 */
package com.tencent.map.ama.street.overlay;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.map.ama.street.main.StreetController;
import com.tencent.map.ama.street.model.ReferenceSite;
import com.tencent.map.ama.street.render.overlay.SourceMarker;

/**
 * 将入口视图渲染为marker图像.
 */
class EntranceRenderer implements SourceMarker.ImageSource {

	final StationLayer owner;
	final int width;
	final ReferenceSite entrance;
	final int height;
	final View view;

	EntranceRenderer(StationLayer owner, int width, ReferenceSite entrance,
			int height, View view) {
		this.owner = owner;
		this.width = width;
		this.entrance = entrance;
		this.height = height;
		this.view = view;
	}

	/**
	 * Load state is not tracked by this source.
	 */
	@Override
	public void setLoaded(boolean loaded) {
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public String getKey() {
		// The current svid is part of the key, so the same entrance gets a different key once the
		// shown scene changes.
		return "entrance" + entrance.reid
				+ StreetController.getInstance().getCurrentSvid();
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public Bitmap getBitmap(int state) {
		return owner.renderView(view, width, height);
	}
}
