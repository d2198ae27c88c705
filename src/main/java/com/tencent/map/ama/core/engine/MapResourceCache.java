/*
 * Loads map bitmaps and stores downloaded config and data files for the engine. Icon bitmaps are
 * decoded from the cache directory under dataLock and fall back to bundled resources matched by
 * exact file name. Writes go through writeFileAtomically, which swaps the new file in under that
 * directory's semaphore, then trigger the matching engine reload and, for some files, a render.
 * configLock is also exposed through lockConfig/unlockConfig so other code can hold it around
 * config access.
 */
package com.tencent.map.ama.core.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.tencent.map.ama.street.touch.StringUtils;
import com.tencent.map.ama.util.MD5;
import com.tencent.qrom.map.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Semaphore;

public class MapResourceCache {

	/**
	 * saveConfig compares the saved name against these to pick the engine reload that follows a
	 * write.
	 */
	public static String rttConfigFile = "rttcfg.dat";
	public static String streetConfigFile = "streetcfg.dat";
	public static String mapConfigFile = "mapconfig.dat";

	private Context context;
	private EngineContext engine;
	private MapDirProvider dirProvider;

	/**
	 * Each semaphore is held during the rename swap into its directory, and dataLock also spans
	 * icon decoding, so decoding and swapping in the cache directory do not overlap.
	 */
	private Semaphore configLock = new Semaphore(1);
	private Semaphore dataLock = new Semaphore(1);

	public MapResourceCache(Context context, EngineContext ctx, MapDirProvider dirProvider) {
		this.context = context;
		this.engine = ctx;
		this.dirProvider = dirProvider;
	}

	public Bitmap loadBitmap(String name) {
		// name is passed straight to decodeFile as a path, decoded as RGB_565 with no density
		// scaling.
		Bitmap bmp = decodeBitmap(name, Bitmap.Config.RGB_565, false);
		return bmp;
	}

	public Bitmap loadIconBitmap(String name) {
		try {
			dataLock.acquire();
			Bitmap bmp = decodeBitmap(new File(dirProvider.getCacheDir(),
					name).getAbsolutePath(), Bitmap.Config.ARGB_8888, true);
			dataLock.release();
			if (bmp != null) {
				return bmp;
			}
		} catch (Exception e) {
		}

		// Reached when the cached file is missing or undecodable or the decode throws; names not
		// listed below return null.
		Bitmap bmp = null;
		int drawableId = -1;
		int rawId = -1;

		if (name.equals("poi_icon.png")) {
			drawableId = R.drawable.poi_icon_file;
		} else if (name.equals("poi_icon_navi.png")) {
			drawableId = R.drawable.poi_icon_file_nav;
		} else if (name.equals("poi_icon_sat.png")) {
			drawableId = R.drawable.poi_icon_file_sat;
		} else if (name.equals("NationalHighway.png")) {
			drawableId = R.drawable.national_highway;
		} else if (name.equals("ProvinceHighway.png")) {
			drawableId = R.drawable.province_highway;
		} else if (name.equals("NationalHighway_Satellite.png")) {
			drawableId = R.drawable.national_highway_sat;
		} else if (name.equals("ProvinceHighway_Satellite.png")) {
			drawableId = R.drawable.province_highway_sat;
		} else if (name.equals("National.png")) {
			drawableId = R.drawable.national;
		} else if (name.equals("National_Satellite.png")) {
			drawableId = R.drawable.national_sat;
		} else if (name.equals("Province.png")) {
			drawableId = R.drawable.province;
		} else if (name.equals("Province_Satellite.png")) {
			drawableId = R.drawable.province_sat;
		} else if (name.equals("color_texture.png")) {
			rawId = R.raw.color_texture;
		} else if (name.equals("color_arrow_texture.png")) {
			rawId = R.raw.color_arrow_texture;
		} else if (name.equals("color_point_texture.png")) {
			drawableId = R.drawable.color_point_texture;
		} else if (name.equals("route_arrow_texture.png")) {
			rawId = R.raw.route_arrow_texture;
		} else if (name.equals("subway_station.png")) {
			drawableId = R.drawable.subway_station;
		}

		if (drawableId != -1) {
			// getDrawable's result is cast, so each listed drawable must be a bitmap resource.
			BitmapDrawable d = (BitmapDrawable) context.getResources()
					.getDrawable(drawableId);
			bmp = d.getBitmap();
		} else if (rawId != -1) {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
			InputStream is = context.getResources().openRawResource(rawId);
			try {
				bmp = BitmapFactory.decodeStream(is, null, opt);
			} finally {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}

		return bmp;
	}

	public void lockConfig() {
		try {
			configLock.acquire();
		} catch (InterruptedException e) {
			// On interrupt the lock is still taken uninterruptibly and the interrupt flag is
			// restored, so every return leaves the caller holding the lock and owing one
			// unlockConfig.
			configLock.acquireUninterruptibly();
			Thread.currentThread().interrupt();
		}
	}

	public void unlockConfig() {
		configLock.release();
	}

	public boolean saveConfig(String name, byte[] data) {
		boolean ret = false;

		if (dirProvider == null) {
			return ret;
		}

		String dir = dirProvider.getRttDir();
		// Returns false for a missing provider or a failed write, and only a successful write
		// triggers a reload.
		ret = writeFileAtomically(new File(dir), name, data, configLock);

		if (ret) {
			// Street config reloads street view, map config reloads and renders, and rtt config
			// reloads the map config without a render; other names are saved with no reload.
			if (streetConfigFile.equals(name)) {
				engine.getEngine().reloadStreetViewConfig();
			} else if (mapConfigFile.equals(name)) {
				engine.getEngine().reloadMapConfig();
				engine.getController().requestRender();
			} else if (rttConfigFile.equals(name)) {
				engine.getEngine().reloadMapConfig();
			}
		}

		return ret;
	}

	public boolean saveData(String name, byte[] data) {
		boolean ret = false;

		if (dirProvider == null) {
			return ret;
		}

		String dir = dirProvider.getCacheDir();
		ret = writeFileAtomically(new File(dir), name, data, dataLock);

		if (ret) {
			// Any successful data write reloads icons, marks the engine's data ready and requests
			// a frame.
			engine.getEngine().reloadIcons();
			engine.getEngine().setDataReady(true);
			engine.getController().requestRender();
		}

		return ret;
	}

	private Bitmap decodeBitmap(String pathName, Bitmap.Config config, boolean isIcon) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = config;

		if (isIcon) {
			// Icon files are treated as 320 dpi and scaled to the screen density; for example, a
			// 100px icon decodes to 150px on a 480 dpi screen.
			opt.inDensity = 320;
			opt.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
		}

		Bitmap result = BitmapFactory.decodeFile(pathName, opt);
		return result;
	}

	// Writes to a temporary file, checks its MD5, then swaps it in while keeping a .bak copy.
	private boolean writeFileAtomically(File path, String name, byte[] data,
			Semaphore lock) {
		boolean success = false;

		// A null path, a blank name, or null or empty data returns false without touching disk.
		if (path == null || StringUtils.isBlank(name) || data == null
				|| data.length == 0) {
			return success;
		}

		// The temp name includes the array's identity hash alongside the target name.
		String tmp = name + "_" + data.hashCode();
		boolean locked = false;
		try {
			if (!path.exists()) {
				path.mkdirs();
			}

			File tmpFile = new File(path, tmp);
			if (tmpFile.exists()) {
				tmpFile.delete();
			}

			tmpFile.createNewFile();
			OutputStream os = new FileOutputStream(tmpFile);
			try {
				os.write(data);
				os.flush();
			} finally {
				os.close();
			}

			String md5 = MD5.getMD5String(data);

			// A mismatch discards the temp file, but a FileNotFoundException while hashing is only
			// logged and the swap still proceeds.
			try {
				String tmpFileMd5 = MD5.getFileMD5(tmpFile);
				if (!md5.equals(tmpFileMd5)) {
					tmpFile.delete();
					return success;
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}

			File targetFile = new File(path, name);
			File bakFile = new File(path, name + ".bak");

			// A stale .bak that cannot be deleted ends with false before the lock is taken,
			// leaving the target untouched.
			if (bakFile.exists() && !bakFile.delete()) {
				bakFile.deleteOnExit();
			} else {
				lock.acquire();
				locked = true;
				// The target moves to .bak first so the old copy can be restored if the following
				// rename fails.
				if (targetFile.exists()) {
					if (!targetFile.renameTo(bakFile)) {
						if (!tmpFile.delete()) {
							tmpFile.deleteOnExit();
						}

						lock.release();
						return success;
					}
				}

				if (!tmpFile.renameTo(targetFile)) {
					bakFile.renameTo(targetFile);
					if (!tmpFile.delete()) {
						tmpFile.deleteOnExit();
					}

					lock.release();
					return success;
				}

				if (!bakFile.delete()) {
					bakFile.deleteOnExit();
				}

				success = true;
				lock.release();
			}

		} catch (Exception e) {
			// The locked flag tells whether an exception left the semaphore held; the explicit
			// release paths return before reaching here.
			if (locked) {
				lock.release();
			}
		}

		return success;
	}
}
