/*
 * Accepts only files whose name ends in ".dat"; the match is case-sensitive, so "A.DAT" is
 * rejected.
 */
package com.tencent.map.ama.offlinedata.download;

import java.io.File;
import java.io.FileFilter;

class DatFileFilter implements FileFilter {
    final OfflineDataManager manager;

    DatFileFilter(final OfflineDataManager manager) {
        this.manager = manager;
    }

    public boolean accept(File pathname) {
        return pathname.getName().endsWith(".dat");
    }
}
