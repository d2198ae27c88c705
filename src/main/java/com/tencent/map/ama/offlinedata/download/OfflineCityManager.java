/*
 * Installs and removes offline city data packages for the offline data manager. startTask checks a
 * downloaded archive's MD5 and unzips it into the loader's city data directory. migrateDataFiles
 * then moves each extracted file into the bus, POI or render directory through replaceFile, after
 * which the POI engine and, for cities with bus lines, the bus searcher are reloaded. removeItem
 * deletes a city's installed files and points the item back at its download. errorMessage is
 * shared state: startTask clears it, failures fill it, and getFailInfo reads it.
 */
package com.tencent.map.ama.offlinedata.download;

import android.content.Context;
import android.util.Log;

import com.tencent.halley.downloader.DownloaderTask;
import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapApplication;
import com.tencent.map.ama.citydownload.data2.CityData;
import com.tencent.map.ama.offlinedata.citydata.OfflineDataLoader;
import com.tencent.map.ama.offlinedata.download2.DownloadManager;
import com.tencent.map.ama.util.FileOperateUtil;
import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.ama.util.ZipUtil;
import com.tencent.map.service.bus.OfflineBusSearcher;
import com.tencent.map.service.poi.PoiSearchEngine;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipException;

public class OfflineCityManager implements OfflineDataManager.DataProvider {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static OfflineCityManager instance;
    /**
     * Holds the stack trace of the last failure, plus download task details when the archive could
     * not be read; null means no failure was recorded.
     */
    private String errorMessage;
    private OfflineDataLoader loader = new OfflineDataLoader(MapApplication.getContext());

    private OfflineCityManager() {
    }

    public static OfflineCityManager getInstance() {
        if (instance == null) {
            instance = new OfflineCityManager();
        }
        return instance;
    }

    @Override
    public List getItems(Context context) {
        return this.loader.loadOfflineData();
    }

    /**
     * Returns 1 for items that are not city data, 5 when MD5 is unavailable, 4 when the archive
     * cannot be read, 3 on a checksum mismatch, 2 when unzipping or moving files fails, and 0 on
     * success.
     */
    @Override
    public int startTask(OfflineDataItem task) {
        this.errorMessage = null;
        if (task.type != 1) {
            return 1;
        }
        int status = 2;
        File target = new File(DownloadManager.getSavePath(task));
        // An item without an MD5 skips verification. The comparison ignores case, so upper- and
        // lower-case hex digests both match.
        if (!StringUtil.isEmpty(task.md5)) {
            String realMd5;
            try {
                realMd5 = Md5Util.md5Of(target);
            } catch (NoSuchAlgorithmException ex) {
                ex.printStackTrace();
                this.errorMessage = Log.getStackTraceString(ex);
                return 5;
            } catch (IOException ex2) {
                ex2.printStackTrace();
                this.errorMessage = Log.getStackTraceString(ex2);
                // Prepends the URL and each matching download task's key and save path to the
                // trace. Any failure while collecting this is ignored, so code 4 is still
                // returned.
                try {
                    List<DownloaderTask> tasks = DownloadManager.getInstance().getTasksByUrl(task.downloadUrl);
                    String info = "url:" + task.downloadUrl + "\n";
                    for (DownloaderTask t : tasks) {
                        info = info + "key:" + t.getUniqueKey() + " savepath:" + t.getSavePath() + "\n";
                    }
                    this.errorMessage = info + this.errorMessage;
                } catch (Exception e) {
                }
                return 4;
            }
            if (!task.md5.equalsIgnoreCase(realMd5)) {
                return 3;
            }
        }
        if (unzipCityData(target)) {
            try {
                // In update mode 0 the city's .patch file in the render directory is deleted
                // before the new files are moved in.
                if (task.updateMode == 0 && task.type == 1) {
                    deletePatchFile(task);
                }
                if (migrateDataFiles(this.loader.getCityDataDir())) {
                    // The archive is deleted only after every file was moved. An exception from
                    // replaceFile leaves status at 2 and the archive in place.
                    target.delete();
                    status = 0;
                    if (task.content instanceof CityData) {
                        ((CityData) task.content).hasOfflineMap = true;
                    }
                }
            } catch (Exception e2) {
                Exception ex3 = e2;
                this.errorMessage = Log.getStackTraceString(ex3);
                ex3.printStackTrace();
            }
        } else {
            status = 2;
        }
        if (status == 0) {
            // When a bus file name is set, the item is pointed at that file for its next download,
            // taking its size from renderSize and its MD5 from description, at priority 1.
            if (!StringUtil.isEmpty(task.busFileName)) {
                task.targetFileName = task.busFileName;
                task.targetSize = task.renderSize;
                task.md5 = task.description;
                task.downloadUrl = this.loader.getDownloadUrl(task.targetFileName);
                task.assDownloadUrls = this.loader.getDownloadUrls(task.targetFileName);
                task.priority = 1;
            }
            PoiSearchEngine.getInstance().reinit();
            if (!(task == null || task.type != 1 || !(task.content instanceof CityData))) {
                CityData city = (CityData) task.content;
                if (city.mBusList != null && city.mBusList.size() > 0) {
                    OfflineBusSearcher.getInstance().updateData(task.pinyin);
                }
            }
        }
        return status;
    }

    /**
     * Removes the city's .patch file from the render directory; a missing directory is only
     * logged.
     */
    private void deletePatchFile(OfflineDataItem task) {
        try {
            File patchFile = new File(OfflineDataLoader.getV2Dir(), task.pinyin + ".patch");
            if (patchFile.exists()) {
                patchFile.delete();
            }
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public String getFailInfo() {
        return this.errorMessage == null ? "" : this.errorMessage;
    }

    /**
     * Returns false without recording an error for a null or empty archive. The destination is
     * emptied before unzipping so files from an earlier package cannot remain. Any exception is
     * recorded in errorMessage and yields false.
     */
    private boolean unzipCityData(File source) {
        boolean succeed = false;
        if (source != null) {
            try {
                if (source.length() > 0) {
                    String destination = this.loader.getCityDataDir();
                    FileOperateUtil.deleteFiles(destination);
                    ZipUtil.upZipFile(source, destination);
                    succeed = true;
                }
            } catch (ZipException ze) {
                this.errorMessage = Log.getStackTraceString(ze);
                ze.printStackTrace();
            } catch (IOException ioe) {
                this.errorMessage = Log.getStackTraceString(ioe);
                ioe.printStackTrace();
            } catch (Exception e) {
                Exception e2 = e;
                this.errorMessage = Log.getStackTraceString(e2);
                e2.printStackTrace();
            }
        }
        return succeed;
    }

    /**
     * Always returns true when it finishes; a failed move surfaces as the IllegalStateException
     * from replaceFile. Only plain files are moved, and the map data cache is cleared even when
     * the directory does not exist.
     */
    private boolean migrateDataFiles(String oldDataDir) throws FileNotFoundException {
        File rootDir = new File(oldDataDir);
        if (rootDir.exists() && rootDir.isDirectory()) {
            File[] oldFiles = rootDir.listFiles();
            String busPrefix = "bus_";
            String poiPrefix = "poi_";
            String destDir = OfflineDataLoader.getV2Dir().getAbsolutePath();
            String busDir = OfflineDataLoader.getBusDir().getAbsolutePath();
            String poiDir = OfflineDataLoader.getPoiDir().getAbsolutePath();
            for (File oldFile : oldFiles) {
                if (oldFile.isFile()) {
                    String fileName;
                    // bus_abc.bus becomes abc.bus in the bus directory. poi_ files go to the POI
                    // directory with the prefix stripped the same way, and every other file keeps
                    // its name in the render directory.
                    if (oldFile.getName().startsWith(busPrefix)) {
                        String destName = oldFile.getName().substring(busPrefix.length());
                        fileName = oldFile.getAbsolutePath();
                        String pathName = busDir + File.separator + destName;
                        replaceFile(fileName, pathName, pathName + ".temp");
                    } else if (oldFile.getName().startsWith(poiPrefix)) {
                        if (oldFile.getName().equals("poi_index.poi")) {
                            // the poi index is only replaced by a newer version
                            String name = oldFile.getName().substring(poiPrefix.length());
                            fileName = oldFile.getAbsolutePath();
                            String path = poiDir + File.separator + name;
                            int localVer = OfflineDataLoader.readMinVersion(new File(path));
                            int serverVer = OfflineDataLoader.readMinVersion(oldFile);
                            LogUtil.i("poi index file serverVer:" + serverVer + " localVer:" + localVer);
                            // A server index whose minimum version is equal or lower leaves the
                            // local index untouched and stays in the extraction directory.
                            if (serverVer > localVer) {
                                FileOperateUtil.reName(fileName, path);
                            }
                        } else {
                            String destName = oldFile.getName().substring(poiPrefix.length());
                            fileName = oldFile.getAbsolutePath();
                            String pathName = poiDir + File.separator + destName;
                            replaceFile(fileName, pathName, pathName + ".temp");
                        }
                    } else {
                        fileName = oldFile.getAbsolutePath();
                        String pathName = destDir + File.separator + oldFile.getName();
                        replaceFile(fileName, pathName, pathName + ".temp");
                    }
                }
            }
        }
        if (MapActivity.tencentMap != null) {
            MapActivity.tencentMap.clearDataCache();
        }
        return true;
    }

    // swaps the files while the map engine is locked
    private void replaceFile(String oldFileName, String fileName, String tmpName) {
        if (MapActivity.tencentMap != null) {
            MapActivity.tencentMap.lockEngine();
        }
        // The current file is moved aside to the temp name before the new one takes its place, so
        // it can be restored if the move fails.
        FileOperateUtil.reName(fileName, tmpName);
        FileOperateUtil.reName(oldFileName, fileName);
        // Success is judged by the source file being gone. On failure the previous file is
        // restored from the temp name if one was set aside.
        boolean moved = !new File(oldFileName).exists();
        if (!moved && new File(tmpName).exists()) {
            FileOperateUtil.reName(tmpName, fileName);
        }
        if (MapActivity.tencentMap != null) {
            MapActivity.tencentMap.unlockEngine();
        }
        // The engine is unlocked before throwing, so a failed swap does not leave it locked.
        if (!moved) {
            throw new IllegalStateException("rename failed: " + oldFileName);
        }
        // The temp copy of the replaced file is deleted only after a successful move.
        new File(tmpName).delete();
    }

    /**
     * Deletes the render, POI and bus files, resets the version fields and retargets the download.
     * Update mode 0 takes the file name from extra, the size from reserved and the MD5 from
     * routeFileName; other modes take them from busFileName, renderSize and description. The URLs
     * are rebuilt from the chosen name, and the city is marked as having no offline map.
     */
    @Override
    public void removeItem(OfflineDataItem task) {
        deleteRenderData(task);
        deletePoiData(task);
        deleteBusData(task);
        task.setHasNewVersion(false);
        task.curVersion = 0;
        task.installedVersion = 0;
        if (task.updateMode == 0) {
            task.targetFileName = task.extra;
            task.targetSize = task.reserved;
            task.md5 = task.routeFileName;
            task.priority = 1;
        } else {
            task.targetFileName = task.busFileName;
            task.targetSize = task.renderSize;
            task.md5 = task.description;
            task.priority = 1;
        }
        task.downloadUrl = this.loader.getDownloadUrl(task.targetFileName);
        task.assDownloadUrls = this.loader.getDownloadUrls(task.targetFileName);
        if (task.content instanceof CityData) {
            ((CityData) task.content).hasOfflineMap = false;
        }
    }

    private void deleteBusData(OfflineDataItem task) {
        try {
            deleteBusFiles(task, OfflineDataLoader.getBusDir());
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
            LogUtil.e("get bus data dir failed", ex);
        }
    }

    private void deletePoiData(OfflineDataItem task) {
        try {
            deletePoiFile(task, OfflineDataLoader.getPoiDir());
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
            LogUtil.e("get poi data dir failed", ex);
        }
    }

    private void deleteRenderData(OfflineDataItem task) {
        try {
            deleteDataFiles(task, OfflineDataLoader.getV2Dir());
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
            LogUtil.e("get render data dir failed", ex);
        }
    }

    /**
     * Deletes the .dat and .patch files named after the item's pinyin; missing files are skipped.
     */
    public static void deleteDataFiles(OfflineDataItem task, File dataDir) {
        File dataFile = new File(dataDir, task.pinyin + ".dat");
        if (dataFile != null && dataFile.exists()) {
            dataFile.delete();
        }
        File patchFile = new File(dataDir, task.pinyin + ".patch");
        if (patchFile != null && patchFile.exists()) {
            patchFile.delete();
        }
    }

    public static void deletePoiFile(OfflineDataItem task, File poiDir) {
        File dataFile = new File(poiDir, task.pinyin + ".poi");
        if (dataFile != null && dataFile.exists()) {
            dataFile.delete();
        }
    }

    /**
     * Only city items are handled. Each entry in the city's bus list names a .bus file to delete,
     * so a city without bus lines deletes nothing.
     */
    public static void deleteBusFiles(OfflineDataItem task, File busDir) {
        if (task.type == 1) {
            CityData city = (CityData) task.content;
            if (city.mBusList != null && city.mBusList.size() > 0) {
                Iterator iterator = city.mBusList.iterator();
                while (iterator.hasNext()) {
                    File busFile = new File(busDir, (String) iterator.next() + ".bus");
                    if (busFile != null && busFile.exists()) {
                        busFile.delete();
                    }
                }
            }
        }
    }

    /**
     * 1 is the item type startTask accepts.
     */
    @Override
    public int getType() {
        return 1;
    }

    /**
     * Lower-cases the key and strips all whitespace, so Bei Jing is searched as beijing. Each
     * top-level city and its direct children are tested separately, so a province and its matching
     * cities can both appear; deeper levels are not searched.
     */
    public ArrayList searchCities(String key, ArrayList list) {
        key = key.toLowerCase().replaceAll("\\s*", "");
        ArrayList results = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            CityData city = (CityData) list.get(i);
            if (matchesCity(key, city)) {
                results.add(city);
            }
            ArrayList children = city.getChildList();
            for (int j = 0; j < children.size(); j++) {
                CityData subcity = (CityData) children.get(j);
                if (matchesCity(key, subcity)) {
                    results.add(subcity);
                }
            }
        }
        return results;
    }

    /**
     * A city matches when the key matches its name, pinyin, short pinyin or area.
     */
    private boolean matchesCity(String key, CityData city) {
        return StringUtil.isMatched(key, city.name) || StringUtil.isMatched(key, city.pinyin) || StringUtil.isMatched(key, city.shotPinyin) || StringUtil.isMatched(key, city.area);
    }

    /**
     * The china root is recognised by its pinyin alone.
     */
    public static boolean isChinaRoot(CityData data) {
        return data.pinyin.equals("china");
    }

    /**
     * A leaf is a level 1 entry with no children that is not the china root; isLeafTask applies
     * the same test to city items.
     */
    public static boolean isLeafCity(CityData data) {
        return data.mLevel == 1 && !data.hasChild() && !isChinaRoot(data);
    }

    public static boolean isLeafTask(OfflineDataItem task) {
        if (task.type == 1) {
            CityData data = (CityData) task.content;
            return data.mLevel == 1 && !data.hasChild() && !isChinaRoot(data);
        } else {
            return false;
        }
    }

    /**
     * An entry has sub-cities when it is level 1 with children. hasSubCitiesTask applies the same
     * test to city items and returns false for other types.
     */
    public static boolean hasSubCities(CityData data) {
        return data.mLevel == 1 && data.hasChild();
    }

    public static boolean hasSubCitiesTask(OfflineDataItem task) {
        if (task.type == 1) {
            CityData rootData = (CityData) task.content;
            return rootData.mLevel == 1 && rootData.hasChild();
        } else {
            return false;
        }
    }
}
