/*
 * Draws a map text label as a texture-mapped mesh turned to a set angle and kept upright. On the
 * first draw the string is painted into a texture, measured, and cached under a key unique to the
 * instance. The mesh is then built once. While the horizontal flag is set it cuts the texture into
 * one quad per character, stacked in a column; otherwise one quad holds the whole string.
 */
package com.tencent.map.gl.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PointF;
import android.graphics.Rect;

import com.tencent.map.app.MapView;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.gl.GLBitmapUtil;
import com.tencent.map.gl.GLRenderUtil;

import java.io.FileOutputStream;
import java.io.IOException;

import javax.microedition.khronos.opengles.GL10;

public class GLString extends GLObject {

	private static PointF texSize = new PointF();
	/**
	 * Counts constructions, so two labels with the same text still get different cache keys such
	 * as "Main,3".
	 */
	private static int instanceCount = 0;

	/**
	 * only allow for 11 chars
	 */
	private static float[] vertexData = new float[6 * 2 * 11];
	private static float[] texCoordData = new float[6 * 2 * 11];

	public String mString;
	private String cacheKey;

	private float angle = 0;
	private boolean horizontal = true;

	// world coordinate of the label
	private GeoPoint geoPos;
	private boolean layoutDone = false;

	private float baseWidth;
	private float totalLength;
	private float lineHeight;
	private float[] charWidths;

	public GLString(String string) {
		mString = string;
		charWidths = new float[string.length()];
		instanceCount++;
		cacheKey = mString + "," + instanceCount;
	}

	public void setGeoPos(GeoPoint geoPos) {
		this.geoPos = geoPos;
	}

	public GeoPoint getGeoPos() {
		return geoPos;
	}

	public void setAngle(float angle) {
		this.angle = normalizeAngle(angle);
	}

	public void draw(GL10 gl, MapView view) {
		// A lookup that finds nothing yields 0. createTexture then also fills charWidths,
		// lineHeight, totalLength and baseWidth, which the layout below reads.
		this.textureName = view.overlaysTexCache.getTexName(cacheKey);
		if (this.textureName == 0) {
			this.textureName = createTexture(gl, view);
			view.overlaysTexCache.addTexName(cacheKey, this.textureName);
		}

		// The mesh is built only once, so a later setAngle that changes the horizontal flag does
		// not rebuild it.
		if (!layoutDone) {
			if (horizontal)
				buildQuads(charWidths, lineHeight, totalLength * 0.5f,
						mString.length());
			else
				buildRotatedQuad(baseWidth, totalLength, baseWidth * 0.5f,
						totalLength * 0.5f);
			layoutDone = true;
		}

		gl.glRotatef(angle, 0, 0, -1);
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		performDraw(gl);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}

	/**
	 * Folds an angle so that the text stays upright; clears the horizontal
	 * flag when the text has to be laid out as a rotated quad.
	 */
	private float normalizeAngle(float angle) {
		// E.g. 120 becomes -60 and then 30, with horizontal cleared; 200 becomes 20 and stays
		// horizontal.
		if (angle >= 90 && angle < 270)
			angle -= 180;
		else if (angle >= 270 && angle <= 360)
			angle -= 360;
		if (angle > 45 && angle <= 90) {
			angle -= 90;
			horizontal = false;
		} else if (angle >= -90 && angle < -45) {
			angle += 90;
			horizontal = false;
		}
		return angle;
	}

	@Override
	protected void performDraw(GL10 gl) {
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertexBuffer);
		if (this.textureName != 0) {
			gl.glEnable(GL10.GL_TEXTURE_2D);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBuffer);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, this.textureName);
		} else {
			gl.glDisable(GL10.GL_TEXTURE_2D);
		}
		if (!horizontal)
			gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, 4);
		else
			gl.glDrawArrays(GL10.GL_TRIANGLES, 0, mString.length() * 6);
	}

	protected int createTexture(GL10 gl, MapView view) {
		// textPaint is static and shared, so its stroke width, size, style and color are saved
		// here and restored before returning.
		Paint p = textPaint;
		float lineWidth = p.getStrokeWidth();
		float textSize = p.getTextSize();
		Style style = p.getStyle();
		int color = p.getColor();
		p.setTextSize(20);

		Rect rect = new Rect();
		p.getTextWidths(mString, 0, mString.length(), charWidths);
		p.getTextBounds(mString, 0, mString.length(), rect);
		// E.g. bounds 15 pixels tall give lineHeight 17; three characters in column mode then give
		// totalLength 51 and baseWidth 17.
		lineHeight = rect.height() + 2;

		if (horizontal) {
			totalLength = (lineHeight) * mString.length();
			baseWidth = lineHeight;
		} else {
			totalLength = rect.height() + 2;
			baseWidth = rect.width();
		}

		Canvas cv = GLBitmapUtil.lockCanvas(rect.width(), rect.height());
		cv.save();
		// Shifting down by the bounds height and drawing at y 0 puts the text baseline on the
		// bitmap's bottom edge.
		cv.translate(0f, rect.height());

		// The blue outline goes first so that the yellow fill paints over its inner part.
		p.setStyle(Style.STROKE);
		p.setStrokeWidth(3.f);
		p.setColor(Color.BLUE);
		cv.drawText(mString, 0, 0, p);

		p.setStyle(Style.FILL);
		p.setStrokeWidth(0);
		p.setColor(Color.YELLOW);
		cv.drawText(mString, 0, 0, p);

		Bitmap bitmap = GLBitmapUtil.getLockedBitmap();
		int textureID = GLRenderUtil.loadTexture(gl, bitmap);
		texSize.set(bitmap.getWidth(), bitmap.getHeight());

		cv.restore();
		GLBitmapUtil.unlockCanvas();
		p.setStrokeWidth(lineWidth);
		p.setTextSize(textSize);
		p.setColor(color);
		p.setStyle(style);
		return textureID;
	}

	private void buildQuads(float[] x, float y, float baseY, int quadCount) {
		y = -y;
		// tY is lineHeight divided by the texture height; the vertex at p1y, one line height above
		// p0y, maps to v 0 and p0y maps to tY.
		float tY = -y / texSize.y;
		float mX = 0.f;
		for (int i = 0; i < quadCount; i++) {
			int vStart = i * 6 * 2;
			int tStart = i * 6 * 2;
			float p0x = -x[i] * 0.5f + 0.f;
			// Quad i starts i line heights below baseY. E.g. three characters with lineHeight 17
			// give baseY 25.5 and quads spanning 25.5 to 42.5, 8.5 to 25.5 and -8.5 to 8.5.
			float p0y = i * y + baseY;
			float p1x = x[i] * 0.5f + 0.f;
			float p1y = p0y - y;

			// mX sums the widths of the earlier characters, so each quad samples its own
			// character's slice of the text painted across the texture.
			float tX0 = mX / texSize.x;
			mX += x[i];
			float tX1 = mX / texSize.x;

			vertexData[vStart + 0] = p0x;
			vertexData[vStart + 1] = p0y;

			texCoordData[tStart + 0] = tX0;
			texCoordData[tStart + 1] = tY;

			vertexData[vStart + 2] = p1x;
			vertexData[vStart + 3] = p0y;

			texCoordData[tStart + 2] = tX1;
			texCoordData[tStart + 3] = tY;

			vertexData[vStart + 4] = p0x;
			vertexData[vStart + 5] = p1y;

			texCoordData[tStart + 4] = tX0;
			texCoordData[tStart + 5] = 0;

			vertexData[vStart + 6] = p0x;
			vertexData[vStart + 7] = p1y;

			texCoordData[tStart + 6] = tX0;
			texCoordData[tStart + 7] = 0;

			vertexData[vStart + 8] = p1x;
			vertexData[vStart + 9] = p0y;

			texCoordData[tStart + 8] = tX1;
			texCoordData[tStart + 9] = tY;

			vertexData[vStart + 10] = p1x;
			vertexData[vStart + 11] = p1y;

			texCoordData[tStart + 10] = tX1;
			texCoordData[tStart + 11] = 0;
		}

		vertexBuffer = GLRenderUtil.makeFloatBuffer(vertexData);
		texCoordBuffer = GLRenderUtil.makeFloatBuffer(texCoordData);
	}

	private void buildRotatedQuad(float x, float y, float baseX, float baseY) {
		y = -y;
		// Corners start at (0,0), (0,-h), (w,-h), (w,0), and the loop shifts them to centre the
		// quad on the origin; e.g. w 60 and h 17 give x from -30 to 30 and y from -8.5 to 8.5.
		vertexData[0] = vertexData[1] = vertexData[2] = vertexData[7] = 0;
		vertexData[3] = vertexData[5] = y;
		vertexData[4] = vertexData[6] = x;

		for (int i = 0; i < 4; i++) {
			vertexData[2 * i + 0] -= baseX;
			vertexData[2 * i + 1] += baseY;
		}
		vertexBuffer = GLRenderUtil.makeFloatBuffer(vertexData);

		float ax = x / texSize.x;
		float ay = y / texSize.y;

		texCoordData[0] = texCoordData[1] = texCoordData[2] = texCoordData[7] = 0;
		texCoordData[3] = texCoordData[5] = -ay;
		texCoordData[4] = texCoordData[6] = ax;
		texCoordBuffer = GLRenderUtil.makeFloatBuffer(texCoordData);
	}

	/**
	 * Writes the bitmap as PNG at quality 100. The stream is closed even when compression fails,
	 * and I/O errors are only printed.
	 */
	public void saveBitmap(String name, Bitmap bp) {
		try {
			FileOutputStream fos = new FileOutputStream(name);
			try {
				bp.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
			} finally {
				fos.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
