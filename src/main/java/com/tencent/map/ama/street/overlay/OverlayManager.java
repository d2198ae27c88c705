/*
 * Keeps an ordered list of overlay layers, at most one per concrete class, and passes drawing and
 * input on to them. Layers draw in insertion order, so later layers paint over earlier ones.
 * Touches and hit tests walk the list backwards, so the topmost layer gets the first chance.
 */
package com.tencent.map.ama.street.overlay;

import android.view.MotionEvent;

import com.tencent.map.ama.street.engine.texture.TextureCache;

import java.util.ArrayList;
import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

/**
 * 管理OverlayLayer
 *
 */
public class OverlayManager {

	private ArrayList layers = new ArrayList();

	/**
	 * 清除layers
	 */
	public void clear() {
		synchronized (layers) {
			layers.clear();
		}
	}

	/**
	 * 构造
	 */
	public OverlayManager() {
	}

	/**
	 * 添加layer，同一类的layer只添加一次
	 *
	 * @param layer
	 *            the layer
	 */
	public void addLayer(OverlayLayer layer) {
		synchronized (layers) {
			for (Iterator it = layers.iterator(); it.hasNext();) {
				OverlayLayer l = (OverlayLayer) it.next();
				// Layers are compared by class name, so a new layer of a class already present is
				// dropped silently even if its contents differ. The earlier layer stays until
				// clear().
				if (l.getClass().getName()
						.equals(layer.getClass().getName())) {
					return;
				}
			}
			this.layers.add(layer);
		}
	}

	/**
	 * 画layers
	 *
	 * @param gl
	 *            Graphics Library
	 * @param cache
	 *            纹理cache
	 */
	public void draw(GL10 gl, TextureCache cache) {
		synchronized (this.layers) {
			Iterator it = this.layers.iterator();
			while (it.hasNext()) {
				OverlayLayer layer = (OverlayLayer) it.next();
				layer.draw(gl, cache);
			}
		}
	}

	/**
	 * 响应触屏事件.
	 *
	 * @param event
	 * @return true, if successful
	 */
	public boolean onTouch(MotionEvent event) {
		synchronized (layers) {
			// Walks from the last-drawn layer to the first. The first layer that handles the event
			// ends the search.
			for (int i = layers.size() - 1; i >= 0; i--) {
				OverlayLayer layer = (OverlayLayer) layers.get(i);
				if (layer.onTouch(event)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 点击测试.
	 *
	 * @param x
	 *            the x
	 * @param y
	 *            the y
	 * @return 是否有layer被点中
	 */
	public final boolean hitTest(float x, float y) {
		synchronized (layers) {
			// Uses the same back-to-front order as onTouch.
			for (int i = layers.size() - 1; i >= 0; i--) {
				OverlayLayer layer = (OverlayLayer) layers.get(i);
				if (layer.hitTest(x, y)) {
					return true;
				}
			}
		}
		return false;
	}
}
