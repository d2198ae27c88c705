/*
 * Manages offline city data on local storage. It resolves the data and download directories under
 * the storage data dir, saves and reads the city version bytes and the waiting-download list,
 * deletes a city's unpacked or partial files, unzips downloaded packages into the data directory,
 * and inspects .dat headers. The header readers rely on a fixed layout: the fourth byte marks
 * manual ('M') or automatic download, and the fifth byte is the version. Most failures are printed
 * and turned into empty, zero or default results; unZip and the directory getters throw instead.
 */
package com.tencent.map.ama.citydownload.data2;

import android.content.Context;

import com.tencent.map.ama.offlinedata.citydata.OfflineDataLoader;
import com.tencent.map.ama.storage.QStorageManager;
import com.tencent.map.ama.util.FileOperateUtil;
import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.ama.util.ZipUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class CityDataLocalMgr {

    /**
     * Subdirectory of the storage data dir that holds the unpacked city .dat files.
     */
    private static final String	OFFLINE_DATA_DIR		= "v2";
    private static final String	DOWNLOAD_HISTORY_FILE_NAME	= "download.history";
    /**
     * Subdirectory of the storage data dir that holds downloaded part files.
     */
    public static final String FILE_DOWNLOAD_DIR = "file_download";


    private static CityDataLocalMgr mInstance;

    private CityDataLocalMgr() {
    }

    /**
     * The instance is created on the first call and shared after that.
     */
    public static CityDataLocalMgr getInstance() {
        if (mInstance == null) {
            mInstance = new CityDataLocalMgr();
        }
        return mInstance;
    }
    
    public long getAvailSpace() {
        // Free space is measured on the volume that holds the city data directory, and 0 is
        // returned when that directory cannot be resolved.
        try {
            String dirPath = getCityDataDir().getPath();
            return FileOperateUtil.getAvailStorage(dirPath);
        } catch (FileNotFoundException e) {
        }
        return 0;
    }

    public long getTotalSpace() {
        // Total capacity is measured on the same volume as getAvailSpace, and 0 is returned when
        // the directory cannot be resolved.
        try {
            String dirPath = getCityDataDir().getPath();
            LogUtil.log2File("data.txt", "getTotalSpace dirPath=" + dirPath);
            return FileOperateUtil.getTotalStorge(dirPath);
        } catch (FileNotFoundException e) {
        }
        LogUtil.log2File("data.txt", "getTotalSpace return 0");
        return 0;
    }

    // save city ver to file
    public void saveCityVer(byte[] cityver) {
        File file = getCityVerFile();
        FileOutputStream fos = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            // Opening without append replaces any earlier contents. Write errors are only printed.
            fos = new FileOutputStream(file);
            fos.write(cityver);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // get city ver from file
    public byte[] getCityVer() {
        File file = getCityVerFile();
        // Reads the whole file in 2 KB chunks. A missing file yields an empty array, and a read
        // error yields whatever bytes arrived before it, rather than an exception.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            byte[] buffer = new byte[2048];
            int len = 0;
            while ((len = fis.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            baos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                baos.close();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return baos.toByteArray();
    }

    // when stop app, save waiting city to file
    public void saveWaitingCityData(ArrayList cityDataList) {
        // The layout is the number of cities written as a string, followed by each city's pinyin
        // in list order. The file is replaced on every call.
        File file = getDownloadHistoryFile();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            FileOperateUtil.writeShortString(out, String.valueOf(cityDataList.size()));
            Iterator it = cityDataList.iterator();
            while (it.hasNext()) {
                CityData cityData = (CityData) it.next();
                FileOperateUtil.writeShortString(out, cityData.pinyin);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void deletCityData(CityData cityData) {
        File[] files;
        try {
            // Files are matched by name prefix against the city's pinyin, so every file of the
            // city is removed whatever its suffix. The results of delete are ignored.
            files = getInstance().getCityDataDir().listFiles(new CityDataFileFilter(this, cityData));
        } catch (FileNotFoundException e) {
            return;
        }
        // listFiles returns null when the directory cannot be listed.
        if (files == null) {
            return;
        }
        for (File file : files)
            file.delete();
    }

    public void deleteCityPartData(Context cx, CityData cityData) {
        File[] files = null;
        try {
            // Builds the download directory path directly instead of calling getDownloadDir, so a
            // missing directory is not created; listFiles then gives null and nothing is deleted.
            File partListFile = new File(QStorageManager.getInstance().getDataDir().getAbsolutePath() + "/", FILE_DOWNLOAD_DIR);
            files = partListFile.listFiles(new PartFileNameFilter(this, cityData) );
        } catch (FileNotFoundException e) {
            return;
        }
        if (files != null) {
            for (File file : files)
                file.delete();
        }
    }
    
    public boolean hasOldFormatData(Context cx, File cityDataDir){
    	boolean exists = false;
    	// Returns true only when the directory exists and holds at least one file whose name ends
    	// in .dat.
    	if (cityDataDir != null && cityDataDir.exists()){
    		File[] files = cityDataDir.listFiles(new DatFileFilter(this));
    		if (files != null && files.length > 0){
    			exists = true;
    		}
    	}

    	return exists;
    }

    public HashMap loadLocalCityDataDescription() {
        // An empty map is returned when the data directory cannot be resolved. Only non-empty .dat
        // files produce entries.
        HashMap map = new HashMap();
        File[] files = null;
        try {
            files = getCityDataDir().listFiles();
        } catch (FileNotFoundException e) {
            return map;
        }// get all files

        if (files != null) {
            FileInputStream fis = null;
            for (File file : files) {
                String name = file.getName();
                if (!name.endsWith(".dat"))// is dat file
                {
                    continue;
                }

                long length = file.length();// city file must not be empty
                if (length <= 0) {
                    continue;
                }

                // Drops the four characters of ".dat", so "beijing.dat" is keyed as "beijing".
                String pinyin = name.substring(0, name.length() - 4);

                LocCityDataDescription desp = (LocCityDataDescription) map.get(pinyin);
                if (desp == null) {
                    desp = new LocCityDataDescription();
                    map.put(pinyin, desp);
                }

                try {
                    fis = new FileInputStream(file);
                    // Skips three bytes, reads the mode byte, then the version byte. If the file
                    // ends early, read returns -1: that counts as automatic for the mode and is
                    // stored as the version. An entry whose file fails to open stays in the map
                    // with default values.
                    fis.skip(3);
                    boolean auto = fis.read() != 0x4d;// fourth byte is auto or manual
                    desp.isAutoDownload = auto ? true : false;
                    desp.version = fis.read();// fifth byte is the version

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if(fis != null)
                        {
                            fis.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

        }

        return map;
    }
    
    private static boolean isAutoDownload(int mode) {
    	// Any mode byte other than 'M' means automatic, including -1 at end of file.
    	return mode != 'M';
    }

    public static boolean isDataCacheFile(File file) {
        boolean isDat = false;
        FileInputStream fis = null;

        String name = file.getName();
        if (!name.endsWith(".dat"))// is dat file
        {
            return isDat;
        }

        long length = file.length();// city file must not be empty
        if (length <= 0) {
            return isDat;
        }

        // Returns true only for a non-empty .dat file whose fourth byte is not 'M'. Any other
        // name, an empty file, or a failed open gives false.
        try {
            fis = new FileInputStream(file);
            fis.skip(3);
            isDat = isAutoDownload(fis.read());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return isDat;
    }

    final String getPinyinVersionByPartFileName(String fileName) {
        // Returns the text from the last '/' (or from the start when there is none) up to the
        // first '_' after it. For "beijing_5.zip" that is "beijing".
        int slash = 0;
        int len = fileName.length();
        for (int i = 0; i < len; i++) {
            if (fileName.charAt(i) == '/') {
                slash = i;
            }
        }
        int pos = fileName.indexOf('_', slash);
        String id = fileName.substring(slash, pos);
        return id;
    }

    public static int geLocalCityDataVersion(String path) {
        // String-path form of getLocalCityDataVersion.
        return getLocalCityDataVersion(new File(path));
    }

    public static int getLocalCityDataVersion(File file) {

        // Stays -1 for a name not ending in .dat, an empty file, or a failed read. Otherwise it
        // becomes the fifth byte (0 to 255), or -1 when the file has fewer than five bytes.
        int versonId = -1;
        FileInputStream fis = null;

        String name = file.getName();
        if (!name.endsWith(".dat"))// is dat file
        {
            return versonId;
        }

        long length = file.length();// city file must not be empty
        if (length <= 0) {
            return versonId;
        }

        try {
            fis = new FileInputStream(file);
            fis.skip(4);
            versonId = fis.read();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return versonId;

    }

    public File getCityDataDir() throws FileNotFoundException {
        // Resolves <data dir>/v2 and creates it, with any missing parents, when absent, so callers
        // can list it straight away.
        File dir = new File(QStorageManager.getInstance().getDataDir().getAbsolutePath() + "/", OFFLINE_DATA_DIR);
        if(!dir.exists()){
        	dir.mkdirs();
        }
        return dir;
    }

    public File getDownloadDir() throws FileNotFoundException {
        // Resolves <data dir>/file_download and creates it when absent.
        File dir = new File(QStorageManager.getInstance().getDataDir().getAbsolutePath() + "/", FILE_DOWNLOAD_DIR);
        if(!dir.exists()){
        	dir.mkdirs();
        }

        return dir;
    }

    private File getCityVerFile() {
        return OfflineDataLoader.getCityVersionFile();
    }

    /**
     * 获取历史下载文件存储路径
     */
    private File getDownloadHistoryFile() {
        // The history file lives in the config directory, kept apart from the city data files.
        return new File(QStorageManager.getInstance().getConfigDir(), DOWNLOAD_HISTORY_FILE_NAME);
    }

    public void unZip(Context context, File dataFile) throws IOException {
        File outFile = getCityDataDir();
        // Extracts the package straight into the city data directory, which is where the .dat
        // readers look for files.
        ZipUtil.upZipFile(dataFile, outFile.getAbsolutePath());// 执行解压
    }

    /**
     * Holds one entry per local .dat file. loadLocalCityDataDescription fills isAutoDownload and
     * version from the file header.
     */
    public static class LocCityDataDescription {
    	public long len;
        public boolean isAutoDownload;
        public int version;
    }
}
