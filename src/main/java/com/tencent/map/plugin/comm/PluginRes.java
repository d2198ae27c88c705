/*
 * Singleton facade that plugin code uses to get a Context, inflated views and resource values for
 * a plugin id. When PluginWorkerManager.ant_build is true, calls are routed to the plugin: either
 * the shared PluginService context, after setting its plugin_id, or the Resources held by that
 * id's PluginWorkerData. Otherwise the host MapApplication context is used and plugin_id is
 * ignored. In ant_build mode setServiceContext, called from PluginService.onCreate, must run
 * before getContext or getInflater, because mContext starts null.
 */
package com.tencent.map.plugin.comm;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.map.app.MapApplication;
import com.tencent.map.ama.util.LogUtil;

public class PluginRes {

    private static PluginRes instance = new PluginRes();
    private PluginService mContext = null;

    public static PluginRes getIns() {
        return instance;
    }

    private PluginRes() {
    }

    public Context getContext(int plugin_id) {

        Context context = null;
        if (PluginWorkerManager.ant_build) {
            // The service is one shared object, so the id set by the latest call decides which
            // plugin's resources every holder of this context sees.
            mContext.plugin_id = plugin_id;
            context = mContext;
        } else {
            context = MapApplication.getContext();
        }
        return context;
    }

    public View getInflater(int plugin_id,int resId) {
        return getInflater(plugin_id,resId, null, false);
    }

    public View getInflater(int plugin_id, int resId, ViewGroup viewGroup) {
        // Attaches only when a parent is given, matching LayoutInflater.inflate(int, ViewGroup).
        return getInflater(plugin_id, resId, viewGroup, null != viewGroup);
    }

    public View getInflater(int plugin_id, int resId, ViewGroup viewGroup, boolean attachToRoot) {
        if (PluginWorkerManager.ant_build) {
            // Inflates through the PluginService context, whose getResources and getTheme return
            // the current plugin's.
            return LayoutInflater.from(getContext(plugin_id)).inflate(resId, viewGroup, attachToRoot);
        } else {
            return LayoutInflater.from(MapApplication.getContext()).inflate(resId, viewGroup, attachToRoot);
        }
    }
    
    public Resources getResources(int plugin_id){
        Resources res = null ;
        if (PluginWorkerManager.ant_build) {
            // Null when no worker is registered for the id; each getter below then returns its
            // fallback.
            PluginWorkerData pluginWorkerData = PluginWorkerManager.getInstance().getPluginWorkerData(plugin_id) ;
            if(pluginWorkerData != null){
                res = pluginWorkerData.getResources();
            }
        } else {
            res = MapApplication.getContext().getResources();
        }
        return res ;
    }
    

    public String getString(int plugin_id, int id) {
        // Every getter follows this pattern: on missing resources it returns null, or 0 for
        // numbers, so getColor for an unknown id yields 0.
        return  getResources(plugin_id) != null ? getResources(plugin_id).getString(id) : null;
    }

    public String getString(int plugin_id,int id, Object... formatArgs){

        return  getResources(plugin_id) != null ? getResources(plugin_id).getString(id,formatArgs) : null;
    }

    public int getColor(int plugin_id,int id){

        return  getResources(plugin_id) != null ? getResources(plugin_id).getColor(id) : 0;
    }

    public Drawable getDrawable(int plugin_id,int id){

        return  getResources(plugin_id) != null ? getResources(plugin_id).getDrawable(id) : null;
    }

    public float getDimension(int plugin_id,int id){

        return  getResources(plugin_id) != null ? getResources(plugin_id).getDimension(id) : 0;
    }

    public int getDimensionPixelSize(int plugin_id,int id){

        return  getResources(plugin_id) != null ? getResources(plugin_id).getDimensionPixelSize(id) : 0;
    }

    public XmlResourceParser getXml(int plugin_id,int id){

        return  getResources(plugin_id) != null ? getResources(plugin_id).getXml(id) : null;
    }

    public XmlResourceParser getAnimation(int plugin_id,int id){

        return  getResources(plugin_id) != null ? getResources(plugin_id).getAnimation(id) : null;
    }

    public String[] getStringArray(int plugin_id,int id){

        return  getResources(plugin_id) != null ? getResources(plugin_id).getStringArray(id) : null;
    }

    public int[] getIntArray(int plugin_id,int id){

        return  getResources(plugin_id) != null ? getResources(plugin_id).getIntArray(id) : null;
    }

    public int getInteger(int plugin_id,int id){

        return  getResources(plugin_id) != null ? getResources(plugin_id).getInteger(id) : 0;
    }


    /**
     * Called from PluginService.onCreate; it replaces any previously stored service.
     */
    public void setServiceContext(PluginService c) {
        LogUtil.i("setServiceContext c = " + c);
        mContext = c;
    }
}
