package com.tencent.halley.downloader.manager;

import android.os.Environment;

import com.tencent.halley.downloader.DownloaderConfig;

import java.io.File;

/**
 * The downloader's settings: task and thread counts from the DownloaderConfig, and the fixed
 * limits that decide how a task is divided and read.
 */
public class ConfigManager {
    /**
     * Whether task results are reported through UserAction.
     */
    public static volatile boolean sEnableUserAction = true;

    private static final int BAK_URLS_NUM_LIMIT = 3;
    /**
     * Files shorter than this are fetched by one thread in one request.
     */
    private static final long TINY_TASK_LENGTH = 512 * 1024L;
    /**
     * Longest response a length-limiting (WAP) gateway lets through; a limited download reads in
     * sections of this size.
     */
    private static final int RANGE_LENGTH_WAP_LIMIT = 256 * 1024;
    private static final String CFG_FILE_SUFFIX = ".cfg";
    private static final String DEFAULT_SAVE_DIR_NAME = "download";

    private static volatile DownloaderConfig sConfig = DownloaderConfig.DEFAULT_DOWNLOADERCONFIG;

    static void setConfig(DownloaderConfig config) {
        sConfig = config == null ? DownloaderConfig.DEFAULT_DOWNLOADERCONFIG : config;
    }

    static DownloaderConfig getConfig() {
        return sConfig;
    }

    public static void enableUserAction(boolean enable) {
        sEnableUserAction = enable;
    }

    public static String getDefaultSaveDir() {
        File root = Environment.getExternalStorageDirectory();
        if (root == null && DownloaderBaseInfo.getAppContext() != null) {
            root = DownloaderBaseInfo.getAppContext().getFilesDir();
        }
        return new File(root, DEFAULT_SAVE_DIR_NAME).getAbsolutePath();
    }

    public static int getBakUrlsNumLimit() {
        return BAK_URLS_NUM_LIMIT;
    }

    /**
     * The config file lies beside the data file: "a.apk" keeps its progress in "a.apk.cfg".
     */
    public static String getCfgFileName(String saveName) {
        return saveName + CFG_FILE_SUFFIX;
    }

    /**
     * An unknown length (zero or less) is not tiny.
     */
    public static boolean isTinyTask(long totalLength) {
        return totalLength > 0 && totalLength < TINY_TASK_LENGTH;
    }

    public static int getSubThreadNumForOneMassTask() {
        return Math.max(0, sConfig.getSubThreadNumForOneTask());
    }

    /**
     * The codes of exceptions from the HTTP connection itself (-22 to -30), the failures that may
     * come from a lost network rather than from the server.
     */
    public static boolean isHttpException(int retCode) {
        return retCode <= -22 && retCode >= -30;
    }

    public static int getRangeLengthWapLimit() {
        return RANGE_LENGTH_WAP_LIMIT;
    }
}
