/*
 * Renders one line of text into a GL texture and sets up the screen-space quad that shows it; the
 * drawing itself comes from GLSimpleFlatObject2D. reset measures the string with the shared
 * textPaint and fills static scratch arrays with a quad that hangs down from the origin and with
 * matching texture coordinates. It then either paints and uploads the text or takes a texture name
 * the caller already has, and returns the padded width.
 */
package com.tencent.map.gl.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.tencent.map.ama.util.SystemUtil;
import com.tencent.map.gl.GLBitmapUtil;
import com.tencent.map.gl.GLRenderUtil;

import javax.microedition.khronos.opengles.GL10;

public class GLLabel extends GLSimpleFlatObject2D {

	private static float[] vertexArray = new float[4 * 3];
	private static float[] texCoordArray = new float[2 * 4];

	private static Point measuredSize = new Point();

	public GLLabel() {
	}

	public float reset(GL10 gl, String string, int size,
			int fillColor, boolean strokeFlag, int strokeColor, int textureName) {

		if (SystemUtil.getDensity() < 1.0f) {
			strokeFlag = false;
		}
		
		textPaint.setTextSize(size);
		// One pixel of width and two of height pad the measured text; e.g. size 20 and a
		// 40-pixel-wide string give a 41 by 22 quad.
		float width = textPaint.measureText(string) + 1;
		float height = textPaint.getTextSize() + 2;

		// set value to text vertex
		vertexArray[0] = vertexArray[1] = vertexArray[2] = vertexArray[3] = vertexArray[5] = vertexArray[8] = vertexArray[10] = vertexArray[11] = 0.0f;
		vertexArray[4] = vertexArray[7] = -height;
		vertexArray[6] = vertexArray[9] = width;
		vertexBuffer = GLRenderUtil.makeFloatBuffer(vertexArray);

		GLBitmapUtil.measureBitmapSize(width, height, measuredSize);
		// These are the fractions of the measured bitmap that the text covers, so the far texture
		// coordinates stop where the text ends.
		float xSize = width / measuredSize.x;
		float ySize = height / measuredSize.y;

		// set value to texture coordinate
		texCoordArray[0] = texCoordArray[1] = texCoordArray[2] = texCoordArray[7] = 0;
		texCoordArray[3] = texCoordArray[5] = ySize;
		texCoordArray[4] = texCoordArray[6] = xSize;
		texCoordBuffer = GLRenderUtil.makeFloatBuffer(texCoordArray);

		if (textureName == 0) {
			Canvas canvas = GLBitmapUtil.lockCanvas(width, height);
			if (strokeFlag) {
				textPaint.setStyle(Paint.Style.STROKE);
				textPaint.setStrokeWidth(2);
				textPaint.setColor(strokeColor);
				canvas.drawText(string, 0, height - 2, textPaint);
			}
			// textPaint is static and shared by every GLObject, so the stroke setup is undone here
			// and the paint is left in FILL style.
			textPaint.setStrokeWidth(0);
			textPaint.setStyle(Paint.Style.FILL);
			textPaint.setColor(fillColor);
			canvas.drawText(string, 0, height - 2, textPaint);
			this.textureName = GLRenderUtil.loadTexture(gl, GLBitmapUtil.getLockedBitmap());
			GLBitmapUtil.unlockCanvas();
		} else {
			this.textureName = textureName;
		}
		return width;
	}

}
