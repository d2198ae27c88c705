/*
 * Renders one street-view scene's foothold as levels of tiled geometry. It fetches a thumbnail
 * once and turns it into a cached GL texture. Each draw calls loadTexture, which reads the cache
 * under the key "thumb:"+svid. On a miss it uploads a bitmap held under lock, or it starts a
 * single download whose callbacks store the bitmap and dispatch event 15. Until a texture exists,
 * visible levels are drawn in flat grey; after that, visible tiles come from the cache, level 0
 * falls back to the thumbnail, and the last visible level requests its missing tiles.
 */
package com.tencent.map.ama.street.main;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.opengl.Matrix;

import com.tencent.map.ama.street.model.StreetScene;
import com.tencent.map.ama.street.cache.StreetListenerManager;
import com.tencent.map.ama.street.engine.texture.TextureCache;
import com.tencent.map.ama.street.engine.texture.TextureUtils;
import com.tencent.map.ama.street.download.DownloadCallback;
import com.tencent.map.ama.street.download.StreetDownloader;
import com.tencent.map.ama.street.map.view.DisplayScale;
import com.tencent.map.ama.street.tile.gl.FootholdTexture;
import com.tencent.map.ama.street.tile.gl.PanoType;
import com.tencent.map.ama.street.tile.gl.StreetTile;
import com.tencent.map.ama.util.LogUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

public class Foothold implements DownloadCallback {
	
	/**
	 * Its svid is the identity used by equals and hashCode, the thumbnail cache key and the
	 * download id, and its dir sets the rotation.
	 */
	private StreetScene info;
	private ArrayList levels;
	/**
	 * A zero-length array used only as the monitor for thumbnail, which is written by download
	 * callbacks and read on the GL thread.
	 */
	private byte[] lock;
	/**
	 * Prevents repeated thumbnail downloads while one is in flight; it is cleared on success or on
	 * error so that a later draw can request again.
	 */
	private boolean requested;
	/**
	 * Holds the decoded bitmap until the next loadTexture uploads it; it is then recycled and set
	 * to null.
	 */
	private Bitmap thumbnail;
	
	public Foothold(StreetScene scene, ArrayList list) {
		info = scene;
		lock = new byte[0];
		levels = new ArrayList();
		buildLevels(scene.svid, list);
	}
	
	/**
	 * Static, so it is shared by every instance; drawFoothold resets it and in-region tiles
	 * increment it, so it reflects only the latest call.
	 */
	public static int drawnTileCount;

	/**
	 * Draws no geometry itself; it calls notifyReady on every call where a texture id is
	 * available, including cache hits.
	 */
	public void draw(GL10 gl, TextureCache cache) {
		int texture = loadTexture(gl, cache);
		if(texture != 0)
			notifyReady();
	}
	
	/**
	 * Empties each level's tile list before dropping the levels, so later draws render nothing.
	 */
	public void clear() {
		synchronized(levels) {
			Iterator it = levels.iterator();
			while(it.hasNext()) {
				ThumbLevel level = (ThumbLevel) it.next();
				level.tiles.clear();
			}
			levels.clear();
		}
	}
	
	// levels up to and including the one with the given index become visible
	public void selectLevel(int index) {
		// Example: for levels with indices 0, 1, 2, selectLevel(1) makes 0 and 1 visible and 2
		// hidden, because found is set only after the level is marked. If no index matches, every
		// level stays visible.
		boolean found = false;
		synchronized(levels) {
			Iterator it = levels.iterator();
			while(it.hasNext()) {
				ThumbLevel level = (ThumbLevel) it.next();
				if(!found) level.visible = true;
				else level.visible = false;
				if(level.index == index) found = true;
			}
		}
	}
	
	/**
	 * Each texture becomes a level whose index is its list position, and the first level is made
	 * visible. The list must be non-empty, because levels.get(0) throws otherwise.
	 */
	private void buildLevels(String svid, ArrayList list) {
		for(int i=0;i<list.size();i++) {
			FootholdTexture texture = (FootholdTexture) list.get(i);
			ThumbLevel level = new ThumbLevel(svid, texture, i);
			levels.add(level);
		}
		ThumbLevel level = (ThumbLevel) levels.get(0);
		level.visible = true;
	}
	
	public StreetScene getInfo() {
		return info;
	}
	
	private void requestThumb() {
		if(!requested) {
			requested = true;
			PanoType type = StreetController.getSceneType(info);
			// Passes this as the callback, so the result arrives in onStream, onBytes or onError.
			StreetDownloader.getInstance().loadThumbnail(info.svid, type, 0, this);
		}
	}
	
	private void resetRequest() {
		requested = false;
	}
	
	private String getThumbKey() {
		return "thumb:"+info.svid;
	}
	
	private int loadTexture(GL10 gl, TextureCache cache) {
		int texture;
		String key = getThumbKey();
		texture = cache.get(key);
		// An id of 0 means there is no cached texture.
		if (texture == 0) {
			// Checking and consuming the bitmap under the lock uploads it once and keeps a
			// callback from swapping it mid-upload. If the cache later drops the id, thumbnail is
			// null here, so a new download starts.
			synchronized(lock) {
				if (thumbnail != null) {
					texture = TextureUtils.createTexture(gl, thumbnail);
					thumbnail.recycle();
					thumbnail = null;
					cache.put(key, texture);
				} else {
					requestThumb();
				}
			}
		}
		return texture;
	}
	
	public void drawFoothold(GL10 gl, TextureCache cache) {
		int texture = loadTexture(gl, cache);
		if(texture == 0) {
			drawPlaceholder(gl);
		}else{
			gl.glPushMatrix();
			// Rotates about the y axis by 360 - dir; for example, dir 90 gives 270 degrees.
			gl.glRotatef(360-getInfo().dir, 0.0f, 1.0f, 0.0f);
			drawnTileCount = 0;
			synchronized(levels) {
				// Computed once per frame and shared by the region test of every level.
				float[][] trans = computeTransforms();
				Iterator it = levels.iterator();
				while(it.hasNext()) {
					ThumbLevel level = (ThumbLevel) it.next();
					if(level.visible) {
						ArrayList list = level.loadVisibleTiles(gl, trans, cache, texture);
						// Receives the in-region tiles that were not drawn from the cache; only
						// the active level requests them.
						drawLevelTiles(level, list);
					}
				}
			}
			LogUtil.i("绘制了"+drawnTileCount+"个tile");
			gl.glPopMatrix();
		}
	}
	
	private void drawPlaceholder(GL10 gl) {
		float[] color = {0.5f,0.5f,0.5f,0.8f};
		float[] altColor = {0.5f,0.5f,0.5f,0.8f};
		gl.glPushMatrix();
		gl.glRotatef(360-getInfo().dir, 0, 1.0f, 0);
		synchronized(levels) {
			float[][] trans = computeTransforms();
			Iterator it = levels.iterator();
			while(it.hasNext()) {
				ThumbLevel level = (ThumbLevel) it.next();
				if(level.visible) {
					level.drawVisible(gl, trans, color, altColor);
				}
			}
		}
		//恢复面板正常颜色
		gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		gl.glPopMatrix();
	}
	
	private float[][] computeTransforms() {
		float[] trans = new float[16];
		Matrix.setIdentityM(trans, 0);
		StreetController controller = StreetController.getInstance();
		StreetScene scene = controller.getCurrentScene();
		// Uses the controller's current scene rather than this foothold's scene; a null scene
		// gives a rotation of 360.
		float rotate = 360 - (scene == null ? 0 : scene.dir);
		Matrix.rotateM(trans, 0, rotate, 0, 1.0f, 0);
		DisplayScale ds = DisplayScale.getInstance();
		return ds.transform(trans);
	}
	
	private void drawLevelTiles(ThumbLevel level, ArrayList list) {
		if(isActiveLevel(level)) {
			ArrayList nls = new ArrayList();
			Iterator tiles = list.iterator();
			while(tiles.hasNext()) {
				StreetTile tile = (StreetTile) tiles.next();
				// Marking a tile before the request keeps later frames from requesting the same
				// tile again while it downloads.
				if(!tile.isLoaded()) {
					nls.add(tile);
					tile.markLoaded();
				}
			}
			if(!nls.isEmpty()) {
				// All of this frame's missing tiles go out in one batched request.
				StreetDownloader.getInstance().loadMultiTiles(level.svid, level.entry, nls);
			}
		}
	}
	
	// the active level is the last visible one
	private boolean isActiveLevel(ThumbLevel level) {
		ThumbLevel activeLevel = null;
		for(int i=levels.size()-1;i>=0;i--) {
			ThumbLevel candidate = (ThumbLevel) levels.get(i);
			if(candidate.visible) {
				activeLevel = candidate;
				break;
			}
		}
		// Compares references, so only that exact level object matches.
		return level == activeLevel;
	}
	
	@Override
	public String toString() {
		return "foothold svid:"+info.svid;
	}
	
	@Override
	public boolean equals(Object obj) {
		boolean result = false;
		if(obj != null && obj instanceof Foothold) {
			Foothold hold = (Foothold) obj;
			// Equality depends only on svid, which matches hashCode.
			result = info.svid.equals(hold.info.svid);
		}
		return result;
	}
	
	@Override
	public int hashCode() {
		return info.svid.toString().hashCode();
	}

	@Override
	public void onError(Exception e) {
		e.printStackTrace();
		LogUtil.i("缩略图下载失败");
		// Cancels the downloader, notifies listeners with code 10, then clears requested so a
		// later draw can retry.
		StreetDownloader.getInstance().cancel();
		StreetListenerManager.getInstance().notifyListeners(10);
		resetRequest();
	}

	@Override
	public boolean onStream(InputStream is) {
		boolean result = false;
		try {
			// A decoding exception is swallowed, and the method returns false.
			result = onBitmap(TextureUtils.decode(is));
		} catch (Exception e) {
		}
		return result;
	}

	@Override
	public boolean onBytes(byte[] bytes) {
		return onBitmap(TextureUtils.decode(bytes));
	}
	
	/**
	 * A null bitmap is handled as a failure, but unlike onError it does not cancel the downloader.
	 * The method returns true only when a bitmap is stored.
	 */
	private boolean onBitmap(Bitmap bmp) {
		boolean result = false;
		if(bmp == null) {
			LogUtil.i("缩略图下载失败");
			StreetListenerManager.getInstance().notifyListeners(10);
			resetRequest();
		}else{
			synchronized(lock) {
				thumbnail = bmp;
				resetRequest();
				LogUtil.i("缩略图设置成功");
			}
			// Notifies outside the lock once the bitmap is stored.
			notifyReady();
			result = true;
		}
		return result;
	}
	
	private void notifyReady() {
		// Dispatches event 15 with this foothold, then asks the activity to flush.
		StreetListenerManager.getInstance().dispatch(15, this);
		StreetActivity.sendPendingFlush();
	}
	
	/**
	 * One level of tiles built from one FootholdTexture, with its own visibility flag.
	 */
	private class ThumbLevel {
		
		private ThumbLevel(String svid, FootholdTexture texture, int i) {
			this.svid = svid;
			entry = texture.getPanoType();
			index = i;
			tiles = createTiles(texture);
		}
		
		private ArrayList createTiles(FootholdTexture texture) {
			int size = texture.getTileCount();
			ArrayList list = new ArrayList(size);
			for(int i=0;i<size;i++) {
				float[] vertices = texture.getVertices(i);
				short[] indices = texture.getIndices(i);
				float[] texCoords = texture.getTexCoords(i);
				float[] altTexCoords = texture.getAltTexCoords(i);
				Point point = texture.getPoint(i);
				// Tile i takes the arrays at position i, plus the level's svid and index.
				StreetTile tile = new StreetTile(svid, vertices, indices, texCoords, altTexCoords, point, index);
				list.add(tile);
			}
			return list;
		}
		
		public void drawVisible(GL10 gl, float[][] trans, float[] color, float[] altColor) {
			synchronized(tiles) {
				Iterator it = tiles.iterator();
				while(it.hasNext()) {
					StreetTile tile = (StreetTile) it.next();
					if(tile.checkInRegion(trans)) {
						tile.draw(gl, color, altColor);
					}
				}
			}
		}
		
		/**
		 * Returns the in-region tiles that could not be drawn from the cache. Only level 0 draws
		 * those tiles with the thumbnail texture, so higher levels show gaps until their tiles
		 * load.
		 */
		private ArrayList loadVisibleTiles(GL10 gl, float[][] trans, TextureCache cache, int thumbDid) {
			ArrayList list = new ArrayList();
			synchronized(tiles) {
				Iterator it = tiles.iterator();
				while(it.hasNext()) {
					StreetTile tile = (StreetTile) it.next();
					if(tile.checkInRegion(trans)) {
						drawnTileCount++;
						if(!tile.drawWithCache(gl, cache)) {
							if(index == 0) {
								tile.drawWithTexture(gl, cache, thumbDid);
							}
							list.add(tile);
						}
					}
				}
			}
			return list;
		}
		
		PanoType entry;
		int index;
		String svid;
		ArrayList tiles;
		boolean visible;
		
	}

}
