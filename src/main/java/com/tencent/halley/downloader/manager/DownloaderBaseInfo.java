package com.tencent.halley.downloader.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.halley.downloader.DownloaderConfig;
import com.tencent.halley.downloader.utils.DownloaderApn;

/**
 * Process-wide state of the downloader, set by DownloaderFactory.init: the application context,
 * a handler on the main thread for task callbacks, and the configured task and thread counts.
 */
public class DownloaderBaseInfo {
    private static Context sAppContext = null;
    private static Handler sMainHandler = null;
    private static boolean sApnInited = false;

    /**
     * May run again with a new config; the network watch is registered only once.
     */
    public static synchronized void init(Context context, DownloaderConfig config) {
        sAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        ConfigManager.setConfig(config);
        if (!sApnInited) {
            sApnInited = true;
            DownloaderApn.init();
        }
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    public static synchronized Handler getMainHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }
}
