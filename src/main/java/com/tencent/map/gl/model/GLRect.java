/*
 * Textured screen-space rectangle, drawn as a fan with corners in the order left-bottom, left-top,
 * right-top, right-bottom. reset reuses an existing texture with one of five shared coordinate
 * presets. The Bitmap constructor instead pads the image onto a larger bitmap and uploads it.
 */
package com.tencent.map.gl.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.tencent.map.gl.GLRenderUtil;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class GLRect extends GLSimpleFlatObject2D {

	public static final int TEXTURE_TYPE_ALL = 0;

	public static final int TEXTURE_TYPE_LT = 1;

	public static final int TEXTURE_TYPE_LB = 2;

	public static final int TEXTURE_TYPE_RT = 3;

	public static final int TEXTURE_TYPE_RB = 4;

	/**
	 * Indexed by the TEXTURE_TYPE constants, so reset accepts only 0 to 4; instances share these
	 * buffers rather than owning them.
	 */
	protected static FloatBuffer[] texCoordPresets = new FloatBuffer[5];

	public GLRect() {

	}

	public void reset(float left, float bottom, float right, float top,
			int textureName, int textureType) {
		vertexBuffer = GLRenderUtil.makeFloatBuffer(new float[] {left, bottom,
				0, left, top, 0, right, top, 0, right, bottom, 0 });
		this.texCoordBuffer = texCoordPresets[textureType];
		this.textureName = textureName;
	}

	public GLRect(GL10 gl, float left, float bottom, float right, float top,
			Bitmap image, int textureType) {
		vertexBuffer = GLRenderUtil.makeFloatBuffer(new float[] {left, bottom,
				0, left, top, 0, right, top, 0, right, bottom, 0 });
		loadBitmapTexture(gl, image);
	}

	private void loadBitmapTexture(GL10 gl, Bitmap image) {

		int imgW = image.getWidth();
		int imgH = image.getHeight();

		// round the texture size up to powers of two
		int x = 2, y = 2;
		while (x < imgW) {
			x <<= 1;
		}
		while (y < imgH) {
			y <<= 1;
		}

		float xSize = (float) imgW / (float) x;
		float ySize = (float) imgH / (float) y;

		Bitmap wholeImg = Bitmap.createBitmap(x, y, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(wholeImg);
		// Clearing to transparent keeps the padding around the copied image empty.
		wholeImg.eraseColor(0);
		canvas.drawBitmap(image, 0, 0, fillPaint);
		texCoordBuffer = GLRenderUtil.makeFloatBuffer(new float[] { 0, 0, 0,
				ySize, xSize, ySize, xSize, 0 });
		this.textureName = GLRenderUtil.loadTexture(gl, wholeImg);

	}

	static {

		// Each preset lists u,v pairs in vertex order. ALL spans 0 to 1, and each quadrant preset
		// spans one half in each axis, e.g. RB covers 0.5 to 1 in both.
		texCoordPresets[TEXTURE_TYPE_ALL] = GLRenderUtil
				.makeFloatBuffer(new float[] { 0, 0, 0, 1, 1, 1, 1, 0 });
		texCoordPresets[TEXTURE_TYPE_LT] = GLRenderUtil
				.makeFloatBuffer(new float[] { 0, 0, 0, 0.5f, 0.5f, 0.5f,
						0.5f, 0 });
		texCoordPresets[TEXTURE_TYPE_LB] = GLRenderUtil
				.makeFloatBuffer(new float[] { 0, 0.5f, 0, 1, 0.5f, 1,
						0.5f, 0.5f });
		texCoordPresets[TEXTURE_TYPE_RT] = GLRenderUtil
				.makeFloatBuffer(new float[] { 0.5f, 0, 0.5f, 0.5f, 1,
						0.5f, 1, 0 });
		texCoordPresets[TEXTURE_TYPE_RB] = GLRenderUtil
				.makeFloatBuffer(new float[] { 0.5f, 0.5f, 0.5f, 1, 1, 1,
						1, 0.5f });

	}

}
