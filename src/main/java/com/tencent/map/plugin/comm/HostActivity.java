/*
 * An Activity shell that creates another Activity class and forwards its lifecycle to it by
 * reflection. onCreate reads the extras "name" (class to host), "plugin" (jar base name) and
 * "params". If that jar exists under the worker directory, the class is loaded from it through a
 * DexClassLoader and isInMap becomes false; otherwise the class is looked up on the app's own
 * class path. The hosted object gets setActivity(this, eventHandle) and then onCreate(params), and
 * later onPause, onResume and onStop are passed on. While isInMap is false, getAssets,
 * getResources and getPackageResourcePath answer from the jar rather than the app package.
 */
package com.tencent.map.plugin.comm;

import android.app.Activity;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.plugin.constant.PluginConfig;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;

public class HostActivity extends Activity {
    private DexClassLoader dexClassLoader = null;
    private Class targetClass = null;
    /**
     * Path of the plugin jar; onCreate replaces this initial value with a path built from the
     * "plugin" extra.
     */
    private String jarName = PluginUtil.jarName;
    private Activity targetActivity = null;
    /**
     * True means the hosted class came from the app's own class path; false means it came from the
     * plugin jar and switches the resource overrides to that jar.
     */
    private boolean isInMap = true;
    /**
     * Handed to the hosted object so it can post events back; message 1 invokes a plugin worker
     * with the fixed arguments 300, 301, 302 and module ID 1, and every message is logged.
     */
    private Handler eventHandle = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    PluginWorkerInPara inPara = new PluginWorkerInPara(300, 301, 302);
                    inPara.moudleID = 1;
                    LogUtil.i("HostActivity.eventHandle invokePluginWorker.rtn="
                            + PluginWorkerManager.getInstance().invokePluginWorker(inPara));
                    break;
            }
            LogUtil.i("HostActivity.eventHandle what=" + msg.what);
        }
    };

    public AssetManager getAssets() {
        try {
            if (this.isInMap)
                return super.getAssets();
            else {
                // A new AssetManager is built by reflection on each call and pointed at the jar
                // through the hidden addAssetPath, so assets come from the plugin archive; any
                // reflection failure falls through to the app's own assets.
                AssetManager assetManager = AssetManager.class.newInstance();
                Method addAssetPath = AssetManager.class.getDeclaredMethod("addAssetPath", new Class[]{String.class});
                addAssetPath.setAccessible(true);
                addAssetPath.invoke(assetManager, this.jarName);
                return assetManager;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getAssets();
    }

    public Resources getResources() {
        try {
            // For a plugin jar, Resources is built on the jar-backed assets with null display
            // metrics and configuration.
            if (this.isInMap)
                return super.getResources();
            else
                return new Resources(getAssets(), null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getResources();
    }

    public String getPackageResourcePath() {
        try {
            if (this.isInMap)
                return super.getPackageResourcePath();
            else {
                // Falls back to a fixed jar path when jarName is empty.
                if (TextUtils.isEmpty(this.jarName)) {
                    this.jarName = "/data/data/com.tencent.qs.sdk.core/files/module/QSPLogin.jar";
                }
                return this.jarName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getPackageResourcePath();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window settings run before the hosted onCreate, since requestWindowFeature has to
        // precede adding content.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // For example, plugin "QSPLogin" resolves to STR_WORKER_PATH/QSPLogin.jar.
        String activityName = this.getIntent().getExtras().getString("name");
        String jar = this.getIntent().getExtras().getString("plugin");
        this.jarName = PluginConfig.STR_WORKER_PATH + File.separatorChar + jar + ".jar";
        File testfile = new File(this.jarName);
        Bundle params = this.getIntent().getExtras().getBundle("params");
        // The jar is used only if it exists and its canonical path lies under the worker
        // directory; a name whose "../" segments lead outside it takes the in-app branch instead.
        if (testfile.exists() && isInsideDir(new File(PluginConfig.STR_WORKER_PATH), testfile)) {
            this.isInMap = false;
            try {
                // Optimized dex goes to the worker cache path, and this activity's class loader is
                // the parent, so the plugin can resolve the app's classes.
                this.dexClassLoader = new DexClassLoader(this.jarName, PluginConfig.STR_WORKER_CACHE_PATH,
                        null, getClassLoader());
                this.targetClass = this.dexClassLoader.loadClass(activityName);
                this.targetActivity = ((Activity) this.targetClass.newInstance());
                // getDeclaredMethod finds only methods declared on the loaded class itself, not
                // inherited ones; setActivity is invoked before onCreate so the hosted object has
                // its host and handler first.
                Method setActivity = this.targetClass.getDeclaredMethod("setActivity", new Class[]{Activity.class, Handler.class});
                setActivity.setAccessible(true);
                setActivity.invoke(targetActivity, this, this.eventHandle);
                Method onCreate = this.targetClass.getDeclaredMethod("onCreate", new Class[]{Bundle.class});
                onCreate.setAccessible(true);
                onCreate.invoke(this.targetActivity, params);
            } catch (Exception e) {
                // Any load or reflection failure closes the host.
                finish();
            }
        } else {
            this.isInMap = true;
            try {
                // Here the class is resolved through this class's own loader.
                this.targetClass = Class.forName(activityName);
                this.targetActivity = ((Activity) this.targetClass.newInstance());
                Method setActivity = this.targetClass.getDeclaredMethod("setActivity", new Class[]{Activity.class, Handler.class});
                setActivity.setAccessible(true);
                setActivity.invoke(targetActivity, this, this.eventHandle);
                Method onCreate = this.targetClass.getDeclaredMethod("onCreate", new Class[]{Bundle.class});
                onCreate.setAccessible(true);
                onCreate.invoke(this.targetActivity, params);
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }
        }
    }

    protected void onDestroy() {
        // Only calls super; nothing is passed to the hosted object.
        super.onDestroy();
    }

    private static boolean isInsideDir(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            // The trailing separator stops a sibling such as ".../worker2/a.jar" from matching the
            // base ".../worker".
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            // Canonical paths resolve ".." and symbolic links before the prefix test; an
            // IOException counts as outside.
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    protected void onPause() {
        super.onPause();
        try {
            // If onCreate failed before targetClass was set, the resulting exception is caught and
            // printed here, as in onResume and onStop.
            Method onPause = this.targetClass.getDeclaredMethod("onPause");
            onPause.setAccessible(true);
            onPause.invoke(this.targetActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onResume() {
        super.onResume();
        try {
            Method onResume = this.targetClass.getDeclaredMethod("onResume");
            onResume.setAccessible(true);
            onResume.invoke(this.targetActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false keeps the options menu from being shown.
        return false;
    }

    protected void onStop() {
        super.onStop();
        try {
            Method onStop = this.targetClass.getDeclaredMethod("onStop");
            onStop.setAccessible(true);
            onStop.invoke(this.targetActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
