/*
 * Draws a four-vertex triangle fan in screen pixels. It saves the projection, loads an
 * orthographic one spanning SCREEN_WIDTH by SCREEN_HEIGHT with the origin at bottom-left, draws,
 * then restores the projection and leaves the matrix mode at MODELVIEW.
 */
package com.tencent.map.gl.model;

import android.opengl.GLU;

import com.tencent.map.gl.GLRenderUtil;

import javax.microedition.khronos.opengles.GL10;

public class GLSimpleFlatObject2D extends GLObject {

	@Override
	public void performDraw(GL10 gl) {
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glPushMatrix();
		gl.glLoadIdentity();
		GLU.gluOrtho2D(gl, 0, GLRenderUtil.SCREEN_WIDTH, 0,
				GLRenderUtil.SCREEN_HEIGHT);

		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
		if (textureName != 0) {
			gl.glEnable(GL10.GL_TEXTURE_2D);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBuffer);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureName);
		} else {
			gl.glDisable(GL10.GL_TEXTURE_2D);
		}
		gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, 4);

		gl.glPopMatrix();
		gl.glMatrixMode(GL10.GL_MODELVIEW);
	}

}
