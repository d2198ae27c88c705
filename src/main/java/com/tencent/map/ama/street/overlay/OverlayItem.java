package com.tencent.map.ama.street.overlay;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.tencent.map.ama.street.tile.gl.GlMesh;
import com.tencent.map.ama.street.engine.texture.TextureCache;
import com.tencent.map.ama.street.engine.texture.TextureUtils;

import javax.microedition.khronos.opengles.GL10;

/**
 * 可绘制、可响应触屏的覆盖物.
 */
public abstract class OverlayItem extends GlMesh {

	/**
	 * Part of the texture key, so each icon state gets its own cached texture.
	 */
	protected int iconId;
	boolean visible = true;

	/**
	 * Create the icon.
	 *
	 * @param iconId
	 *            icon state, 1 while pressed
	 * @return the icon
	 */
	protected abstract Bitmap createIcon(int iconId);

	protected boolean isDrawable(GL10 gl) {
		return true;
	}

	/**
	 * Invisible items and items failing isDrawable draw nothing. Untextured items draw with
	 * texture 0.
	 */
	public void draw(GL10 gl, TextureCache cache) {
		if (!visible) {
			return;
		}
		if (!isDrawable(gl))
			return;
		if (usesTexture()) {
			drawCached(gl, cache);
		} else {
			super.drawTextured(gl, 0);
		}
	}

	protected abstract boolean usesTexture();

	/**
	 * Gets the key prefix.
	 *
	 * @return the key prefix
	 */
	protected abstract String getKeyPrefix();

	private String textureKey() {
		// For example, prefix "arrow" with iconId 1 gives the key "arrow_1".
		return this.getKeyPrefix() + "_" + iconId;
	}

	private void drawCached(GL10 gl, TextureCache cache) {
		String key = textureKey();
		int tex = cache.get(key);
		// 0 means not cached yet, so the icon is built and uploaded for this key.
		if (tex == 0) {
			Bitmap src = createIcon(iconId);
			tex = TextureUtils.createTexture(gl, src);
			cache.put(key, tex);
		}
		// A failed upload leaves 0, and nothing is drawn.
		if (tex == 0)
			return;
		super.drawTextured(gl, tex);
	}

	protected boolean isActive() {
		return true;
	}

	/**
	 * 触点事件.
	 *
	 * @param event
	 * @return true, if successful
	 */
	public boolean onTouch(MotionEvent event) {
		return false;
	}

	/**
	 * 是否触点.
	 *
	 * @param x
	 *            the x
	 * @param y
	 *            the y
	 * @return true, if successful
	 */
	public boolean hitTest2(float x, float y) {
		return false;
	}

	/**
	 * 设置icon id
	 *
	 * @param iconId
	 */

	public void setIconId(int iconId) {
		this.iconId = iconId;
	}
}
