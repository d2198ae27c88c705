/*
 * Picks the partial download files that belong to one city for deleteCityPartData. Each name is
 * cut at its first underscore by getPinyinVersionByPartFileName, and the file is kept when that
 * piece starts with the city's pinyin.
 */
package com.tencent.map.ama.citydownload.data2;

import com.tencent.map.ama.util.StringUtil;

import java.io.File;
import java.io.FilenameFilter;

class PartFileNameFilter implements FilenameFilter {

    final CityData cityData;
    final CityDataLocalMgr localMgr;

    PartFileNameFilter(CityDataLocalMgr localMgr, CityData cityData) {
        this.localMgr = localMgr;
        this.cityData = cityData;
    }

    @Override
    public boolean accept(File dir, String filename) {
        String id = localMgr.getPinyinVersionByPartFileName(filename);
        // Names that yield an empty piece before the underscore are rejected.
        if (StringUtil.isEmpty(id)) {
            return false;
        }
        return id.startsWith(cityData.pinyin);
    }
}
