package com.tencent.map.app;

import com.tencent.map.ama.core.engine.MapDirProvider;
import com.tencent.map.ama.storage.QStorageManager;

import java.io.File;

/**
 * Where the map engine keeps its files: its configurations in the map directory of the app's
 * internal files, the icons in its resource subdirectory and the city data in the storage's data
 * directory.
 */
public class MapDirManager implements MapDirProvider {

	private static MapDirManager instance;

	public static synchronized MapDirManager getInstance() {
		if (instance == null) {
			instance = new MapDirManager();
		}
		return instance;
	}

	public String getMapDirPath() {
		File dir = QStorageManager.getInstance().getMemRootDir("map/");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}

	@Override
	public String getRttDir() {
		return getMapDirPath();
	}

	@Override
	public String getCacheDir() {
		File dir = new File(getMapDirPath(), "resource");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}

	@Override
	public String getBaseDir() {
		return QStorageManager.getInstance().getAppDir().getAbsolutePath();
	}
}
