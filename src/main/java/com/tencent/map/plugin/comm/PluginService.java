/*
 * Service that acts as the Context plugin code runs under. Each override looks up the
 * PluginWorkerData for the current plugin_id in PluginWorkerManager and returns its asset manager,
 * archive path, resources, theme or class loader, or null when no worker is registered. onCreate
 * hands this instance to PluginRes, which sets plugin_id before passing it out.
 */
package com.tencent.map.plugin.comm;

import android.app.Service;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.IBinder;

import com.tencent.map.ama.util.LogUtil;

public class PluginService extends Service {

    /**
     * Set by PluginRes.getContext; changing it redirects every later lookup in the overrides
     * below.
     */
    public int plugin_id;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service.
        return null;
    }

    @Override
    public void onCreate() {
        LogUtil.i("PluginService onCreate");
        // Registration comes first so PluginRes holds the service as soon as creation starts.
        PluginRes.getIns().setServiceContext(PluginService.this);
        super.onCreate();
    }

    @Override
    public AssetManager getAssets() {
        PluginWorkerData pluginWorkerData = PluginWorkerManager.getInstance().getPluginWorkerData(plugin_id);
        if (pluginWorkerData != null) {
            return pluginWorkerData.getAssetManager();
        }
        // Null when no worker is registered for plugin_id, which happens before any getContext
        // call sets the id.
        return null;
    }

    @Override
    public String getPackageResourcePath() {
        PluginWorkerData pluginWorkerData = PluginWorkerManager.getInstance().getPluginWorkerData(plugin_id);
        if (pluginWorkerData != null) {
            return pluginWorkerData.jarPath;
        }
        return null;
    }
    
    @Override
    public Resources getResources() {
        PluginWorkerData pluginWorkerData = PluginWorkerManager.getInstance().getPluginWorkerData(plugin_id);
        if (pluginWorkerData != null) {
            return pluginWorkerData.getResources();
        }
        return null;
    }

    @Override
    public Resources.Theme getTheme() {
        PluginWorkerData pluginWorkerData = PluginWorkerManager.getInstance().getPluginWorkerData(plugin_id);
        if (pluginWorkerData != null) {
            return pluginWorkerData.getTheme();
        }
        return null;
    }

    @Override
    public ClassLoader getClassLoader() {
        PluginWorkerData pluginWorkerData = PluginWorkerManager.getInstance().getPluginWorkerData(plugin_id);
        if (pluginWorkerData != null) {
            return pluginWorkerData.getClassLoader();
        }
        return null;
    }

}
