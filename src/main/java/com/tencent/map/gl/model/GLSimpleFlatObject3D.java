/*
 * Draws the same four-vertex fan as the 2D variant, but under whatever projection and modelview
 * the caller has set.
 */
package com.tencent.map.gl.model;

import javax.microedition.khronos.opengles.GL10;

public class GLSimpleFlatObject3D extends GLObject {

	@Override
	public void performDraw(GL10 gl) {
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		if (textureName != 0) {
			gl.glEnable(GL10.GL_TEXTURE_2D);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBuffer);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureName);
		} else {
			gl.glDisable(GL10.GL_TEXTURE_2D);
		}
		gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, 4);
	}

}
