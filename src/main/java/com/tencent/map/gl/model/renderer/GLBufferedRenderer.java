/*
 * Draws a subclass's meshes from GL buffers, or a bitmap icon through the inherited draw. A
 * property animator created by createAnimator feeds alpha, scale or translation into
 * setPropertyValue. draw then applies those three values around the inherited drawing inside a
 * pushed matrix.
 */
package com.tencent.map.gl.model.renderer;

import android.graphics.Bitmap;

import com.tencent.map.ama.basemap.DoublePoint;
import com.tencent.map.gl.GLTextureCache;
import com.tencent.map.gl.model.texture.IconTexture;
import com.tencent.map.model.animator.AnimatorFactory;
import com.tencent.map.model.animator.DoublePointEvaluator;
import com.tencent.map.model.animator.PropertyAnimationTarget;
import com.tencent.map.model.animator.PropertyAnimator;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws GL buffers: vertices, texture coordinates and indices set by the subclass (meshes), or,
 * built from bitmaps, a marker icon that can be animated: property 1 alpha (a double), 2 scale and
 * 3 translation in pixels (DoublePoints).
 */
public class GLBufferedRenderer extends IconTexture implements PropertyAnimationTarget {

	private FloatBuffer vertexBuffer;
	private FloatBuffer texCoordBuffer;
	private ShortBuffer indexBuffer;

	private float alpha = 1f;
	private DoublePoint scale = new DoublePoint(1, 1);
	private DoublePoint translate = new DoublePoint(0, 0);

	public GLBufferedRenderer() {
		super(null, 1, new Bitmap[1]);
	}

	public GLBufferedRenderer(String key, int gravity, Bitmap[] frames) {
		super(key, gravity, frames);
	}

	protected void setVertexBuffer(FloatBuffer vertices) {
		vertexBuffer = vertices;
	}

	protected void setTexCoordBuffer(FloatBuffer texCoords) {
		texCoordBuffer = texCoords;
	}

	protected void setIndexBuffer(ShortBuffer indices) {
		indexBuffer = indices;
	}

	/** Draws the set buffers; vertexSize floats make one vertex, 2 floats one texture coordinate. */
	protected void drawBuffers(GL10 gl, int glMode, int vertexSize) {
		// Nothing is drawn until a subclass sets vertices; texture coordinates and indices are
		// optional.
		if (vertexBuffer == null) {
			return;
		}
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		vertexBuffer.position(0);
		gl.glVertexPointer(vertexSize, GL10.GL_FLOAT, 0, vertexBuffer);
		if (texCoordBuffer != null) {
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			texCoordBuffer.position(0);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBuffer);
		}
		// With indices, the index buffer's limit is the element count.
		if (indexBuffer != null) {
			indexBuffer.position(0);
			gl.glDrawElements(glMode, indexBuffer.limit(), GL10.GL_UNSIGNED_SHORT, indexBuffer);
		} else {
			// Without indices, the vertex count is floats over vertexSize: 12 floats at size 3
			// draw 4 vertices.
			gl.glDrawArrays(glMode, 0, vertexBuffer.limit() / vertexSize);
		}
		// Client states are switched off again so that later draws do not read these arrays.
		if (texCoordBuffer != null) {
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		}
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	}

	public void render(GL10 gl, int glMode, int vertexSize, int texCoordSize) {
		drawBuffers(gl, glMode, vertexSize);
	}

	/**
	 * After release, drawBuffers returns at once because the vertex buffer is null.
	 */
	public void release() {
		vertexBuffer = null;
		texCoordBuffer = null;
		indexBuffer = null;
	}

	/**
	 * A DoublePoint start value gives an object animator with a DoublePointEvaluator. Any other
	 * from and to must be Numbers, or the cast throws.
	 */
	public PropertyAnimator createAnimator(int type, Object from, Object to) {
		if (from instanceof DoublePoint) {
			return AnimatorFactory.ofObject(this, type, new DoublePointEvaluator(), new Object[] {from, to});
		}
		return AnimatorFactory.ofDouble(this, type,
				new double[] {((Number) from).doubleValue(), ((Number) to).doubleValue()});
	}

	@Override
	public void setPropertyValue(int propertyType, Object value) {
		// Unknown property types are ignored. Types 2 and 3 need DoublePoint values.
		switch (propertyType) {
		case 1:
			alpha = ((Number) value).floatValue();
			break;
		case 2:
			scale = (DoublePoint) value;
			break;
		case 3:
			translate = (DoublePoint) value;
			break;
		default:
			break;
		}
	}

	@Override
	public void draw(GL10 gl, GLTextureCache textureCache) {
		gl.glPushMatrix();
		// translate.y is negated, so a positive y moves the drawing toward negative GL y.
		gl.glTranslatef((float) translate.x, (float) -translate.y, 0f);
		gl.glScalef((float) scale.x, (float) scale.y, 1f);
		// premultiplied blending: the colour carries the alpha too
		gl.glColor4f(alpha, alpha, alpha, alpha);
		super.draw(gl, textureCache);
		// The colour is reset to opaque white, so later drawing is not tinted by this alpha.
		gl.glColor4f(1f, 1f, 1f, 1f);
		gl.glPopMatrix();
	}
}
