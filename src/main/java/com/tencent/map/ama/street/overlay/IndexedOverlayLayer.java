/*
 * A layer whose markers come from an indexed source: subclasses report a count and build the
 * marker for each index, and rebuild() replaces the item list from them. Drawing sets up a
 * screen-pixel orthographic projection around the base draw. Hit testing maps a screen point into
 * the first matching marker's local coordinates and passes that marker's list position to
 * onItemClick.
 */
package com.tencent.map.ama.street.overlay;

import android.graphics.PointF;
import android.opengl.GLU;

import com.tencent.map.ama.street.map.view.DisplayScale;
import com.tencent.map.ama.street.engine.texture.TextureCache;
import com.tencent.map.ama.street.main.StreetActivity;
import com.tencent.map.ama.street.render.overlay.SourceMarker;

import javax.microedition.khronos.opengles.GL10;

/**
 * IndexedOverlayLayer通过Index快速访问resource的层
 *
 */
public abstract class IndexedOverlayLayer extends OverlayLayer {

	/**
	 * 返回overlay item的数量
	 * 
	 * @return item的数量
	 */
	public abstract int getCount();

	/**
	 * 获取第N个overlay item,0<=N<getCount()
	 * 
	 * @param index
	 *            第N个
	 * @return SourceMarker
	 */
	public abstract SourceMarker getItem(int index);

	/**
	 * Called by hitTest with the item's position in the list and the point in the marker's local
	 * coordinates. Subclasses override this to react to the click.
	 */
	public void onItemClick(int from, float x, float y) {
		// by default, do nothing
	}

	/**
	 * Indices whose getItem returns null are skipped. Once any item is dropped, list positions
	 * stop matching source indices.
	 */
	public final void rebuild() {
		clear();
		for (int i = 0; i < getCount(); i++) {
			SourceMarker marker = getItem(i);
			if (marker != null) {
				addItem(marker);
			}
		}
		StreetActivity.sendPendingFlush();
	}

	@Override
	public final void draw(GL10 gl, TextureCache cache) {
		// Viewport entries 2 and 3 are the width and height, so the projection maps one unit to
		// one pixel with the origin at the bottom left.
		int width = DisplayScale.getInstance().getViewport()[2];
		int height = DisplayScale.getInstance().getViewport()[3];
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glPushMatrix();
		gl.glLoadIdentity();
		GLU.gluOrtho2D(gl, 0.0f, width, 0.0f, height);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glPushMatrix();
		super.draw(gl, cache);
		// Both matrix stacks were pushed before the base draw and are popped here, so the outer
		// projection and modelview are restored for the layers that draw later.
		gl.glPopMatrix();
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glPopMatrix();
		gl.glMatrixMode(GL10.GL_MODELVIEW);
	}

	/**
	 * 点击操作
	 * 
	 * @param x
	 *            the x
	 * @param y
	 *            the y
	 * 
	 * @return 是否点中某个item
	 */
	@Override
	public final boolean hitTest(float x, float y) {
		PointF pt = new PointF();
		synchronized (items) {
			for (int i = 0; i < items.size(); i++) {
				SourceMarker m = (SourceMarker) items.get(i);
				// Stops at the first marker in list order that contains the point, so later
				// overlapping markers are never tried.
				if (m.screenToLocal(x, y, pt)) {
					onItemClick(i, pt.x, pt.y);
					return true;
				}
			}
			return false;
		}
	}
}
