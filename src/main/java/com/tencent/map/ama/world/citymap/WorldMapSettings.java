package com.tencent.map.ama.world.citymap;

import android.content.SharedPreferences;

import com.tencent.map.app.MapApplication;

public class WorldMapSettings {

    private static WorldMapSettings instance;

    public static WorldMapSettings getInstance() {
        if (instance == null) {
            instance = new WorldMapSettings();
        }
        // prefs is static and set only here, so setFlag, getFlag and clear need getInstance to
        // have run first.
        if (prefs == null) {
            prefs = MapApplication.getContext().getSharedPreferences("world_map_settings", 0);
        }
        return instance;
    }

    private WorldMapSettings(){
        
    }

    /**
     * 保存设置项
     */
    public void setFlag(String key, boolean flag) {
        prefs.edit().putBoolean(key, flag).commit();
    }

    /**
     * 获取设置项
     */
    public boolean getFlag(String key) {
        // Keys that were never set read as false.
        return prefs.getBoolean(key, false);
    }

    /**
     * 清空设置
     */
    public void clear() {
        prefs.edit().clear().commit();
    }

    private static SharedPreferences prefs;

}
