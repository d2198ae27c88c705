/*
 * Callback invoked through onGLMapSurfaceChanged when the GL map surface changes.
 */
package com.tencent.map.gl;

public interface GLMapSurfaceChangeListener {
	public void onGLMapSurfaceChanged();
}
