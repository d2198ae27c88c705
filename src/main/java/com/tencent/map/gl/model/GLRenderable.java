package com.tencent.map.gl.model;

import android.graphics.PointF;

import com.tencent.map.gl.GLRenderUtil;
import com.tencent.map.gl.model.renderer.GLBufferedRenderer;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Adapter over GLBufferedRenderer that exposes its vertex, texture-coordinate and index setters
 * and renders with premultiplied-alpha blending; it also packs points into a float buffer.
 */
public class GLRenderable extends GLBufferedRenderer {

	public void setVertices(FloatBuffer vertexes) {
		super.setVertexBuffer(vertexes);
	}

	public void setTextureCoordinates(FloatBuffer texCoords) {
		super.setTexCoordBuffer(texCoords);
	}

	public void setIndices(ShortBuffer indices, int stride) {
		super.setIndexBuffer(indices);
	}

	@Override
	public void release() {

	}

	@Override
	public void render(GL10 gl, int glmode, int vsize, int tsize) {
		// Afterwards the blend goes back to SRC_ALPHA, ONE_MINUS_SRC_ALPHA, the same mode
		// GLString.draw restores.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		super.drawBuffers(gl, glmode, 2);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}

	/**
	 * Writes x,y pairs, so three points give six floats; rewind returns the position to 0 so the
	 * buffer is read from the start.
	 */
	protected FloatBuffer toFloatBuffer(ArrayList<PointF> points) {
		FloatBuffer buffer = GLRenderUtil.makeFloatBuffer(points.size() * 2);
		for (int i = 0; i < points.size(); i++) {
			PointF point = points.get(i);
			buffer.put(point.x);
			buffer.put(point.y);
		}
		buffer.rewind();
		return buffer;
	}

}
