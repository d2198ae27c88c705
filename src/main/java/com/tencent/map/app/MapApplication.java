/*
 * Holds process-wide startup state for the app and runs its setup in two stages. onCreate stores
 * the singleton, creates a one-count latch and starts a decode thread for the splash image, and
 * sets up network, storage and plugins. It also reads version.dat in the config directory to set
 * the static isNewDataFormat, isNewAppVersion and isUpgradeInstalled flags. initSync later uses
 * those flags to migrate old data and copy bundled raw files into storage, then starts receivers
 * and statistics, which marks the app as running. A nested storage observer, registered through
 * MapReceiver, repeats the version check and the file copy when the matching external storage is
 * mounted or removed.
 */
package com.tencent.map.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;

import com.tencent.halley.downloader.DownloaderFactory;
import com.tencent.halley.downloader.exceptions.DownloaderInitException;
import com.tencent.map.ama.offlinedata.download.OfflineDataManager;
import com.tencent.map.ama.splash.SplashManager;
import com.tencent.map.ama.startup.StartupLoader;
import com.tencent.map.ama.statistics.DeviceInfo;
import com.tencent.map.ama.statistics.NetFlowStatistics;
import com.tencent.map.ama.statistics.StatisticsHelper;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.ama.storage.QStorageManager;
import com.tencent.map.ama.util.FileOperateUtil;
import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.ama.world.citymap.WorldCityDataConfig;
import com.tencent.map.common.NotificationHelper;
import com.tencent.map.common.Observer;
import com.tencent.map.common.net.NetChangeReceiver;
import com.tencent.map.common.net.NetUtil;
import com.tencent.map.location.LocationAPI;
import com.tencent.map.plugin.comm.PluginWorkerManager;
import com.tencent.qrom.map.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;

public class MapApplication extends Application {
    /**
     * Written as the part before '@' in version.dat; a different stored value there marks the data
     * format as new.
     */
    public static final String DATA_FORMAT_VERSION = "v2";

    public static final int DATA_FORMAT_VERSION_CODE = 3;

    /** 是否新的数据格式 */
    public static boolean isNewDataFormat = false;

    /** 是否新版本*/
    public static boolean isNewAppVersion = false;

    /**
     * True when checkUpgradeNeeded finds a stored START_VER below the installed version code;
     * initSingZoomSetting reads it to choose the default for the single zoom button.
     */
    public static boolean isUpgradeInstalled = false;

    private static MapApplication instance = null;

    /**
     * Set false by exit and set true only at the end of startServices, so it stays false between
     * onCreate and initSync.
     */
    private static boolean appRunning = false;

    /**
     * Only ever set to true in this class; nothing here resets it.
     */
    private static boolean mapRunning = false;

    public Bitmap mSplashBitmap;// 启动页图片
    /**
     * Created with a count of one just before the decode thread starts, so the latch already
     * exists when that thread runs.
     */
    public CountDownLatch mDecodeLatch; // 启动页图片解码完成

    /**
     * Shutdown steps run in this order: clear the running flag, stop network handling, cancel
     * notifications, unregister the shared receiver, stop location (any exception is ignored so
     * shutdown continues), clean up plugins, then end the process with System.exit(0).
     */
    public static void exit() {
        appRunning = false;

        NetUtil.exit();
        NotificationHelper.getInstance().cancelAll();
        MapReceiver.unregister();
        try {
            LocationAPI.getInstance().stopLocation();
        } catch (Exception e) {
        }

        PluginWorkerManager.getInstance().cleanUp();
        System.exit(0);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first so that getInstance and getContext already work for the loaders called
        // below.
        this.instance = this;
        // 启动加载
        StartupLoader.init(this);

        mDecodeLatch = new CountDownLatch(1);
        new MapDecodeThread(this).start();
        NetUtil.initNet(this);
        // 初始化QStorage
        QStorageManager.getInstance().init();

        // Must run before initSingZoomSetting, because it sets isUpgradeInstalled, which that
        // method reads.
        checkDataVersion();
        initSingZoomSetting();

        //plugin初始化
        PluginWorkerManager.getInstance().init(this);


        // A downloader init failure is only logged, so the rest of startup still completes.
        try {
            DownloaderFactory.init(this.getContext());
        } catch (DownloaderInitException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes SING_ZOOM_BTN_ON only when the key is absent: on for an upgrade over an earlier
     * install, off for a first install. A value that is already stored is never overwritten.
     */
    private void initSingZoomSetting(){
        if(!Settings.getInstance().contains("SING_ZOOM_BTN_ON")){
            boolean on = false;
            if (isUpgradeInstalled) {
                on = true;
            }
            Settings.getInstance().put("SING_ZOOM_BTN_ON", on);
        }
    }

    public static MapApplication getInstance() {
        return instance;
    }

    public static boolean isAppRunning() {
        return appRunning;
    }

    public static boolean isMapRunning() {
        return mapRunning;
    }

    public static void setMapRunning() {
        mapRunning = true;
    }

    /**
     * app初始化，在同步还是异部中执行
     *
     */
    public void initSync() {

        // Logs the time, in milliseconds, spent on data migration plus service start.
        LogUtil.i("app init initSync");
        long start = System.currentTimeMillis();
        migrateDataDir();
        startServices();
        LogUtil.i("app init initSync:" + (System.currentTimeMillis() - start) + "ms");
    }

    /**
     * 处理之前版本的数据目录，并删除老的数据
     */
    void migrateDataDir() {
        // Only after a data-format change. The old 'v1' folder is looked up in the data directory,
        // falling back to the app directory when getDataDir throws. Whether it holds data files
        // becomes the offline manager's pendingInit, and then the folder is deleted.
        if (isNewDataFormat) {
            File oldDataDir = new File(QStorageManager.getInstance().getAppDir().getAbsolutePath(), "v1");

            try {
                oldDataDir = new File(QStorageManager.getInstance().getDataDir().getAbsolutePath(), "v1");
            } catch (FileNotFoundException e1) {
            }
            OfflineDataManager.getInstance().pendingInit = OfflineDataManager
                    .getInstance().hasDataFiles(this, oldDataDir);
            FileOperateUtil.deleteFiles(oldDataDir);
        }
        // Runs on every call, not only after a format change; copyRawResourceIfNeeded decides for
        // each file.
        copyRawResources();

        // 加载流量统计
        NetFlowStatistics.instance.loadFlow();

    }

    void startServices() {
        // Observers are added before register, so any broadcast delivered after registration
        // reaches them.
        MapReceiver.getInstance().addObserver(new StorageObserver(this));
        MapReceiver.getInstance().addObserver(NetChangeReceiver.getInstance());
        MapReceiver.register();

        // 初始化统计
        StatisticsHelper.init(this);
        UserActionStat.INSTANCE.startUpload();

        MapInitHelper.getInstance().initInBackground(this);

        // Set last, only after every service above has started.
        appRunning = true;
    }

    /**
     * 获取地图的版本号
     *
     * @return versionName.versionCode
     */
    public static String getVersionName() {
        // Builds the app version name, a dot, and the version code; this string is the part after
        // '@' in version.dat.
        return DeviceInfo.getAppVersionName() + "." + DeviceInfo.getAppVersionCode();
    }

    /**
     * 检查数据格式是否需要更新
     */
    private void checkDataVersion() {
        // Both flags are reset first, so a repeat call from the storage observer recomputes them
        // instead of keeping earlier values.
        isNewDataFormat = false;
        isNewAppVersion = false;
        String currentFullVersion = getVersionName();
        try {

            File configDir = QStorageManager.getInstance().getConfigDir();
            if (!configDir.exists()) {
                configDir.mkdirs();
            }

            // Called before version.dat is written below, because a first install is detected by
            // that file being absent.
            isUpgradeInstalled = checkUpgradeNeeded(configDir);

            File versionFile = new File(configDir, "version.dat");
            if (!versionFile.exists()) {
                isNewDataFormat = true;
                isNewAppVersion = true;
            } else {
                InputStream inst = new FileInputStream(versionFile);
                byte[] byteVer = FileOperateUtil.readFull(inst);
                inst.close();
                String ssVer = new String(byteVer);
                // The file holds 'v2@' followed by the full version. Part 0 other than 'v2' means
                // a new format. A missing second part, extra '@' parts or a different version all
                // mean a new app version. An empty file splits into one empty part, so both flags
                // become true.
                String split[] = ssVer.split("@");
                isNewDataFormat = !split[0].equals(DATA_FORMAT_VERSION);
                if(split.length != 2 || !split[1].equals(currentFullVersion)){
                    isNewAppVersion = true;
                }
            }
            // Rewritten only when something changed, replacing the old content instead of
            // appending to it.
            if (isNewDataFormat || isNewAppVersion) {
                OutputStream outst = new FileOutputStream(versionFile, false);
                try {
                    outst.write((DATA_FORMAT_VERSION
                            + "@" + currentFullVersion).getBytes());
                    outst.flush();
                } finally {
                    outst.close();
                }
            }

        } catch (IOException e) {
            // Only logged; the flags keep whatever values were set before the failure.
            e.printStackTrace();
        }

        //版本升级后重置引导点击状态，并将离线版本号重置为-2
        if(isNewAppVersion){
            GuideClickListener.resetGuideShown();
            Settings.getInstance().put("HAS_CLICKED_DISCOVERY", false);
            Settings.getInstance().put("HAS_CLICKED_PERSONAL", false);
            Settings.getInstance().put(OfflineDataManager.CONFIG_URL, -2);
        }

    }

    /**
     * When START_VER is unset (-1), an existing version.dat means an earlier install: START_VER
     * becomes code - 1 and the result is true. Without version.dat this is a first install:
     * START_VER becomes code and the result is false. When START_VER is set, the result is true
     * only if it is below code; for example, stored 40 with code 41 gives true, and stored 41
     * gives false.
     */
    private boolean checkUpgradeNeeded(File configDir) {
        int code = getVersionCode();

        int startVer = Settings.getInstance().getInt("START_VER", -1);
        boolean isUpgrade = true;

        //最终表示该次启动是否升级地图
        if (startVer == -1) {
            File versionFile = new File(configDir, "version.dat");
            //版本文件存在说明之前安装过地图
            if (versionFile.exists()) {
                Settings.getInstance().put("START_VER", code - 1);
            } else {
                //第一次安装地图
                Settings.getInstance().put("START_VER", code);
                isUpgrade = false;
            }
        } else {
            if (startVer >= code) {
                isUpgrade = false;
            }
        }

        return isUpgrade;
    }


    /**
     * Returns -1 when the package lookup fails, which makes checkUpgradeNeeded report no upgrade
     * for any stored START_VER.
     */
    private int getVersionCode() {
        int versionCode = -1;
        PackageManager pm = getPackageManager();
        try {
            PackageInfo packinfo = pm.getPackageInfo(getPackageName(), 0);
            versionCode = packinfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * World city data sets WORLD_CITY_URL to 13 only when the file was actually written. mapDir
     * is created by getMapDirPath before its files are copied.
     */
    private void copyRawResources() {
        File configDir = QStorageManager.getInstance().getConfigDir();
        if (!configDir.exists()) {
            configDir.mkdirs();
        }
        // The setting is written only when the helper reports that the file exists after a copy.
        if (copyRawResourceIfNeeded(configDir, "world_city.json", R.raw.world_city)) {
            Settings.getInstance().put(WorldCityDataConfig.WORLD_CITY_URL, 13);
        }
        copyRawResourceIfNeeded(configDir, "offline_city_ver.json", R.raw.offline_city_ver);
        copyRawResourceIfNeeded(configDir, "offline_nav_ver.json", R.raw.offline_nav_ver);
        copyRawResourceIfNeeded(configDir, "offline_drivepic.cfg", R.raw.offline_drivepic);
        copyRawResourceIfNeeded(configDir, "car.cfg", R.raw.car);

        // The map configuration files go into the map directory path, and poi_icon goes into its
        // resource subfolder, which is created here if missing.
        String mapDirPath = MapDirManager.getInstance().getMapDirPath();
        File mapDir = new File(mapDirPath);
        copyRawResourceIfNeeded(mapDir, "mapconfig.dat", R.raw.mapconfig);
        copyRawResourceIfNeeded(mapDir, "rttcfg.dat", R.raw.rttcfg);
        copyRawResourceIfNeeded(mapDir, "streetcfg.dat", R.raw.streetcfg);

        //resource目录
        File mapResourceDir = new File(mapDir, "resource");
        if (!mapResourceDir.exists()) {
            mapResourceDir.mkdirs();
        }
        copyRawResourceIfNeeded(mapResourceDir, "poi_icon", R.raw.poi_icon);
    }

    /**
     *
     * @param prefDir 复制到哪里去
     * @param dstFileName 目标文件名
     * @param resId raw资源id
     */
    private boolean copyRawResourceIfNeeded(File prefDir, String dstFileName, int resId) {
        // Copies when the target is missing or the app version changed, so bundled files are
        // refreshed after each upgrade. It returns whether the file exists after that copy, and
        // false when nothing was copied, even if the file is present.
        if (!new File(prefDir, dstFileName).exists() || isNewAppVersion) {
            copyRawResource(prefDir, dstFileName, resId);
            return new File(prefDir, dstFileName).exists();
        }
        return false;
    }

    /**
     *
     * @param prefDir 复制到哪里去
     * @param dstFileName 目标文件名
     * @param resId raw资源id
     */
    private void copyRawResource(File prefDir, String dstFileName, int resId) {
        // Copies in 1024-byte chunks until read returns 0 or less. An IOException is logged and
        // the partial file is deleted; each stream is closed on its own so one failing close does
        // not skip the other.
        InputStream is = null;
        FileOutputStream os = null;
        try {
            is = getResources().openRawResource(resId);
            os = new FileOutputStream(new File(prefDir, dstFileName));
            byte[] data = new byte[1024];
            int len = 0;
            while ((len = is.read(data)) > 0) {
                os.write(data, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            new File(prefDir, dstFileName).delete();
        } finally {
            if(is != null){
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(os != null){
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static Context getContext() {
        // Only valid after onCreate has stored the instance.
        return getInstance().getBaseContext();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();

        DatabaseManager.getInstance().closeAll();
    }

    /**
     * 加载启动页图片
     */
    final void loadSplashBitmap() {
        try {
            // If loading fails, mSplashBitmap keeps its previous value, which is null if it was
            // never set.
            mSplashBitmap = SplashManager.getInstance().loadCachedBitmap();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否地图在前台
     */
    public boolean isRunningForeground() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Looks only at the top activity of the most recent task and compares its package with
        // this app's package.
        ActivityManager.RunningTaskInfo task = am.getRunningTasks(1).get(0);
        String pkgName = task.topActivity.getPackageName();
        String myPkgName = getPackageName();
        if (!StringUtil.isEmpty(pkgName) && pkgName.equals(myPkgName)) {
            return true;
        }
        return false;
    }

    /**
     * SDCard变化的监听
     *
     */
    private class StorageObserver implements Observer {

        /**
         * Held weakly so that the receiver's observer list does not keep the application alive;
         * onResult returns early once the reference is cleared.
         */
        private WeakReference appRef;

        private StorageObserver(MapApplication application) {
            appRef = new WeakReference(application);
        }

        @Override
        public void onResult(int type, Object data) {
            MapApplication application = (MapApplication) appRef.get();

            if (application == null) {
                return;
            }

            // Ignores empty data and intents without an action; the cast relies on MapReceiver
            // passing the broadcast Intent as data.
            if (data == null || ((Intent) data).getAction() == null) {
                return;
            }

            String action = ((Intent) data).getAction();

            if (Intent.ACTION_MEDIA_EJECT.equals(action)
                    || Intent.ACTION_MEDIA_BAD_REMOVAL.equals(action)
                    || Intent.ACTION_MEDIA_REMOVED.equals(action)
                    || Intent.ACTION_MEDIA_UNMOUNTED.equals(action)
                    || Intent.ACTION_MEDIA_MOUNTED.equals(action)) {

                // 获取SDCard（sdcard0,sdcard)
                String path = ((Intent) data).getData().getPath();
                File p = QStorageManager.getInstance().getStorageRootDir(2);
                // Acts only when getStorageRootDir(2) returns null or its absolute path equals the
                // path of the intent's file URI. checkDataVersion runs before copyRawResources so
                // that the copy sees a fresh isNewAppVersion. The map is notified only if it
                // exists, and the warning screen is told whether storage is now mounted.
                if (p == null || path.equals(p.getAbsolutePath())) {

                    // 重新导入大部分配置文件
                    application.checkDataVersion();
                    application.copyRawResources();

                    boolean isMounted = Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED);

                    if (MapActivity.tencentMap != null) {
                        MapActivity.tencentMap.mapPathChanged();
                    }

                    Context context = MapApplication.getContext();
                    context.startActivity(SdcardWarnActivity.createIntent(context, isMounted));
                }
            }
        }

    }
}
