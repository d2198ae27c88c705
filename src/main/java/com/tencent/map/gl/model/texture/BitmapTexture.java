package com.tencent.map.gl.model.texture;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.tencent.map.gl.GLRenderUtil;
import com.tencent.map.gl.GLTextureCache;
import com.tencent.map.gl.model.drawable.GLDrawable;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * One or more bitmaps (frames) drawn as a textured quad, the current frame at a time. Textures are
 * shared through the texture cache under the key and the frame index; a changed bitmap gets a new
 * key. The quad stands centred on the origin, or where the gravity says (IconTexture).
 */
public class BitmapTexture implements GLDrawable {

	protected String key;

	protected Bitmap[] frames;

	protected int frameIndex;

	private Runnable callback;

	public BitmapTexture(String key, Bitmap[] frames) {
		this.key = key;
		this.frames = frames;
	}

	public Bitmap getFrame(int index) {
		return frames[index];
	}

	public int getFrameIndex() {
		return frameIndex;
	}

	public void setIconIndex(int index) {
		if (index >= 0 && index < frames.length) {
			frameIndex = index;
		}
	}

	public int getIconIndex() {
		return frameIndex;
	}

	/** Runs after each draw that uploaded a new texture. */
	public void setCallback(Runnable callback) {
		this.callback = callback;
	}

	/** Shows another bitmap in frame 0 under a new key. */
	public synchronized void update(String key, Bitmap bitmap) {
		this.key = key;
		frames[0] = bitmap;
		frameIndex = 0;
	}

	/** The quad's left, top, right, bottom around the origin for a w x h frame (y up). */
	protected float[] bounds(int w, int h) {
		return new float[] {-w / 2f, h / 2f, w / 2f, -h / 2f};
	}

	@Override
	public void draw(GL10 gl, GLTextureCache textureCache) {
		Bitmap bitmap;
		String texKey;
		synchronized (this) {
			bitmap = frames[frameIndex];
			texKey = key + "_" + frameIndex;
		}
		if (bitmap == null || bitmap.isRecycled()) {
			return;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int pow2w = 2;
		while (pow2w < w) {
			pow2w <<= 1;
		}
		int pow2h = 2;
		while (pow2h < h) {
			pow2h <<= 1;
		}
		int texName = textureCache.getTexName(texKey);
		boolean uploaded = false;
		if (texName == 0) {
			Bitmap texBitmap = Bitmap.createBitmap(pow2w, pow2h, Bitmap.Config.ARGB_8888);
			texBitmap.eraseColor(0);
			new Canvas(texBitmap).drawBitmap(bitmap, 0, 0, null);
			texName = GLRenderUtil.loadTexture(gl, texBitmap);
			texBitmap.recycle();
			textureCache.addTexName(texKey, texName);
			uploaded = true;
		}
		float[] b = bounds(w, h);
		FloatBuffer vertices = GLRenderUtil.makeFloatBuffer(new float[] {
				b[0], b[1], 0f, b[0], b[3], 0f, b[2], b[3], 0f, b[2], b[1], 0f});
		float u = (float) w / pow2w;
		float v = (float) h / pow2h;
		FloatBuffer texCoords = GLRenderUtil.makeFloatBuffer(new float[] {0f, 0f, 0f, v, u, v, u, 0f});
		drawQuad(gl, texName, vertices, texCoords);
		if (uploaded && callback != null) {
			callback.run();
		}
	}

	/** Draws the overlay snapshot; the view size is that of the map view it lies on. */
	public void draw(GL10 gl, GLTextureCache textureCache, int viewWidth, int viewHeight) {
		draw(gl, textureCache);
	}

	protected static void drawQuad(GL10 gl, int texName, FloatBuffer vertices, FloatBuffer texCoords) {
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texName);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
		gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, 4);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisable(GL10.GL_TEXTURE_2D);
	}
}
