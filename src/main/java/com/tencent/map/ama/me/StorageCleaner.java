/*
 * Measures and deletes cache files for street view, satellite, navigation and map data
 * directories, selected by an integer type. The directory paths and two file selectors are
 * resolved once in the static initializer. Sizing walks directories recursively and sums files
 * accepted by a selector. Deletion keeps the chosen root directory and removes emptied
 * subdirectories. Map data removes only matching top-level files in v2 plus the post office and
 * group buy picture trees.
 */
package com.tencent.map.ama.me;

import com.tencent.map.TencentMap;
import com.tencent.map.ama.navigation.image.EnlargeImageCache;
import com.tencent.map.ama.street.cache2.StreetCache;
import com.tencent.map.ama.storage.QStorageManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.DecimalFormat;

public class StorageCleaner {

	private static String streetDir;
	private static String navigationDir;
	private static String v2Dir;
	private static String postOfficePicDir, groupBuyPicDir;
	private static String satDir;
	private static FileSelector allFilter;
	private static FileSelector v2Filter;

	static{

		streetDir = StreetCache.cacheDir;
		navigationDir = EnlargeImageCache.cacheDir;
		// If the data directory cannot be resolved, v2Dir and both picture paths stay null, and
		// type 4 then becomes a no-op in both getCacheSize and clearCache.
		try {
			v2Dir = QStorageManager.getInstance().getDataDir().getAbsolutePath() + "/v2";
			postOfficePicDir = QStorageManager.getInstance().getDataDir().getAbsolutePath() + "/PostOffice/pic";
			groupBuyPicDir = QStorageManager.getInstance().getDataDir().getAbsolutePath() + "/GroupBuy/pic";
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		// The satellite path is initialized on demand when it has not been set yet.
		if (TencentMap.satDir == null)
			TencentMap.initSatPath();
		satDir = TencentMap.satDir.getAbsolutePath();

		allFilter = new AcceptAllFilter();
		v2Filter = new CacheFileFilter();
	}

	/**
	 * @param type 1 街景, 2 卫星图, 3 导航, 4 地图数据
	 */
	public static long getCacheSize(int type) {
		long size = 0;

		// Unknown types fall through to default and report 0.
		switch (type) {
		case 1:
			size = getDirSize(new File(streetDir), allFilter);
			break;

		case 2:
			size = getDirSize(new File(satDir), allFilter);
			break;

		case 3:
			size = getDirSize(new File(navigationDir), allFilter);
			break;

		case 4:
			if (v2Dir != null) {
				size = getDirSize(new File(v2Dir), v2Filter);
			}
			break;

		default:
			break;
		}

		return size;
	}
	
	private static long getDirSize(File dir, FileSelector filter) {
		long dirSize = 0;

		// Directories are always descended; the selector applies only to files, and a missing
		// directory yields 0.
		if (dir != null && dir.exists()) {
			File[] files = dir.listFiles();
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					dirSize += getDirSize(files[i], filter);
				} else if (filter.accept(files[i])){
					dirSize += files[i].length();
				}
			}
		}

		return dirSize;
	}

	public static String formatSize(long size) {
		String formatSize = null;

		// Below 1 MB the size is truncated to whole KB, e.g. 512000 bytes gives 500K and 500 bytes
		// gives 0K. At 1 MB or more it shows up to two decimals in MB, e.g. 1572864 bytes gives
		// 1.5M.
		if (0 == size) {
			formatSize = "0K";
		} else {
			DecimalFormat df = new DecimalFormat("###.##");

			float sizeM = (float) size / (1024f * 1024f);
			
			if (sizeM < 1) {
				float sizeK = ((float)size) / 1024;
				formatSize = Float.valueOf(sizeK).intValue() + "K";
			} else {
				formatSize = df.format(sizeM)+"M";
			}
		}

		return formatSize;
	}

	/**
	 * 清除指定的缓存文件类型
	 * 
	 * @param fileType
	 *            1 街景, 2 卫星图, 3 导航, 4 地图数据, 5 全部
	 */
	public static void clearCache(int fileType) {
		switch (fileType) {
		case 1:
			try {
				if (streetDir != null) {
					deleteRecursively(new File(streetDir), true, allFilter);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 2:
			try {
				if (satDir != null) {
					deleteRecursively(new File(satDir), true, allFilter);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 3:
			try {
				if (navigationDir != null) {
					deleteRecursively(new File(navigationDir), true, allFilter);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 4:
			try {
				if (v2Dir != null) {
					// deleteMatching is not recursive: only direct children of v2 accepted by the
					// cache filter are deleted.
					deleteMatching(new File(v2Dir), true, v2Filter);
					deleteRecursively(new File(postOfficePicDir), true, allFilter);
					deleteRecursively(new File(groupBuyPicDir), true, allFilter);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 5:
			try {
				// Each type catches its own exceptions, so a failure in one type does not stop the
				// others.
				clearCache(1);
				clearCache(2);
				clearCache(3);
				clearCache(4);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * A directory that is missing or unreadable lists as null and is skipped.
	 */
	private static void deleteMatching(File file, boolean keepRoot, FileSelector filter) {
		if (file != null && filter != null) {
			File[] files = file.listFiles();
			// 目录不存在或不可读
			if (files == null) {
				return;
			}
			for (int i = 0; i < files.length; i++) {
				if (filter.accept(files[i])){
					files[i].delete();
				}
			}
		}
	}

	/**
	 * keepRoot is true only for the top call. Subdirectories get false, so they are removed once
	 * emptied, while the root directory itself stays. Files the selector rejects remain, and any
	 * directory still holding them is kept.
	 */
	private static void deleteRecursively(File file, boolean keepRoot, FileSelector filter) {
		if (file != null) {
			if (file.isFile() && filter.accept(file)){
				file.delete();
			} else if (file.isDirectory()) {
				File[] files = file.listFiles();
				
				if (files == null || files.length == 0) {
					if (keepRoot == false) {
						file.delete();
					}
				} else {
					for (int i = 0; i < files.length; i++) {
						deleteRecursively(files[i], false, filter);
					}
					// 子项删除后目录为空则一并删除
					String[] remaining = file.list();
					if ((remaining == null || remaining.length == 0) && keepRoot == false) {
						file.delete(); 
					}
				}
			}
		}
	}

	/**
	 * Shared predicate for sizing and deleting: true means the file is counted or deleted.
	 */
	static interface FileSelector {
		public boolean accept(File file);
	}
}
