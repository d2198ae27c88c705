/*
 * File filter that accepts only paths the file system reports as directories.
 */
package com.tencent.map.ama.util;

import java.io.File;
import java.io.FileFilter;

final class DirectoryFilter implements FileFilter {
    DirectoryFilter() {
    }

    @Override
    public boolean accept(File pathname) {
        return pathname.isDirectory();
    }
}
