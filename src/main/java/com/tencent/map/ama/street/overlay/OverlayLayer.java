/*
 * Holds a layer's overlay items in one list guarded by its own lock, and draws them and dispatches
 * touches to them in list order. A touch first updates icon state across the list, pressing on
 * DOWN and releasing on UP. The event is then offered to each visible, active item until one
 * consumes it. Items are stored untyped, so subclasses cast them to their own marker type.
 */
package com.tencent.map.ama.street.overlay;

import android.view.MotionEvent;

import com.tencent.map.ama.street.engine.texture.TextureCache;

import java.util.ArrayList;
import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

/**
 * Overlay层管理多个OverlayItem
 *
 */
public abstract class OverlayLayer {

	/** overlay list */
	protected ArrayList items = new ArrayList();

	/**
	 * 构造
	 */
	public OverlayLayer() {
	}

	/**
	 * 增加items
	 *
	 * @param item
	 */
	public void addItem(OverlayItem item) {
		// Duplicates are not checked, so an item added twice is drawn twice and offered each touch
		// twice.
		synchronized (items) {
			items.add(item);
		}
	}

	/**
	 * clear所有的items
	 */
	public final void clear() {
		synchronized (items) {
			items.clear();
		}
	}

	/**
	 * 画所有items.
	 *
	 * @param gl
	 *            the gl
	 * @param cache
	 *            the cache
	 */
	public void draw(GL10 gl, TextureCache cache) {
		synchronized (items) {
			Iterator spots = items.iterator();
			while (spots.hasNext()) {
				OverlayItem item = (OverlayItem) spots.next();
				// Each item draws between a push and a pop, so its transforms do not carry over to
				// the next item.
				gl.glPushMatrix();
				item.draw(gl, cache);
				gl.glPopMatrix();
			}
		}
	}

	/**
	 * 触屏操作.
	 *
	 * @param event
	 * @return true, if successful
	 */
	public boolean onTouch(MotionEvent event) {
		// Icon state is updated for every event before any item gets the chance to consume it.
		dispatchTouch(event);
		synchronized (items) {
			for (int i = 0; i < items.size(); i++) {
				OverlayItem item = (OverlayItem) items.get(i);
				// Hidden and inactive items are skipped. The first item that returns true ends the
				// search.
				if (item.visible && item.isActive()) {
					if (item.onTouch(event)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private void dispatchTouch(MotionEvent event) {
		int state = event.getAction();
		float x = event.getX();
		float y = event.getY();

		switch (state) {
		// On DOWN, only the first active item that contains the point is set to icon state 1.
		case MotionEvent.ACTION_DOWN:
			synchronized (items) {
				Iterator spots = items.iterator();
				while (spots.hasNext()) {
					OverlayItem item = (OverlayItem) spots.next();
					if (item.isActive() && item.hitTest2(x, y)) {
						if (state == MotionEvent.ACTION_DOWN)
							item.setIconId(1);
						break;
					}
				}
			}
			break;
		// On UP, every item whose icon is not 3 moves to state 2, whether or not it was pressed.
		// Items at 3 keep that state.
		case MotionEvent.ACTION_UP:
			synchronized (items) {
				Iterator spots = items.iterator();
				while (spots.hasNext()) {
					OverlayItem item = (OverlayItem) spots.next();
					if (item.iconId != 3)
						item.setIconId(2);
				}
			}
			break;
		}
	}

	/**
	 * 点击操作
	 *
	 * @param x
	 *            the x
	 * @param y
	 *            the y
	 * @return true, if successful
	 */
	public boolean hitTest(float x, float y) {
		// Unlike onTouch, this ignores both visibility and the active flag.
		synchronized (items) {
			for (int i = 0; i < items.size(); i++) {
				OverlayItem item = (OverlayItem) items.get(i);
				if (item.hitTest2(x, y)) {
					return true;
				}
			}
		}
		return false;
	}
}
