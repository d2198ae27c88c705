/*
 * Installs downloaded overseas city packages (type 4) for the offline data manager. startTask
 * checks the type, the target directory and the MD5. It unzips the package into a timestamped temp
 * folder, deletes the zip, and moves each extracted entry into a data directory chosen by its name
 * prefix. Each failure returns a numeric code and usually leaves a stack trace in errorMessage,
 * which getFailInfo reports. removeItem deletes a city's installed files, and the static helpers
 * build per-city file paths from a pinyin name.
 */
package com.tencent.map.ama.world.citymap;

import android.content.Context;
import android.util.Log;

import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.offlinedata.download.Md5Util;
import com.tencent.map.ama.offlinedata.download.OfflineDataItem;
import com.tencent.map.ama.offlinedata.download.OfflineDataManager;
import com.tencent.map.ama.offlinedata.citydata.OfflineDataLoader;
import com.tencent.map.ama.street.touch.StringUtils;
import com.tencent.map.ama.util.FileOperateUtil;
import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.ama.util.ZipUtil;


import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.zip.ZipException;

/**
 * 海外城市数据安装器
 *
 * @see WorldMapDownloader
 */
public class WorldMapDataInstaller implements OfflineDataManager.DataProvider {
    private WorldMapDownloader cityStore = new WorldMapDownloader();
    private String errorMessage;

    @Override
    public List getItems(Context context) {
        return cityStore.loadDownloadItems();
    }

    @Override
    public int startTask(OfflineDataItem task) {
        // Reset first so getFailInfo reports only this task; an MD5 mismatch (code 3) leaves it
        // null.
        errorMessage = null;

        // 4：海外城市数据类型
        if (task.type != 4) {
            errorMessage = "data type is not correct";
            return 1;
        }

        // Codes returned here: 0 installed, 1 wrong type, 2 unzip failed, 3 MD5 mismatch, 4
        // missing directory or file error, 5 no MD5 algorithm.
        File targetDir = new File(task.targetFileDir);

        if (!targetDir.exists() || !targetDir.isDirectory()) {
            errorMessage = "target dir is not exist";
            return 4;
        }

        File targetFile = new File(targetDir, task.targetFileName);
        int result = checkFileMd5(task.md5, targetFile);
        if (result != 0) {
            return result;
        }
        // 创建解压临时文件夹
        File tmpDir = createTempDir(targetDir);
        try {
            unzipFile(targetFile, tmpDir);
        } catch (ZipException e) {
            e.printStackTrace();
            errorMessage = Log.getStackTraceString(e);
            return 2;
        } catch (Exception e) {
            e.printStackTrace();
            errorMessage = Log.getStackTraceString(e);
            return 2;
        }
        // 删除ZIP文件
        if (targetFile.exists()) {
            targetFile.delete();
        }

        try {
            renameDataFiles(tmpDir);
            // Entries that renameDataFiles did not move, such as a POI index that was not newer,
            // are removed together with the temp folder.
            FileOperateUtil.deleteFiles(tmpDir);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            errorMessage = Log.getStackTraceString(e);
            return 4;
        }

        // 台湾数据更新后，中国数据也标记为有新版本，并同步版本号
        if (task.pinyin.equals("taiwan")) {
            OfflineDataItem chinaItem = OfflineDataManager.getInstance().getChinaItem();
            if (OfflineDataLoader.isDataComplete(chinaItem.pinyin)) {
                chinaItem.setStatus(5);
                chinaItem.curVersion = task.targetVersion;
            }
        }
        return 0;
    }

    /**
     * Moves every top-level entry of the extracted folder by name. Directories go to the raiders
     * dir unchanged. Names starting with "poi_", "tmc_" or "hbk_" go to the POI, res or hbk dir
     * without the prefix; for example "hbk_paris.hbk" becomes hbkDir/paris.hbk. Anything else goes
     * to the v2 dir unchanged.
     */
    private void renameDataFiles(File dir) throws FileNotFoundException {
        // With no folder or no listing, nothing is moved and startTask still goes on to report
        // success.
        if (dir == null || !dir.isDirectory()) return;
        File[] files = dir.listFiles();
        if (files == null) return;

        // The engine is locked while files change under it; the finally block unlocks it even if a
        // directory lookup throws.
        if (MapActivity.tencentMap != null) {
            MapActivity.tencentMap.lockEngine();
        }
        try {
        String v2Dir = WorldMapDownloader.getV2Dir().getAbsolutePath();
        String poiDir = WorldMapDownloader.getPoiDir().getAbsolutePath();
        String raidersDir = WorldMapDownloader.getRaidersDir().getAbsolutePath();
        String hbkDir = WorldMapDownloader.getHbkDir().getAbsolutePath();
        String resDir = WorldMapDownloader.getResDir().getAbsolutePath();

        for (File file : files) {
            if (file.isDirectory()) {
                // raiders
                FileOperateUtil.reName(file.getAbsolutePath(),
                        raidersDir + File.separator + file.getName());
            } else if (file.getName().startsWith("poi_")) {
                // poi索引文件只在新文件版本大于本地版本时才替换
                if (file.getName().equals("poi_index.poi")) {
                    String newPoiPath = file.getAbsolutePath();
                    String oldPoiPath = poiDir + File.separator
                            + file.getName().substring("poi_".length());
                    File oldPoiFile = new File(oldPoiPath);
                    // Example: server 12 against local 10 replaces index.poi, while an equal or
                    // lower version keeps the local file.
                    int curPoiIndexVersion = OfflineDataLoader.readMinVersion(oldPoiFile);
                    int newPoiIndexVersion = OfflineDataLoader.readMinVersion(file);
                    LogUtil.i("poi index file serverVer:" + newPoiIndexVersion + " localVer:"
                            + curPoiIndexVersion);
                    if (newPoiIndexVersion > curPoiIndexVersion) {
                        FileOperateUtil.reName(newPoiPath, oldPoiPath);
                    }
                } else {
                    FileOperateUtil.reName(file.getAbsolutePath(),
                            poiDir
                                    + File.separator
                                    + file.getName().substring("poi_".length()));
                }
            } else if (file.getName().startsWith("tmc_")) {
                // res
                FileOperateUtil.reName(file.getAbsolutePath(), resDir
                        + File.separator
                        + file.getName().substring("tmc_".length()));
            } else if (file.getName().startsWith("hbk_")) {
                // hbk
                FileOperateUtil.reName(file.getAbsolutePath(), hbkDir
                        + File.separator
                        + file.getName().substring("hbk_".length()));
            } else {
                // 其他数据文件
                FileOperateUtil.reName(file.getAbsolutePath(), v2Dir + File.separator + file.getName());
            }
        }
        } finally {
            if (MapActivity.tencentMap != null) {
                MapActivity.tencentMap.unlockEngine();
            }
        }
        // The cache is cleared only after every move has finished, so the engine reloads from the
        // new files.
        if (MapActivity.tencentMap != null) {
            MapActivity.tencentMap.clearDataCache();
        }
    }

    private void unzipFile(File zipFile, File dest) throws ZipException, IOException {
        ZipUtil.upZipFile(zipFile, dest.getAbsolutePath());
    }

    /**
     * Names the folder after the current milliseconds.
     */
    private File createTempDir(File targetDir) {
        // 以当前时间戳命名临时文件夹
        try {
            // The 50 ms pause spaces out back-to-back calls so they get different folder names; an
            // interruption is only logged.
            Thread.sleep(50);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
        File tmpDir = new File(targetDir, "" + System.currentTimeMillis());
        if (!tmpDir.exists()) {
            tmpDir.mkdirs();
        }
        return tmpDir;
    }

    private int checkFileMd5(String md5, File targetFile) {
        // A blank expected MD5 skips verification and counts as a pass.
        if (!StringUtils.isBlank(md5)) {
            String targetFileMd5;
            try {
                targetFileMd5 = Md5Util.md5Of(targetFile);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                errorMessage = Log.getStackTraceString(e);
                return 5;
            } catch (IOException e) {
                e.printStackTrace();
                errorMessage = Log.getStackTraceString(e);
                return 4;
            }
            // Hex case is ignored, so upper- and lower-case digests of the same bytes match.
            if (!md5.equalsIgnoreCase(targetFileMd5)) {
                return 3;
            }
        }
        return 0;
    }

    @Override
    public void removeItem(OfflineDataItem task) {
        // Deletes the city's v2 data file, its POI file and its raiders directory. A
        // FileNotFoundException from a directory lookup skips the remaining deletions and is only
        // printed.
        if (task.type == 4) {
            try {
                File v2File = WorldMapDownloader.getDatFile(WorldMapDownloader.getV2Dir(), task);
                if (v2File != null && v2File.exists()) {
                    v2File.delete();
                }
                File poiFile = WorldMapDownloader.getPoiFile(WorldMapDownloader.getPoiDir(), task);
                if (poiFile != null && poiFile.exists()) {
                    poiFile.delete();
                }
                File raidersFile = WorldMapDownloader.getCityDir(WorldMapDownloader.getRaidersDir(), task);
                if (raidersFile != null && raidersFile.exists()) {
                    FileOperateUtil.deleteFiles(raidersFile);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public int getType() {
        // Matches the type that startTask accepts.
        return 4;
    }

    @Override
    public String getFailInfo() {
        return errorMessage;
    }

    // HBK文件
    public static File getHbkFile(String pinyin) throws FileNotFoundException {
        File result = null;
        if (pinyin == null || "".equals(pinyin)) {
            LogUtil.e("WorldMap getHbkFile meet an error: pinyin is null or empty");
            return result;
        }
        File dir = WorldMapDownloader.getHbkDir();
        result = new File(dir, pinyin + ".hbk");
        return result;
    }

    // TMC文件
    public static File getResFile(String pinyin) throws FileNotFoundException {
        // Same rule as getHbkFile, using the res dir and a ".tmc" suffix.
        File result = null;
        if (pinyin == null || "".equals(pinyin)) {
            LogUtil.e("WorldMap getResFile meet an error: pinyin is null or empty");
            return result;
        }
        File dir = WorldMapDownloader.getResDir();
        result = new File(dir, pinyin + ".tmc");
        return result;
    }

    // 攻略目录
    public static File getRaidersFile(String pinyin) throws FileNotFoundException {
        // Same rule, but the path is a directory named just by the pinyin under the raiders dir.
        File result = null;
        if (pinyin == null || "".equals(pinyin)) {
            LogUtil.e("WorldMap getRaidersFile meet an error: pinyin is null or empty");
            return result;
        }
        File dir = WorldMapDownloader.getRaidersDir();
        result = new File(dir, pinyin);
        return result;
    }
}
