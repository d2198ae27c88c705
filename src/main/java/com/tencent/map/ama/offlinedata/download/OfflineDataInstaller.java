/*
 * Installs and removes route data for items of type 3. getItems first deletes the intersection and
 * intersection_tmp directories, then returns whatever the RouteLoader loads. startTask checks the
 * archive's MD5 when one is given, unzips the archive into a fresh timestamp-named directory and
 * deletes the archive. It then moves the extracted files into the route directory and reloads the
 * route engine. It returns 0 on success or a failure code, and keeps the failure's stack trace for
 * getFailInfo. removeItem deletes the city's .rut files and resets its version state.
 */
package com.tencent.map.ama.offlinedata.download;

import android.content.Context;
import android.util.Log;

import com.tencent.halley.downloader.DownloaderTask;
import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.citydownload.data2.CityData;
import com.tencent.map.ama.offlinedata.citydata.RouteLoader;
import com.tencent.map.ama.offlinedata.download2.DownloadManager;
import com.tencent.map.ama.storage.QStorageManager;
import com.tencent.map.ama.street.touch.StringUtils;
import com.tencent.map.ama.util.FileOperateUtil;
import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.ama.util.ZipUtil;
import com.tencent.map.service.route.RouteEngine;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipException;

/**
 * 离线数据安装器
 */
public class OfflineDataInstaller implements OfflineDataManager.DataProvider {

    /**
     * Loads the item list that getItems hands out.
     */
    private RouteLoader store;
    /**
     * Cleared at the start of each startTask. Holds the stack trace of that run's failure, plus
     * URL task details for read errors.
     */
    private String lastError;
    
    public OfflineDataInstaller(Context context) {
        store = new RouteLoader(context);
    }
    @Override
    public List getItems(Context context) {
        deleteTempDirs();
        return store.load();
    }
    
    /**
     * Each directory is cleared in its own try, so a failure on the first does not stop the second
     * from being cleared; errors are only printed.
     */
    private void deleteTempDirs() {
        try {
            File dir = QStorageManager.getInstance().getAppRootDir(3, "intersection");
            if(dir.exists()) {
                FileOperateUtil.deleteFiles(dir);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        try {
            File dir = QStorageManager.getInstance().getAppRootDir(3, "intersection_tmp");

            if(dir.exists()) {
                FileOperateUtil.deleteFiles(dir);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int startTask(OfflineDataItem item) {
        lastError = null;
        // Stays 1 for item types other than 3 and for a failed move into the route directory.
        int resultCode = 1;

        if (item.type == 3) {
            File dir = null;
            try {
                dir = RouteLoader.getRouteDownloadDir();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                lastError = Log.getStackTraceString(e);
                // Code 4 means the download directory could not be obtained.
                resultCode = 4;
                return resultCode;
            }
            
            File archiveFile = new File(dir, item.targetFileName);
            
            // 检查md5
            if (!StringUtils.isBlank(item.md5)) {
                String md5 = null;
                try {
                    md5 = Md5Util.md5Of(archiveFile);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                    lastError = Log.getStackTraceString(e);
                    resultCode = 5;
                    return resultCode;
                } catch (IOException e) {
                    e.printStackTrace();
                    lastError = Log.getStackTraceString(e);
                    // 附加同一下载地址的任务信息
                    try {
                        List<DownloaderTask> tasks = DownloadManager.getInstance().getTasksByUrl(item.downloadUrl);
                        if (tasks != null) {
                            String taskInfo = "url:" + item.downloadUrl + "\n";
                            for(DownloaderTask task : tasks) {
                                taskInfo += "key:" + task.getUniqueKey() + " savepath:" + task.getSavePath() + "\n";
                            }
                            lastError = taskInfo + lastError;
                        }
                    } catch(Exception se) {

                    }
                    resultCode = 4;
                    return resultCode;
                }

                // Compared ignoring case because md5Of yields uppercase hex. A mismatch returns 3
                // and leaves lastError null.
                if (!item.md5.equalsIgnoreCase(md5)) {
                    resultCode = 3;
                    return resultCode;
                }
            }
            
            // 解压缩
            File tempDir = createTimestampDir(dir);
            try {
                unzip(archiveFile, tempDir);
            } catch (ZipException e) {
                e.printStackTrace();
                lastError = Log.getStackTraceString(e);
                // Code 2 covers any unzip failure, zip format or otherwise; in that case the
                // archive is not deleted.
                resultCode = 2;
                return resultCode;
            } catch (Exception e) {
                e.printStackTrace();
                lastError = Log.getStackTraceString(e);
                resultCode = 2;
                return resultCode;
            }
            
            // 删除安装包
            if (archiveFile.exists()) {
                archiveFile.delete();
            }
            
            // 将解压缩目录里的文件移到路线数据目录，并删除临时目录
            try {
            	moveFiles(tempDir, RouteLoader.getRouteDir());
            	FileOperateUtil.deleteFiles(tempDir);
            } catch (FileNotFoundException e) {
            	e.printStackTrace();
            	lastError = Log.getStackTraceString(e);
            	// Returns 1, with the trace kept, when the route directory cannot be found.
            	return resultCode;
            }

            resultCode = 0;
            
            // Marks the city as having offline navigation, then reloads the route engine once the
            // new files are in place.
            if (item.content instanceof CityData) {            	
            	((CityData) item.content).hasOfflineNav = true;
            }
            RouteEngine.getInstance().reload();
        }

        return resultCode;
    }
    
    @Override
    public String getFailInfo() {
        return lastError == null ? "" : lastError;
    }

    /**
     * The 50 ms sleep gives calls made in quick succession different millisecond-based names;
     * mkdirs runs only if the directory is missing.
     */
    private File createTimestampDir(File parent) {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        File timestampDir = new File(parent, "" + System.currentTimeMillis());
        if (!timestampDir.exists()) timestampDir.mkdirs();
        return timestampDir;
    }
    
    /**
     * Returns without moving anything when the source is not a directory or cannot be listed.
     */
    private void moveFiles(File sourceDir, File targetDir) {
        if (sourceDir == null || !sourceDir.isDirectory()) {
            return;
        }

        File[] files = sourceDir.listFiles();
        if (files == null) {
            return;
        }

        // When a map exists, its engine is locked for the whole batch of renames and unlocked
        // afterwards.
        if (MapActivity.tencentMap != null) {
            MapActivity.tencentMap.lockEngine();
        }

        for (File file : files) {
            File newFile = new File(targetDir, file.getName());
            FileOperateUtil
                    .reName(file.getAbsolutePath(), newFile.getAbsolutePath());
        }

        if (MapActivity.tencentMap != null) {
            MapActivity.tencentMap.unlockEngine();
        }
    }
    
    private void unzip(File zipFile, File targetDir) throws ZipException, IOException {
        ZipUtil.upZipFile(zipFile, targetDir.getAbsolutePath());
    }

    /**
     * 删除离线数据
     */
    @Override
    public void removeItem(OfflineDataItem item) {
        // Besides deleting the route files, resets the item to no current version and no pending
        // new version.
        deleteNavFiles(item);
        item.setHasNewVersion(false);
        item.curVersion = 0;
        if (item.content instanceof CityData) {
        	((CityData) item.content).hasOfflineNav = false;
        }
    }    

    /**
     * A missing route directory is only logged; removeItem still resets the item.
     */
    private void deleteNavFiles(OfflineDataItem item) {
        File dir = null;
        try {
            dir = RouteLoader.getRouteDir();
            deleteRouteFiles(item, dir);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            LogUtil.e("get nav data dir failed", e);
        }
    }
    
    /**
     * Acts only on type 3 items, whose content must be a CityData. Each route name in its list
     * maps to name + ".rut" in routeDir, e.g. "abc" deletes abc.rut if present.
     */
    public static void deleteRouteFiles(OfflineDataItem item, File routeDir) {
    	if (item.type == 3) {
    		CityData data = (CityData) item.content;
    		if (data.mRouteList != null && data.mRouteList.size() > 0) {
    			Iterator<String> itor = data.mRouteList.iterator();
    			while(itor.hasNext()) {
    				String name = itor.next() + ".rut";
    				File file = new File(routeDir, name);
    				if (file != null && file.exists()) {
                        file.delete();
                    }
    			}
    		}
    	}
    }

    @Override
    public int getType() {
        // Matches the only item type that startTask installs.
        return 3;
    }

}
