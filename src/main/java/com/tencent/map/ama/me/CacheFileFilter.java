/*
 * Decides which files count as map data cache: the two named config files are always excluded, and
 * every other file defers to CityDataLocalMgr.
 */
package com.tencent.map.ama.me;

import com.tencent.map.ama.citydownload.data2.CityDataLocalMgr;

import java.io.File;

final class CacheFileFilter implements StorageCleaner.FileSelector {
	@Override
	public boolean accept(File file) {
		if (file.getName().equals("mapconfig.dat")
				|| file.getName().equals("rttcfg.dat"))
			return false;
		return CityDataLocalMgr.isDataCacheFile(file);
	}
}
