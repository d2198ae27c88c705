package com.tencent.map.plugin.util;

import java.io.File;

/**
 * File helpers shared with the host: removing a downloaded file or a directory with everything in it.
 */
public class FileUtil {

	/** Deletes the file, or the directory with its contents. A missing or null file is left alone. */
	public static void delete(File file) {
		if (file == null || !file.exists()) {
			return;
		}
		File[] children = file.isDirectory() ? file.listFiles() : null;
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}
}
