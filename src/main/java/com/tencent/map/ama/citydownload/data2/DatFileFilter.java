/*
 * Accepts any file whose name ends in ".dat", case-sensitively, so hasOldFormatData can test a
 * directory for such files.
 */
package com.tencent.map.ama.citydownload.data2;

import java.io.File;
import java.io.FileFilter;

class DatFileFilter implements FileFilter{

    final CityDataLocalMgr localMgr;
    
    DatFileFilter(CityDataLocalMgr localMgr){
    	this.localMgr = localMgr;
    }

	@Override
	public boolean accept(File pathname) {
		return pathname.getName().endsWith(".dat");
	}
}
