/*
 * Selects files whose names begin with one city's pinyin, so deletCityData can find every file of
 * that city in the offline data directory.
 */
package com.tencent.map.ama.citydownload.data2;

import java.io.File;
import java.io.FileFilter;

class CityDataFileFilter implements FileFilter {

    final CityData cityData;
    final CityDataLocalMgr localMgr;

    CityDataFileFilter(CityDataLocalMgr localMgr, CityData cityData) {
        this.localMgr = localMgr;
        this.cityData = cityData;
    }

    @Override
    public boolean accept(File path) {

        String name = path.getName();

        return name.startsWith(cityData.pinyin);
    }
}
