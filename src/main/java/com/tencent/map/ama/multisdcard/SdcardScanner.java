/*
 * Builds and caches one SdcardInfo per storage path reported by QStorageManager. It records the
 * bytes and file count of the SOSOMap and street directories under each path. getStorageList
 * rescans only after invalidate has been called. Callers get the cached list object until the next
 * scan replaces it.
 */
package com.tencent.map.ama.multisdcard;

import com.tencent.map.ama.storage.QStorageManager;
import com.tencent.map.ama.util.FileOperateUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * [SdcardScanner]
 * 
 */
public class SdcardScanner {
	/**
	 * The instance is created lazily on the first getInstance call and shared afterwards.
	 */
	private static SdcardScanner instance = null;
	private List storageList;
	private boolean scanned = false;

	private SdcardScanner() {
	}

	public static SdcardScanner getInstance() {
		if (instance == null) {
			instance = new SdcardScanner();
		}
		return instance;
	}

	/**
	 * 缓存遍历的数据
	 */
	public List getStorageList() {
		// The cached list is returned until invalidate clears the flag; the first call always
		// scans.
		if (scanned)
			return this.storageList;
		else
			return scanStorages();
	}

	public void invalidate() {
		scanned = false;
	}

	/**
	 * [遍历出所有的sdcard:主存和扩存]
	 */
	private List scanStorages() {
		// Each scan allocates a new list, so lists returned earlier keep their old contents.
		storageList = new ArrayList();
		QStorageManager storageManager = QStorageManager.getInstance();
		List sdcards = storageManager.getAllStorageList();
		if (sdcards != null) {
			Iterator i = sdcards.iterator();

			while (i.hasNext()) {
				String path = (String) i.next();
				SdcardInfo item = new SdcardInfo();
				item.path = path;
				// 计算离线地图文件大小和文件数
				long size = getSosoMapSize(path) + getStreetSize(path);
				item.sosoMapSize = size;
				size = getSosoMapFileCount(path) + getStreetFileCount(path);
				item.sosoMapFileCount = size;

				storageList.add(item);
			}
		}
		scanned = true;
		return storageList;
	}

	private long getSosoMapSize(String storagePath) {
		return FileOperateUtil.getFileLen(new File(storagePath, "/SOSOMap/"));
	}

	private long getStreetSize(String storagePath) {
		return getFileSize(new File(storagePath, "/street"));
	}

	private long getSosoMapFileCount(String storagePath) {
		return FileOperateUtil.getFileNum(new File(storagePath, "/SOSOMap/"));
	}

	private long getStreetFileCount(String storagePath) {
		return FileOperateUtil.getFileNum(new File(storagePath, "/street"));
	}
	
	
	private long getFileSize(File file) {
		long size = 0;
		
		if (file == null || !file.exists()){
			return size;
		} else {
			if (file.isDirectory()) {
				// A directory whose parent is a street directory is not walked; its entries are
				// counted at 10 KB each, so 50 entries give 512000 bytes. The street directory
				// itself has the storage root as parent, so getFileSize recurses into it, and
				// plain files directly inside it count their real length.
				if (file.getParent().endsWith("/street")) {
					File[] list = file.listFiles();
					if(list != null){
						size = list.length;
					}
										
					// 街景目录下每个文件按10K估算
					size = size * 10 * 1024;
					return size;
				}
				
				File[] flist = file.listFiles();
				if (null != flist && flist.length > 0) {
					for (File f : flist) {
						size += getFileSize(f);
					}
				}
			} else {
				size = file.length();
			}
		}
		return size;
	}

}
