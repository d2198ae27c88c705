/*
 * The default module white list, used when Settings holds no stored list.
 */
package com.tencent.map.ama.util.logupload;

public class LogUploadModules {
    public static final String[] MODULE_NAMES = {"offlineDownload", "POI", "ROUTE", "NAV", "BUS", "VOICE_INPUT", "LOCAL", "QSTORAGE"};
}
