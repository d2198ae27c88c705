package com.tencent.map.ama.startup;

import android.app.Application;

import com.tencent.map.ama.util.LogUtil;

/**
 * First step of the application's start: loads the native engines (map renderer, navigation,
 * offline route, bus and POI search, speech synthesis) before any class that calls into them is
 * used. A library that cannot be loaded is logged and skipped; the features that need it then fail
 * when they call it.
 */
public class StartupLoader {

    private static final String[] NATIVE_LIBRARIES = {"mapengine", "navengine", "routesearch", "bussearch",
            "poisearch", "tts"};

    private static boolean loaded;

    public static synchronized void init(Application app) {
        if (loaded) {
            return;
        }
        loaded = true;
        for (String name : NATIVE_LIBRARIES) {
            try {
                System.loadLibrary(name);
            } catch (Throwable t) {
                LogUtil.e("native library " + name + " not loaded: " + t);
            }
        }
    }
}
