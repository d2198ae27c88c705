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

import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.plugin.constant.PluginConfig;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;

public class HostActivity extends Activity {
    private DexClassLoader localDexClassLoader = null;
    private Class localClass = null;
    private String jarName = PluginUtil.jarName;
    private Activity targetActivity = null;
    private boolean isInMap = true;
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
                AssetManager localAssetManager1 = (AssetManager) AssetManager.class.newInstance();
                Method localMethod = AssetManager.class.getDeclaredMethod("addAssetPath", new Class[]{String.class});
                localMethod.setAccessible(true);
                localMethod.invoke(localAssetManager1, this.jarName);
                AssetManager localAssetManager2 = localAssetManager1;
                return localAssetManager2;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getAssets();
    }

    public Resources getResources() {
        try {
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
        getWindow().setFlags(4, 4);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        String activityName = this.getIntent().getExtras().getString("name");
        String jar = this.getIntent().getExtras().getString("plugin");
        this.jarName = PluginConfig.STR_WORKER_PATH + File.separatorChar + jar + ".jar";
        File testfile = new File(this.jarName);
        Bundle paramBundle = this.getIntent().getExtras().getBundle("params");
        if (testfile.exists() && isInsideDir(new File(PluginConfig.STR_WORKER_PATH), testfile)) {
            this.isInMap = false;
            try {
                this.localDexClassLoader = new DexClassLoader(this.jarName, PluginConfig.STR_WORKER_CACHE_PATH,
                        null, getClassLoader());
                this.localClass = this.localDexClassLoader.loadClass(activityName);
                this.targetActivity = ((Activity) this.localClass.newInstance());
                Method localMethod = this.localClass.getDeclaredMethod("setActivity", new Class[]{Activity.class, Handler.class});
                localMethod.setAccessible(true);
                localMethod.invoke(targetActivity, this, this.eventHandle);
                Method onCreate = this.localClass.getDeclaredMethod("onCreate", new Class[]{Bundle.class});
                onCreate.setAccessible(true);
                onCreate.invoke(this.targetActivity, paramBundle);
            } catch (Exception e) {
                finish();
            }
        } else {
            this.isInMap = true;
            try {
                this.localClass = Class.forName(activityName);
                this.targetActivity = ((Activity) this.localClass.newInstance());
                Method localMethod = this.localClass.getDeclaredMethod("setActivity", new Class[]{Activity.class, Handler.class});
                localMethod.setAccessible(true);
                localMethod.invoke(targetActivity, this, this.eventHandle);
                Method onCreate = this.localClass.getDeclaredMethod("onCreate", new Class[]{Bundle.class});
                onCreate.setAccessible(true);
                onCreate.invoke(this.targetActivity, paramBundle);
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }
        }
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    private static boolean isInsideDir(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    protected void onPause() {
        super.onPause();
        try {
            Method onPause = this.localClass.getDeclaredMethod("onPause");
            onPause.setAccessible(true);
            onPause.invoke(this.targetActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onResume() {
        super.onResume();
        try {
            Method onResume = this.localClass.getDeclaredMethod("onResume");
            onResume.setAccessible(true);
            onResume.invoke(this.targetActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean onPrepareOptionsMenu(Menu menu) {
        return false;
    }

    protected void onStop() {
        super.onStop();
        try {
            Method onStop = this.localClass.getDeclaredMethod("onStop");
            onStop.setAccessible(true);
            onStop.invoke(this.targetActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
