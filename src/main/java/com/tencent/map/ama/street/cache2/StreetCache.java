/*
 * Stores and reads street-view files through one shared FileStore rooted in a street folder under
 * the storage root, and logs how long each save or open took. All three methods are static and use
 * the same store, so every caller shares its 20MB limit. Each result is passed back unchanged.
 */
package com.tencent.map.ama.street.cache2;

import com.tencent.map.ama.storage.QStorageManager;
import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.common.FileStore;

import java.io.InputStream;

public class StreetCache {

	/**
	 * Resolved once when the class loads, so the storage root must be available before this class
	 * is first used.
	 */
	public static final String cacheDir = QStorageManager
			.getInstance().getStorageRootDir().getAbsolutePath() + "/street";

	// 20MB
	private static FileStore store = new FileStore(cacheDir, 20971520L);

	public static boolean saveBytes(String subDir, String fileName, byte[] data) {
		long time = System.currentTimeMillis();
		boolean result = store.save(subDir, fileName, data);
		LogUtil.i("saveToStore fileName:" + fileName + "use time:"
				+ (System.currentTimeMillis() - time));
		return result;
	}

	public static boolean saveStream(String subDir, String fileName,
			InputStream is) {
		long time = System.currentTimeMillis();
		boolean result = store.saveStream(subDir, fileName, is);
		LogUtil.i("saveToStore fileName:" + fileName + "use time:"
				+ (System.currentTimeMillis() - time));
		return result;
	}

	/**
	 * Returns exactly what the store gives back, including null. The stream is not closed here, so
	 * closing it is left to the caller.
	 */
	public static InputStream openStream(String subDir, String fileName) {
		long time = System.currentTimeMillis();
		InputStream is = store.openStream(subDir, fileName);
		LogUtil.i("getInputFromStore fileName:" + fileName + "use time:"
				+ (System.currentTimeMillis() - time));
		return is;
	}
}
