package com.tencent.map.gl.model.drawable;

import com.tencent.map.gl.GLTextureCache;

import javax.microedition.khronos.opengles.GL10;

/**
 * Something the overlay renderer draws at the current GL origin, with its textures kept in the
 * given cache.
 */
public interface GLDrawable {
	void draw(GL10 gl, GLTextureCache textureCache);
}
