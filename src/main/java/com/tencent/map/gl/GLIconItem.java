package com.tencent.map.gl;

import android.graphics.Bitmap;

import com.tencent.map.app.MapView;
import com.tencent.map.gl.model.GLIcon2D;
import com.tencent.map.gl.model.GLIcon3D;

import javax.microedition.khronos.opengles.GL10;

/**
 * An icon drawn on the map: a normal and an optional focused bitmap, each with its texture key and
 * layout (1 centred on the point, 2 standing on it). The GL icons are built on the GL thread from
 * the bitmaps, sharing textures through the map view's texture cache by key.
 */
public class GLIconItem {

	public static class GLIconItemState {
		public Bitmap mIconBmp;
		public String key;
		public int d;
		private GLIcon2D icon2D;
		private GLIcon3D icon3D;

		/** The screen-facing icon, its texture shared under key (null without a bitmap). */
		public GLIcon2D getGLIcon2D(GL10 gl, MapView mapView) {
			if (mIconBmp == null) {
				return null;
			}
			int texName = mapView.overlaysTexCache.getTexName(key);
			if (icon2D == null || texName == 0 || icon2D.getTextureName() != texName) {
				icon2D = new GLIcon2D(gl, mIconBmp, d, texName);
				if (texName == 0) {
					mapView.overlaysTexCache.addTexName(key, icon2D.getTextureName());
				}
			}
			return icon2D;
		}

		/** The icon lying on the map, its texture shared under key (null without a bitmap). */
		public GLIcon3D getGLIcon3D(GL10 gl, MapView mapView) {
			if (mIconBmp == null) {
				return null;
			}
			int texName = mapView.overlaysTexCache.getTexName(key);
			if (icon3D == null || texName == 0 || icon3D.getTextureName() != texName) {
				icon3D = new GLIcon3D(gl, mIconBmp, d, texName);
				if (texName == 0) {
					mapView.overlaysTexCache.addTexName(key, icon3D.getTextureName());
				}
			}
			return icon3D;
		}
	}

	/** Drawn lying on the map (turning and tilting with it) instead of facing the screen. */
	public boolean is3D;

	private GLIconItemState normalState;

	private GLIconItemState focusState;

	private boolean needStartAnim;

	public void setIcon(boolean focus, Bitmap bitmap, String key, int d) {
		GLIconItemState state = new GLIconItemState();
		state.mIconBmp = bitmap;
		state.key = key;
		state.d = d;
		if (focus) {
			focusState = state;
		} else {
			normalState = state;
		}
	}

	/** The focused state when asked for focus and one is set, else the normal state (may be null). */
	public GLIconItemState getIconItemState(boolean focus) {
		return focus && focusState != null ? focusState : normalState;
	}

	public GLIcon2D getGlIcon2D(GL10 gl, MapView mapView, boolean focus) {
		GLIconItemState state = getIconItemState(focus);
		return state == null ? null : state.getGLIcon2D(gl, mapView);
	}

	public GLIcon3D getGlIcon3D(GL10 gl, MapView mapView, boolean focus) {
		GLIconItemState state = getIconItemState(focus);
		return state == null ? null : state.getGLIcon3D(gl, mapView);
	}

	public boolean isNeedStartAnim() {
		return needStartAnim;
	}

	public void setNeedStartAnim(boolean needStartAnim) {
		this.needStartAnim = needStartAnim;
	}
}
