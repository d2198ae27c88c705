/*
 * File selector that accepts every file, so StorageCleaner sizes or deletes whole directory trees.
 */
package com.tencent.map.ama.me;

import java.io.File;

final class AcceptAllFilter implements StorageCleaner.FileSelector {
	@Override
	public boolean accept(File file) {
		return true;
	}
}
