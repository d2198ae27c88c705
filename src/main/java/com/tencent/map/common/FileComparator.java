package com.tencent.map.common;

import java.io.File;
import java.util.Comparator;

/**
 * Orders a file store's files oldest first (by last modification).
 */
class FileComparator implements Comparator<File> {
    final FileStore store;

    FileComparator(FileStore store) {
        this.store = store;
    }

    @Override
    public int compare(File a, File b) {
        long d = a.lastModified() - b.lastModified();
        return d < 0 ? -1 : (d > 0 ? 1 : 0);
    }
}
