/*
 * A street-view tile mesh that receives its image from a download callback and draws it with a GL
 * texture. onStream and onBytes decode the image, store the bitmap under bitmapLock, clear the
 * loaded flag and request a flush. Later, drawWithCache, under the same lock, looks up a texture
 * by key. On a cache miss it builds the texture from the pending bitmap, caches it and frees the
 * bitmap. Textures drawn from the cache use altTexCoords, and textures passed in directly use
 * texCoords2.
 */
package com.tencent.map.ama.street.tile.gl;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.tencent.map.ama.street.download.DownloadCallback;
import com.tencent.map.ama.street.main.StreetActivity;
import com.tencent.map.ama.street.main.StreetController;
import com.tencent.map.ama.street.engine.texture.TextureCache;
import com.tencent.map.ama.street.engine.texture.TextureUtils;
import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.gl.GLRenderUtil;

import java.io.InputStream;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class StreetTile extends GlMesh implements DownloadCallback {

	private FloatBuffer texCoords2; // 正常
	private FloatBuffer altTexCoords; // 备用

	/**
	 * A zero-length array used only as the monitor shared by onBitmapLoaded and drawWithCache.
	 */
	private byte[] bitmapLock;

	/** 当前贴图 */
	private Bitmap bitmap;

	/** 当前是否已经加载*/
	private boolean loaded;

	/** 瓦片坐标 */
	private Point tileCoord;

	/** 瓦片图层等级 */
	private int level;

	/** 来源Key */
	private String sourceKey;

	public StreetTile(String key, float[] vertices, short[] indices,
			float[] texCoords, float[] altTexCoords, Point tileCoord, int level) {
		sourceKey = key;
		this.tileCoord = tileCoord;
		this.level = level;
		this.texCoords2 = GLRenderUtil.makeFloatBuffer(texCoords);
		this.altTexCoords = GLRenderUtil.makeFloatBuffer(altTexCoords);
		bitmapLock = new byte[0];

		setVertices(vertices);
		setIndices(indices);
	}

	/**
	 * 是否已经加载 如果加载了，就不再加载
	 * 
	 * @return
	 */
	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * While this flag is set, drawWithCache returns false without drawing; onBitmapLoaded and
	 * onError clear it.
	 */
	public void markLoaded() {
		loaded = true;
	}
	
	/**
	 * 重置加载标识
	 */
	private void resetLoading(){
		LogUtil.logStreet("Tile:"+getX()+","+getY()+"resetLoading");
		loaded = false;
	}

	public int getX() {
		return tileCoord.x;
	}

	public int getY() {
		return tileCoord.y;
	}

	public int getLevel() {
		return level;
	}

	private boolean onBitmapLoaded(Bitmap bitmap) {
		// The bitmap is replaced and the flag cleared under the lock, so a draw in progress never
		// sees a half-updated state.
		synchronized (bitmapLock) {
			this.bitmap = bitmap;
			// 重置加载标识，以便再次处理
			resetLoading();
		}

		StreetActivity.sendPendingFlush();
		// Returns false when decoding produced no bitmap.
		return bitmap != null;
	}

	@Override
	public boolean onStream(InputStream in) {
		// The decoder is chosen by the controller's hasWebp setting.
		return onBitmapLoaded(StreetController.getInstance().hasWebp() ? TextureUtils
				.decodeWebp(in) : TextureUtils.decode(in));
	}

	@Override
	public boolean onBytes(byte[] bytes) {
		return onBitmapLoaded(StreetController.getInstance().hasWebp() ? TextureUtils
				.decodeWebp(bytes) : TextureUtils.decode(bytes));
	}

	@Override
	public void onError(Exception e) {
		resetLoading();
	}

	private String buildKey() {
		StringBuffer sb = new StringBuffer();
		// For example, source "s", coordinates (3,5) and level 2 give "tile:s,3,5,2".
		StringBuffer append = sb.append("tile:").append(sourceKey).append(",")
				.append(tileCoord.x).append(",").append(tileCoord.y)
				.append(",").append(level);
		return append.toString();
	}

	/**
	 * 从缓存中绘制
	 * 
	 * @param gl
	 * @param cache
	 * @return
	 */
	public boolean drawWithCache(GL10 gl, TextureCache cache) {
		synchronized (bitmapLock) {
			if (this.isLoaded()) {
				return false;
			}

			// 若未加载则进行加载绘制操作
			String key = buildKey();
			int texture = loadTexture(gl, cache, key);

			// A non-zero texture id means a cached or freshly uploaded texture exists.
			if (texture != 0) {
				// 加载并被成功使用
				setTexCoordBuffer(altTexCoords);
				super.drawTextured(gl, texture);
				return true;
			}
		}
		return false;
	}

	/**
	 * 直接绘制
	 * 
	 * @param gl
	 * @param cache
	 * @param texture
	 */
	public void drawWithTexture(GL10 gl, TextureCache cache, int texture) {
		if (texture != 0) {
			setTexCoordBuffer(texCoords2);
			super.drawTextured(gl, texture);
		}
	}

	private int loadTexture(GL10 gl, TextureCache cache, String key) {
		// 从缓存加载纹理
		int texture = cache.get(key);
		// 缓存未成功
		if (texture == 0) {
			// A cache miss with no downloaded bitmap yields 0, and nothing is drawn.
			if (bitmap == null) {
				// 并且没有已下载的贴图，返回失败状态
				return 0;
			}
			// 用贴图生成纹理并加入缓存，回收贴图
			texture = TextureUtils.createTexture(gl, bitmap);
			cache.put(key, texture);
			// The bitmap is freed after upload, so later draws depend on the cache entry.
			bitmap.recycle();
			bitmap = null;
		}

		return texture;
	}

	public boolean checkInRegion(float[][] viewMatrix) {
		return isInRegion(viewMatrix);
	}

	@Override
	public int hashCode() {
		// Derived from level and coordinates only, so tiles from different sources but with the
		// same position share a hash.
		return this.toString().hashCode();
	}

	@Override
	public String toString() {
		return getLevel() + "_" + getX() + "_" + getY();
	}
}
