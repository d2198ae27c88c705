/*
 * Keeps one shared list of offline data items, merged from a fixed set of providers, and passes
 * download events on to registered listeners. initialize and refresh rebuild that list. Items from
 * the type-1 provider come first, each type-3 item is placed right after the city of the same
 * name, and the remaining providers' items follow. Query methods lock on the list and scan it,
 * returning new lists. The download callbacks find an item by its download URL, update its status
 * and size, tell the DownloadListeners and post UI work to a main-looper Handler.
 * onDownloadFinished hands a finished item to the provider of its type, which installs it.
 */
package com.tencent.map.ama.offlinedata.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.tencent.halley.downloader.DownloaderTask;
import com.tencent.map.app.MapApplication;
import com.tencent.map.app.ServiceProtocol;
import com.tencent.map.ama.citydownload.data2.CityData;
import com.tencent.map.ama.offlinedata.citydata.OfflineDataLoader;
import com.tencent.map.ama.offlinedata.citydata.RouteLoader;
import com.tencent.map.ama.offlinedata.citydata.RouteLoaderBase;
import com.tencent.map.ama.offlinedata.download2.DownloadManager;
import com.tencent.map.ama.statistics.StatisticsHelper;
import com.tencent.map.ama.storage.QStorageManager;
import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.ama.util.logupload.LogUploadManager;
import com.tencent.map.ama.world.citymap.WorldMapDataInstaller;
import com.tencent.map.ama.world.citymap.WorldMapSettings;
import com.tencent.map.common.net.NetUtil;
import com.tencent.map.common.view.ConfirmDialog;
import com.tencent.map.plugin.util.FileUtil;
import com.tencent.qrom.map.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 离线数据管理器
 *
 */
public class OfflineDataManager {
    /**
     * Created on first call to getInstance and kept for the process lifetime.
     */
    private static OfflineDataManager instance;

    /**
     * Built once from the pack download host constant; this file itself never reads it.
     */
    public static final String CONFIG_URL = "http://" + ServiceProtocol.MAP_PACK_DOWNLOAD_HOST + "/v2.cfg";
    public static Object sLock = new Object();
    /**
     * Filled once in the constructor. initialize and refresh work on a copy of this list, so
     * removing the type-1 and type-3 providers there leaves this field intact.
     */
    private List providers;
    /**
     * The merged item list. It is also the monitor that every scan, initialize and refresh lock
     * on, so a rebuild cannot interleave with a query.
     */
    private List tasks;
    /**
     * Not synchronized, unlike initListeners; refresh iterates it after releasing the tasks lock.
     */
    private List refreshListeners;
    private List initListeners;
    /**
     * The network seen at the last onNetworkChanged call, or at construction. It is compared with
     * the new state to detect a loss of network or a move off Wi-Fi.
     */
    private NetworkInfo currentNetworkInfo;
    public boolean pendingInit = false;
    public boolean refreshEnabled = true;
    /**
     * Set true when initialize ends, whether it succeeded or failed. Several lookups return
     * fallback values until it is set.
     */
    public boolean initFinished = false;
    /**
     * Registered with DownloadManager in the constructor; the adapter receives this manager.
     */
    DownloadManager.DownloadListener downloadCallback;
    DownloadNotifier dataSource;
    List downloadListeners;
    /**
     * Progress on this item additionally posts a ProgressUpdateTask through notifyTaskUpdated.
     */
    OfflineDataItem selectedTask;
    TaskQueue taskQueue;
    private DownloadManager downloadManager;
    /**
     * Created lazily by getMainHandler on the main looper.
     */
    private android.os.Handler mainHandler;
    private NetworkListener networkListener;
    /**
     * Serializes provider installs in onDownloadFinished, so two finished downloads are never
     * installed at the same moment.
     */
    private Object taskLock = new Object();

    /**
     * Private; the only instance comes from getInstance. The provider order set here is the order
     * in which the remaining providers' items are appended during a rebuild.
     */
    private OfflineDataManager() {
        tasks = new ArrayList();
        providers = new ArrayList();
        providers.add(OfflineCityManager.getInstance());
        providers.add(new OfflineDataInstaller(MapApplication.getContext()));
        providers.add(new WorldMapDataInstaller());
        refreshListeners = new ArrayList();
        initListeners = new ArrayList();
        downloadCallback = new DownloadListenerAdapter(this);
        downloadManager = DownloadManager.getInstance();
        // Registers with the shared DownloadManager through the adapter, so its download events
        // can reach this manager.
        downloadManager.addListener(downloadCallback);
        downloadListeners = new ArrayList();
        dataSource = DownloadNotifier.getInstance();
        taskQueue = new TaskQueue();
        // Snapshot that the first onNetworkChanged call treats as the previous network state.
        currentNetworkInfo = NetUtil.getNetworkInfo();

        checkClearSettings();
    }

    /**
     * Synchronized so that concurrent first calls cannot build two instances, which would register
     * two adapters with DownloadManager.
     */
    public synchronized static OfflineDataManager getInstance() {
        if (instance == null) {
            instance = new OfflineDataManager();
        }
        return instance;
    }

    /**
     * The contains check stops one listener from being registered twice and called twice per
     * refresh.
     */
    public void addRefreshListener(RefreshListener listener) {
        if (!refreshListeners.contains(listener)) {
            refreshListeners.add(listener);
        }
    }

    public void removeRefreshListener(RefreshListener listener) {
        if (refreshListeners.contains(listener)) {
            refreshListeners.remove(listener);
        }
    }

    /**
     * Rebuilds the item list and reports the outcome to InitListeners. On a LoadException the list
     * is left partly filled, listeners get false and auto-download is skipped. On success
     * finishInit reports true and may start downloads.
     */
    public void initialize(Context context) {
        // The app directory is created before any provider reads its items from it.
        ensureAppDir();
        synchronized (tasks) {
            tasks.clear();
            // Local copy, so the type-1 and type-3 providers can be removed after they are handled
            // without touching the field.
            List providers = new ArrayList();
            providers.addAll(this.providers);
            DataProvider offlineCity = findProviderByType(providers, 1);
            DataProvider offlineRoute = findProviderByType(providers, 3);
            try {
                if (offlineCity != null) {
                    providers.remove(offlineCity);
                    tasks.addAll(offlineCity.getItems(context));
                }
                if (offlineRoute != null) {
                    providers.remove(offlineRoute);
                    List list = offlineRoute.getItems(context);
                    Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        OfflineDataItem task = (OfflineDataItem) iterator.next();
                        // A route item goes just after the first city with the same name, or to
                        // the front if none matches. Example: with [A, B, C] a route item R for B
                        // gets index 2, giving [A, B, R, C]. Unmatched route items each go to
                        // index 0, so they end up in reverse of their order from the provider.
                        int index = findSameCityIndex(tasks, task);
                        tasks.add(index, task);
                    }
                }
                for (int i = 0; i < providers.size(); i++) {
                    tasks.addAll(((DataProvider) providers.get(i)).getItems(context));
                }
            } catch (RouteLoaderBase.LoadException e) {
                showToast(R.string.offline_init_faild_sdcard);
                initFinished = true;
                synchronized (initListeners) {
                    // The loop body is empty; each listener is called in the update clause of the
                    // for statement.
                    for (Iterator iterator1 = initListeners.iterator(); iterator1.hasNext(); ((InitListener) iterator1.next()).onInitFinish(false)) {
                    }
                }
                return;
            }

        }
        finishInit(false);
    }

    /**
     * initialize passes false, so the list is not rebuilt a second time. True runs refresh first
     * and then notifies.
     */
    private void finishInit(boolean refresh) {
        if (refresh) {
            refresh();
        }
        initFinished = true;
        synchronized (initListeners) {
            for (Iterator iterator = initListeners.iterator(); iterator.hasNext(); ((InitListener) iterator.next()).onInitFinish(true)) {
            }
        }
        // Auto-download runs only when some non-world item is flagged with a new version or is
        // paused, and the current root has space (storage status 0).
        if ((getDownloadedItems().size() > 0 || getItemsByStatus(3).size() > 0) && getStorageStatus() == 0) {
            autoDownloadOnWifi();
        }
    }

    /**
     * Posting to the main looper lets the loaders' failure paths show a Toast from a background
     * thread. Nothing is shown if no handler can be made.
     */
    private void showToast(int resId) {
        android.os.Handler handler = getMainHandler();
        if (handler != null) {
            handler.post(new ShowToastTask(this, resId));
        }
    }

    /**
     * Returns the position after the first item whose content and the given item's content are
     * both CityData with equal names, or 0 when none matches. Items whose content is not CityData
     * are skipped.
     */
    private int findSameCityIndex(List list, OfflineDataItem task) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            OfflineDataItem current = (OfflineDataItem) list.get(i);
            if (current.content instanceof CityData && task.content instanceof CityData) {
                CityData cityInfo2a = (CityData) current.content;
                CityData cityInfo2b = (CityData) task.content;
                if (cityInfo2a.name.equals(cityInfo2b.name)) {
                    return i + 1;
                }
            }
        }
        return 0;
    }

    /**
     * Returns the first provider whose getType equals type, or null, so only one provider per type
     * is given special placement.
     */
    private DataProvider findProviderByType(List providers, int type) {
        Iterator iterator = providers.iterator();
        while (iterator.hasNext()) {
            DataProvider dataProvider = (DataProvider) iterator.next();
            if (dataProvider.getType() == type) {
                return dataProvider;
            }
        }
        return null;
    }

    /**
     * Directory creation errors are not checked; mkdirs simply returns false.
     */
    private void ensureAppDir() {
        File savePath = QStorageManager.getInstance().getAppDir();
        if (!savePath.exists()) {
            savePath.mkdirs();
        }
    }

    public boolean isInitFinished() {
        return initFinished;
    }

    /**
     * Same merge as initialize but with the application context. On a LoadException it only shows
     * a toast and returns, skipping RefreshListeners and leaving the list cleared or partly
     * filled. initFinished and InitListeners are not touched.
     */
    public void refresh() {
        synchronized (tasks) {
            tasks.clear();
            List providers = new ArrayList();
            providers.addAll(this.providers);
            try {
                DataProvider offlineCity = findProviderByType(providers, 1);
                if (offlineCity != null) {
                    providers.remove(offlineCity);
                    tasks.addAll(offlineCity.getItems(MapApplication.getContext()));
                }
                DataProvider offlineRoute = findProviderByType(providers, 3);
                if (offlineRoute != null) {
                    providers.remove(offlineRoute);
                    List list = offlineRoute.getItems(MapApplication.getContext());
                    Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        OfflineDataItem offlineRouteTask = (OfflineDataItem) iterator.next();
                        int index = findSameCityIndex(tasks, offlineRouteTask);
                        tasks.add(index, offlineRouteTask);
                    }
                }
                for (int i = 0; i < providers.size(); i++) {
                    tasks.addAll(((DataProvider) providers.get(i)).getItems(MapApplication.getContext()));
                }
            } catch (RouteLoaderBase.LoadException e) {
                showToast(R.string.offline_refresh_faild_sdcard);
                return;
            }
        }
        // Listeners run after the tasks lock is released. The empty loop body means each call
        // happens in the update clause.
        for (Iterator iterator1 = refreshListeners.iterator(); iterator1.hasNext(); ((RefreshListener) iterator1.next()).onRefresh()) {
        }
    }

    /**
     * Only the item name is lowercased; the keyword is passed as given. So an item matches on its
     * numeric id text, its lowercased name or its short pinyin.
     */
    private boolean matchesKeyword(String keyword, OfflineDataItem task) {
        return StringUtil.isContains(keyword, String.valueOf(task.id)) || StringUtil.isContains(keyword, task.name.toLowerCase()) || StringUtil.isContains(keyword, task.shortPinyin);
    }

    /**
     * Returns matching items in list order; the returned list is a fresh copy that callers may
     * modify.
     */
    public List search(String keyword) {
        synchronized (tasks) {
            List list = new ArrayList();
            for (int i = 0; i < tasks.size(); i++) {
                OfflineDataItem task = (OfflineDataItem) tasks.get(i);
                if (matchesKeyword(keyword, task)) {
                    list.add(task);
                }
            }

            return list;
        }
    }

    /**
     * Only type-1 items whose city has sub-cities or is a leaf city produce results; anything else
     * gives an empty list. The result collects level-2 cities whose parent has the same name, leaf
     * cities with the same pinyin (this includes the item itself when it is a leaf), and type-3
     * items with the same pinyin.
     */
    public List getRelatedItems(OfflineDataItem task) {
        synchronized (tasks) {
            List list = new ArrayList();
            if (task.type == 1) {
                CityData cityinfo2 = (CityData) task.content;
                if (OfflineCityManager.hasSubCities(cityinfo2) || OfflineCityManager.isLeafCity(cityinfo2)) {
                    for (int i = 0; i < tasks.size(); i++) {
                        OfflineDataItem task1 = (OfflineDataItem) tasks.get(i);
                        if (task1.type == 1) {
                            CityData cityinfo21 = (CityData) task1.content;
                            // The parent is matched by name through isSameCity, so a missing
                            // parent or name never matches.
                            if (cityinfo21.mLevel == 2 && isSameCity(cityinfo21.mParent, cityinfo2)) {
                                list.add(task1);
                            } else if (OfflineCityManager.isLeafCity(cityinfo21) && task.pinyin.equals(cityinfo21.pinyin)) {
                                list.add(task1);
                            }
                        } else if (task1.type == 3 && task.pinyin.equals(task1.pinyin)) {
                            list.add(task1);
                        }
                    }

                }
            }
            return list;
        }
    }

    /**
     * Cities that themselves have sub-cities are skipped, so only cities without sub-cities under
     * the province are returned. An empty or null name gives an empty list without taking the
     * lock.
     */
    public List getCitiesByProvince(String provinceName) {
        List list = new ArrayList();
        if (!StringUtil.isEmpty(provinceName)) {
            synchronized (tasks) {
                for (int i = 0; i < tasks.size(); i++) {
                    OfflineDataItem task = (OfflineDataItem) tasks.get(i);
                    if (task.type == 1) {
                        CityData cityinfo2 = (CityData) task.content;
                        if (OfflineCityManager.hasSubCities(cityinfo2)) {
                            continue;
                        }
                        if (provinceName.equals(cityinfo2.provinceName)) {
                            list.add(task);
                        }
                    }
                }

            }
        }
        return list;
    }

    /**
     * True only for a level-1 type-1 city with children whose name equals the argument.
     * hasOfflineData uses it to choose the per-sub-city check.
     */
    public boolean hasSubCities(String provinceName) {
        synchronized (tasks) {
            for (int i = 0; i < tasks.size(); i++) {
                OfflineDataItem task = (OfflineDataItem) tasks.get(i);
                if (task.type == 1) {
                    CityData cityinfo2 = (CityData) task.content;
                    if (cityinfo2.mLevel == 1 && cityinfo2.hasChild() && provinceName.equals(cityinfo2.name)) {
                        return true;
                    }
                }
            }

            return false;
        }
    }

    /**
     * Null-safe name comparison; any null city or name counts as different.
     */
    private boolean isSameCity(CityData city1, CityData city2) {
        if (city1 == null || city2 == null || city1.name == null || city2.name == null) {
            return false;
        }

        return city1.name.equals(city2.name);
    }

    public List getItemsByType(int type) {
        synchronized (tasks) {
            List list = new ArrayList();
            for (int i = 0; i < tasks.size(); i++) {
                OfflineDataItem task = (OfflineDataItem) tasks.get(i);
                if (task.type == type) {
                    list.add(task);
                }
            }

            return list;
        }
    }

    /**
     * The code is matched against each item's pinyin field, and the first match in list order
     * wins. getChinaItem relies on this with the code "china".
     */
    public OfflineDataItem getItemByCode(String code) {
        synchronized (tasks) {
            for (Iterator iterator = tasks.iterator(); iterator.hasNext(); ) {
                OfflineDataItem task = (OfflineDataItem) iterator.next();
                if (task.pinyin.equals(code)) {
                    return task;
                }
            }

            return null;
        }
    }

    public OfflineDataItem getChinaItem() {
        return getItemByCode("china");
    }

    public List getItemsByStatus(int status) {
        synchronized (tasks) {
            List list = new ArrayList();
            for (int i = 0; i < tasks.size(); i++) {
                OfflineDataItem task = (OfflineDataItem) tasks.get(i);
                if (task.getStatus() == status) {
                    list.add(task);
                }
            }

            return list;
        }
    }

    /**
     * Selects every item that is not type 4 and has its new-version flag set; status is not
     * considered. finishInit and autoDownloadOnWifi use this list as download candidates.
     */
    public List getDownloadedItems() {
        synchronized (tasks) {
            List list = new ArrayList();
            for (int i = 0; i < tasks.size(); i++) {
                OfflineDataItem task = (OfflineDataItem) tasks.get(i);
                if (task.type != 4 && task.getHasNewVersion()) {
                    list.add(task);
                }
            }

            return list;
        }
    }

    /**
     * Items in status 5 whose current version is below 23.
     */
    public List getOutdatedItems() {
        synchronized (tasks) {
            List list = new ArrayList();
            for (int i = 0; i < tasks.size(); i++) {
                OfflineDataItem task = (OfflineDataItem) tasks.get(i);
                if (task.getStatus() == 5 && task.curVersion < 23) {
                    list.add(task);
                }
            }

            return list;
        }
    }

    /**
     * Items that are not type 4 and are in any status other than 0.
     */
    public List getInstalledItems() {
        synchronized (tasks) {
            List list = new ArrayList();
            for (int i = 0; i < tasks.size(); i++) {
                OfflineDataItem task = (OfflineDataItem) tasks.get(i);
                if (task.type == 4) {
                    continue;
                }
                if (task.getStatus() != 0) {
                    list.add(task);
                }
            }

            return list;
        }

    }

    /**
     * Type-1 items whose CityData is level 1; the cast assumes every type-1 item carries CityData.
     */
    public List getProvinces() {
        synchronized (tasks) {
            List list = new ArrayList();
            OfflineDataItem task;
            for (Iterator iterator = tasks.iterator(); iterator.hasNext(); ) {
                task = (OfflineDataItem) iterator.next();
                if (task.type != 1) {
                    continue;
                }
                if (((CityData) task.content).mLevel == 1) {
                    list.add(task);
                }
            }

            return list;
        }
    }

    /**
     * Appends the same items getProvinces returns into the caller's list without clearing it
     * first, so reusing a list duplicates entries.
     */
    public void fillProvinces(List provinces) {
        synchronized (tasks) {
            OfflineDataItem task;
            for (Iterator iterator = tasks.iterator(); iterator.hasNext(); ) {
                task = (OfflineDataItem) iterator.next();
                if (task.type != 1) {
                    continue;
                }
                if (((CityData) task.content).mLevel == 1) {
                    provinces.add(task);
                }
            }
        }
    }

    /**
     * Matches type-1 or type-3 items on either the CityData name or the item name, both of which
     * must be non-empty. The first hit in list order wins, so a city listed before its route item
     * is found first.
     */
    public OfflineDataItem getItemByName(String cityName) {
        synchronized (tasks) {
            if (StringUtil.isEmpty(cityName)) {
                return null;
            }
            OfflineDataItem task;
            for (int i = 0; i < tasks.size(); i++) {
                task = (OfflineDataItem) tasks.get(i);
                if ((task.type == 1 || task.type == 3) && (isEqualNonEmpty(((CityData) task.content).name, cityName)
                        || isEqualNonEmpty(task.name, cityName))) {
                    return task;
                }
            }
            return null;
        }
    }

    /**
     * For each name in order, adds every type-1 or type-3 item with that exact CityData name. The
     * lock is taken once per name, a repeated name adds its items again, and a null list gives an
     * empty result.
     */
    public List getItemsByNames(List list) {
        List itemList = new ArrayList();
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                synchronized (tasks) {
                    String name = (String) list.get(i);
                    int taskSize = tasks.size();
                    for (int j = 0; j < taskSize; j++) {
                        OfflineDataItem task = (OfflineDataItem) tasks.get(j);
                        if (task.type == 1 || task.type == 3) {
                            CityData data = (CityData) task.content;
                            if (name.equals(data.name)) {
                                itemList.add(task);
                            }
                        }
                    }
                }
            }
        }
        return itemList;
    }

    /**
     * Returns the first item of exactly the given type, 1 or 3, whose CityData name equals
     * cityName. Passing type 4 skips every element and yields null. Example:
     * findItemByName(provinceName, 3) gives the route item that buildCityInfo and hasNavData read.
     */
    public OfflineDataItem findItemByName(String cityName, int type) {
        synchronized (tasks) {
            if (StringUtil.isEmpty(cityName)) {
                return null;
            }
            OfflineDataItem task = null;
            int i = 0;
            int size = tasks.size();
            for (; i < size; i++) {
                task = (OfflineDataItem) tasks.get(i);
                if (type == 4) {
                    continue;
                }
                if (task.type == 1 || task.type == 3) {
                    CityData cityinfo2 = (CityData) task.content;
                    if (task.type == type && isEqualNonEmpty(cityinfo2.name, cityName)) {
                        return task;
                    }
                }
            }

        }
        return null;
    }

    /**
     * The numeric id is compared through its string form, so "12" finds the item with id 12.
     */
    public OfflineDataItem getItemById(String id) {
        synchronized (tasks) {
            for (Iterator iterator = tasks.iterator(); iterator.hasNext(); ) {
                OfflineDataItem task = (OfflineDataItem) iterator.next();
                if (String.valueOf(task.id).equals(id)) {
                    return task;
                }
            }

            return null;
        }
    }

    /**
     * Returns null until initialization has finished, even for a known city.
     */
    public CityData getCityData(String name) {
        if (!isInitFinished()) {
            return null;
        } else {
            OfflineDataItem cityItem = getItemByName(name);
            if (cityItem != null) {
                return (CityData) cityItem.content;
            } else {
                return null;
            }
        }
    }

    /**
     * Before initialization it answers true, so callers treat bus lines as available; afterwards
     * an unknown city gives false.
     */
    public boolean hasBusLine(String name) {
        if (!isInitFinished()) {
            return true;
        }
        CityData cityinfo2 = getCityData(name);
        if (cityinfo2 == null) {
            return false;
        } else {
            return cityinfo2.hasBusline;
        }
    }

    public CityData.CityCenter getCityCenter(String name) {
        if (!isInitFinished()) {
            return null;
        }
        CityData cityinfo2 = getCityData(name);
        if (cityinfo2 != null) {
            return cityinfo2.cityCenter;
        }
        return null;
    }

    /**
     * listFiles returns null when dataPath is not a directory or cannot be read, which gives false
     * here. Only files accepted by DatFileFilter count.
     */
    public boolean hasDataFiles(Context context, File dataPath) {

        if (dataPath == null || !dataPath.exists()) {
            return false;
        }
        File[] dataList = dataPath.listFiles(new DatFileFilter(this));

        if (dataList != null && dataList.length > 0) {
            return true;
        }

        return false;
    }

    /**
     * initListeners is locked for add, remove and iteration, so registering a listener during the
     * init callbacks waits for them to finish.
     */
    public void addInitListener(InitListener listener) {
        synchronized (initListeners) {
            if (!initListeners.contains(listener)) {
                initListeners.add(listener);
            }
        }
    }

    public void removeInitListener(InitListener listener) {
        synchronized (initListeners) {
            if (initListeners.contains(listener)) {
                initListeners.remove(listener);
            }
        }
    }

    /**
     * Runs only when the stored Wi-Fi auto-download setting is on, which defaults to off, and the
     * active network is Wi-Fi. Items in status 3 are resumed. Items that are only flagged with a
     * new version restart from zero through startDownload.
     */
    private void autoDownloadOnWifi() {
        if (Settings.getInstance().getBoolean("WIFI_AUTO_DOWNLOAD_ON_V_TWO", false)) {
            NetworkInfo networkInfo = NetUtil.getNetworkInfo();
            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                List list = new ArrayList();
                list.addAll(getDownloadedItems());
                List cList = getItemsByStatus(3);
                // Merges the status-3 items into the candidate list without duplicates, so an item
                // that is both flagged and in status 3 is handled once.
                for (Object aCList : cList) {
                    OfflineDataItem offDataItem = (OfflineDataItem) aCList;
                    if (!list.contains(offDataItem)) {
                        list.add(offDataItem);
                    }
                }
                if (list.size() > 0) {
                    android.os.Handler handler = getMainHandler();
                    if (handler != null) {
                        handler.post(new WifiAutoDownloadToast(this));
                    }

                    for (Object aList : list) {
                        OfflineDataItem item = (OfflineDataItem) aList;
                        if (item.getStatus() == 3) {
                            resumeTask(item);
                        } else if (item.getHasNewVersion()) {
                            // Zeroing curSize makes the throttling in onDownloadProgress measure
                            // progress from the start of the fresh download.
                            item.curSize = 0;
                            startDownload(item);
                        }
                    }
                }
            }
        }
    }

    /**
     * True if any item is in status 4, 2 or 1. onNetworkChanged uses it to decide whether to warn
     * the user.
     */
    public boolean hasActiveTasks() {
        synchronized (tasks) {
            if (tasks != null) {
                for (int i = 0; i < tasks.size(); i++) {
                    OfflineDataItem item = (OfflineDataItem) tasks.get(i);
                    if (item.getStatus() == 4 || item.getStatus() == 2 || item.getStatus() == 1) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * The download URL is the key that DownloadManager events use. The first item with that URL
     * wins.
     */
    public OfflineDataItem getItemByKey(String key) {
        synchronized (tasks) {
            for (Iterator iterator = tasks.iterator(); iterator.hasNext(); ) {
                OfflineDataItem task = (OfflineDataItem) iterator.next();
                if (task.downloadUrl.equals(key)) {
                    return task;
                }
            }

            return null;
        }
    }

    /**
     * Not synchronized; the callback methods iterate this list directly.
     */
    public void addDownloadListener(DownloadListener listener) {
        if (!downloadListeners.contains(listener)) {
            downloadListeners.add(listener);
        }
    }

    public void removeDownloadListener(DownloadListener listener) {
        if (downloadListeners.contains(listener)) {
            downloadListeners.remove(listener);
        }
    }

    /**
     * Resets the item to status 0 with no progress and no new-version flag, then tells listeners.
     * notifyDataChanged is posted even when no item matches the key.
     */
    public void onTaskDeleted(String key) {
        OfflineDataItem data = getItemByKey(key);
        LogUtil.i("onDownloadDeleted data:" + data);
        if (data != null) {
            data.curSize = 0;
            data.setHasNewVersion(false);
            data.setStatus(0);
            Iterator iterator = downloadListeners.iterator();
            do {
                if (!iterator.hasNext()) {
                    break;
                }
                DownloadListener listener = (DownloadListener) iterator.next();
                listener.onTaskDeleted(data);
            } while (true);
        }
        notifyDataChanged();
    }

    /**
     * Listeners receive the item, already set to the new status, together with its previous status
     * as the second argument. Unknown keys are only logged.
     */
    public void onStatusChanged(String key, int status, int errorCode) {
        LogUtil.i("notifyStatusChanged newStatus:" + status + ", reason:" + errorCode);
        OfflineDataItem data = getItemByKey(key);
        LogUtil.i("notifyStatusChanged data:" + data);
        if (data != null) {
            int oldStatus = data.getStatus();
            data.setStatus(status);
            Iterator iterator = downloadListeners.iterator();
            do {
                if (!iterator.hasNext()) {
                    break;
                }
                DownloadListener listener = (DownloadListener) iterator.next();
                listener.onStatusChanged(data, oldStatus, errorCode);
            } while (true);
            notifyDataChanged();
        }
    }

    /**
     * Throttles updates. An event is dropped unless it adds more than 5 percent or at least 51200
     * bytes over the stored curSize. Example: total 2,000,000, stored 1,000,000 and completed
     * 1,040,000 is 2 percent and 40,000 bytes, so it is dropped; 1,060,000 is applied.
     */
    public void onDownloadProgress(String key, long completedSize, long totalSize) {
        OfflineDataItem data = getItemByKey(key);
        long newSize = completedSize;
        // Capping at totalSize minus one keeps a download from showing as complete until
        // onDownloadFinished handles it.
        if (newSize >= totalSize) {
            newSize--;
        }
        if (data == null || (newSize - data.curSize) * 100L / totalSize <= 5L && newSize - data.curSize < 51200L) {
            return;
        }
        data.curSize = newSize;
        data.targetSize = totalSize;
        // The first applied progress event moves the item to status 2 and reports 1 as the
        // previous status with reason 0. Listeners see this status change before the progress
        // call.
        if (data.getStatus() != 2) {
            data.setStatus(2);
            Iterator iterator = downloadListeners.iterator();
            do {
                if (!iterator.hasNext()) {
                    break;
                }
                DownloadListener listener = (DownloadListener) iterator.next();
                listener.onStatusChanged(data, 1, 0);
            } while (true);
        }
        for (Iterator iterator = downloadListeners.iterator(); iterator.hasNext(); ) {
            DownloadListener listener1 = (DownloadListener) iterator.next();
            listener1.onProgress(data, newSize, totalSize);
        }

        if (data.equals(selectedTask)) {
            notifyTaskUpdated(data);
        }
    }

    /**
     * Moves the item to status 2 and clears its new-version flag. It then installs the item
     * through the first provider of the same type. If no provider has that type, nothing is
     * installed and no result is posted.
     */
    public void onDownloadFinished(String key) {
        OfflineDataItem data = getItemByKey(key);
        LogUtil.i("notifyDownloadFinish data:" + data);
        if (data == null) {
            return;
        }

        data.setStatus(2);
        data.setHasNewVersion(false);
        int failCode = 0;

        for (Iterator iterator = providers.iterator(); iterator.hasNext(); ) {
            DataProvider provider = (DataProvider) iterator.next();
            if (provider.getType() == data.type) {
                // The installing flag is set only while the provider installs, so pauseTask
                // ignores this item during the install.
                synchronized (taskLock) {
                    data.installing = true;
                    failCode = provider.startTask(data);
                    data.installing = false;
                    DownloaderTask downloaderTask = DownloadManager.getInstance().getTask(data.downloadUrl, data.targetFileName);
                    if (failCode != 0) {
                        // A non-zero result from startTask counts as failure and is logged with
                        // the provider's failure text.
                        LogUploadManager.getInstance().addLogMessage("offlineDownload", 2, "", "FailCode:" + failCode + ", FailInfo:" + provider.getFailInfo());
                    }
                    if(downloaderTask != null) {
                        StatisticsHelper.trackDownload(downloaderTask.getUniqueKey(), failCode);
                    }
                }
                Handler handler = getMainHandler();
                if (handler != null) {
                    // The install result is posted to the main thread; failCode 0 means the
                    // provider reported success.
                    handler.post(new DownloadResultTask(this, failCode, data));
                }

                return;
            }
        }

    }

    /**
     * Returns null only if there is no main looper, in which case every post in this class is
     * skipped.
     */
    private android.os.Handler getMainHandler() {
        if (mainHandler == null && Looper.getMainLooper() != null) {
            mainHandler = new android.os.Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public void startDownload(OfflineDataItem task) {
        startTask(task, true);
    }

    /**
     * Items with targetVersion 0 are refused with an error log instead of being passed to
     * DownloadManager.
     */
    public void startTask(OfflineDataItem task, boolean notify) {
        if (task == null ||task.targetVersion != 0) {
            downloadManager.startDownload(task, notify);
        } else {
            LogUtil.e("an error occurred. target ver is 0. " + task.id);
        }
    }

    public void pauseAllTasks() {
        synchronized (tasks) {
            downloadManager.pauseAll();
        }
    }

    /**
     * Pause requests are ignored while onDownloadFinished is installing this item.
     */
    public void pauseTask(OfflineDataItem task) {
        if (!task.installing) {
            downloadManager.pauseTask(task);
        }
    }

    public void resumeTask(OfflineDataItem ofItem) {
        downloadManager.resumeTask(ofItem);
    }

    /**
     * Removes the download and its saved file. When removeFromProviders is set, every provider of
     * the item's type also drops the item. Listeners are told last through onTaskDeleted.
     */
    public void deleteTask(OfflineDataItem task, boolean removeFromProviders) {
        downloadManager.deleteTask(task);
        // The saved file is found through DownloadManager's path rule for the item and is deleted
        // only if it exists.
        File file = new File(DownloadManager.getSavePath(task));
        if (file.exists()) {
            FileUtil.delete(file);
        }
        if (removeFromProviders) {
            DataProvider dataProvider;
            for (Iterator iterator = providers.iterator(); iterator.hasNext(); ) {
                dataProvider = (DataProvider) iterator.next();
                if (dataProvider.getType() == task.type) {
                    // This only drops the item from the provider. The shared list keeps it until
                    // the next rebuild, which lets onTaskDeleted still find it by URL.
                    dataProvider.removeItem(task);
                }
            }
        }
        onTaskDeleted(task.downloadUrl);

    }

    /**
     * Only one listener is held; setting a new one replaces the previous one.
     */
    public void setNetworkListener(NetworkListener listener) {
        networkListener = listener;
    }

    public void clearNetworkListener(NetworkListener listener) {
        // The argument is ignored, so any call clears whichever listener is currently set.
        networkListener = null;
    }

    /**
     * Compares the new network with the stored snapshot. Losing the network pauses all downloads
     * and shows a toast if the app is in the foreground with active tasks. Moving from Wi-Fi to
     * another network also pauses all downloads. The snapshot is updated at the end in every case.
     */
    public void onNetworkChanged(Context context) {
        NetworkInfo activeNetInfo = NetUtil.getNetworkInfo();
        Log.e("OfflineDataManager", "onNetStatusChange start");

        if (null != currentNetworkInfo) {
            Log.e("OfflineDataManager", "null != currentNetworkInfo");
            if (null == activeNetInfo) {
                //no net
                Log.e("OfflineDataManager", "null == activeNetInfo");
                if (MapApplication.getInstance().isRunningForeground() && hasActiveTasks()) {
                    Toast.makeText(context, R.string.no_net_connection_msg, Toast.LENGTH_LONG).show();

                }
                pauseAllTasks();

                // Active tasks are checked again after pausing, so the listener is called only if
                // some item is still in status 4, 2 or 1 at this point.
                if (networkListener != null && hasActiveTasks()) {
                    networkListener.onNetworkUnavailable();
                }
            } else {
                Log.e("OfflineDataManager", "null != activeNetInfo");

                // Only a move away from Wi-Fi pauses downloads. Moving onto Wi-Fi resumes nothing.
                if (currentNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI &&
                        activeNetInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                    Log.e("OfflineDataManager", " wifi->3g");
                    pauseAllTasks();

                    if (networkListener != null && hasActiveTasks()) {
                        networkListener.onNetworkUnavailable();
                    }

                } else if (currentNetworkInfo.getType() != ConnectivityManager.TYPE_WIFI &&
                        activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                }
            }

        } else {
            // With no earlier snapshot, the new state is only recorded and no download is touched.
            if (null != activeNetInfo && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            }
        }
        currentNetworkInfo = activeNetInfo;
    }

    /*
     * Returns true if both strings are non-empty and equal.
     */
    public boolean isEqualNonEmpty(String str1, String str2) {
        if (StringUtil.isEmpty(str1) || StringUtil.isEmpty(str2)) {
            return false;
        }
        return str1.equals(str2);
    }

    /**
     * Posts a LoadFirstItemTask to the main thread after status or deletion changes.
     */
    final void notifyDataChanged() {
        android.os.Handler handler = getMainHandler();
        if (handler != null) {
            handler.post(new LoadFirstItemTask(this));
        }
    }


    /**
     * Posts a ProgressUpdateTask for the item to the main thread.
     */
    public void notifyTaskUpdated(OfflineDataItem item) {
        android.os.Handler handler = getMainHandler();
        if (handler != null) {
            handler.post(new ProgressUpdateTask(this, item));
        }
    }

    /**
     * Measures free space only on the current storage root, not on other storages.
     */
    public long getAvailableSpace() {
        String rootPath = QStorageManager.getInstance().getCurRootPath();
        return QStorageManager.getInstance().getAvailStorage(rootPath);
    }

    /**
     * Returns null for an empty name or an unknown city. Render, POI and route data are always
     * counted as supported, while bus data is supported only when the city lists at least one bus
     * line. Route data comes from the type-3 item found by the city's province name.
     */
    public OfflineCityInfo buildCityInfo(String cityName) {
        OfflineCityInfo cityInfo2 = null;
        if (!StringUtil.isEmpty(cityName)) {
            OfflineDataItem cityItem = getItemByName(cityName);
            if (cityItem != null) {
                cityInfo2 = new OfflineCityInfo();
                CityData cityData = (CityData) cityItem.content;
                OfflineDataItem provinceItem = findItemByName(cityData.provinceName, 3);
                cityInfo2.name = cityData.name;
                cityInfo2.pinyin = cityData.pinyin;
                cityInfo2.provinceName = cityData.provinceName;
                cityInfo2.provincePinyin = cityData.provincePinyin;
                cityInfo2.buses = cityData.mBusList;
                cityInfo2.routes = cityData.mRouteList;
                cityInfo2.supportRenderData = true;
                cityInfo2.supportPoiData = true;
                cityInfo2.supportBusData = cityData.mBusList != null && cityData.mBusList.size() > 0;
                cityInfo2.supportRouteData = true;
                cityInfo2.hasRenderData = OfflineDataLoader.hasDataFile(cityItem);
                cityInfo2.hasBusData = OfflineDataLoader.hasBusData(cityItem);
                cityInfo2.hasPoiData = OfflineDataLoader.hasPoiData(cityItem);
                // Route data counts only when that item exists and all of its routes are present;
                // only then is routeDataVersion filled from the item's current version.
                cityInfo2.hasRouteData = provinceItem != null && RouteLoader.hasAllRoutes(provinceItem);
                if (cityInfo2.hasRouteData) {
                    cityInfo2.routeDataVersion = provinceItem.curVersion;
                }
            }
        }
        return cityInfo2;
    }

    public boolean hasOfflineData(String cityName) {
        // Always false until initialization has finished.
        if (!initFinished) {
            return false;
        }
        // any city with navigation data
        if (cityName == null) {
            // With no name, any city without sub-cities that has navigation data makes the answer
            // true.
            List cityList = getCityDataList();
            for (int i = 0; i < cityList.size(); i++) {
                if (hasNavData((CityData) cityList.get(i))) {
                    return true;
                }
            }

            return false;
        }
        // has sub cities: every sub city needs navigation data
        if (hasSubCities(cityName)) {
            List<OfflineDataItem> subCityList = getCitiesByProvince(cityName);
            // A province with sub-cities but none listed here falls through to false.
            if (subCityList != null && subCityList.size() > 0) {
                for (Iterator iterator = subCityList.iterator(); iterator.hasNext(); ) {
                    OfflineDataItem subCityData = (OfflineDataItem) iterator.next();
                    if (!hasNavData((CityData) subCityData.content)) {
                        return false;
                    }
                }
                return true;
            }
        } else {
            // has a full map
            OfflineCityInfo cityInfo = buildCityInfo(cityName);
            // For a single city, every supported data kind must be present, as checked by
            // isCityReady.
            if (isCityReady(cityInfo)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Navigation data needs the city's offline-map flag and the hasOfflineNav flag on the type-3
     * item of its province. A missing province item means false.
     */
    private boolean hasNavData(CityData cityData) {
        if (cityData == null || !cityData.hasOfflineMap) {
            return false;
        }
        OfflineDataItem item = findItemByName(cityData.provinceName, 3);
        if (item != null) {
            return ((CityData) item.content).hasOfflineNav;
        }
        return false;
    }

    /**
     * Returns CityData objects, not items, for type-1 entries without sub-cities.
     */
    private List getCityDataList() {
        synchronized (tasks) {
            List cityList = new ArrayList();
            for (int i = 0; i < tasks.size(); i++) {
                OfflineDataItem task = (OfflineDataItem) tasks.get(i);
                if (task.type == 1) {
                    CityData cityData = (CityData) task.content;
                    if (!OfflineCityManager.hasSubCities(cityData)) {
                        cityList.add(cityData);
                    }
                }
            }

            return cityList;
        }
    }

    /**
     * Each supported kind must be present, and kinds that are not supported are ignored. Example:
     * with supportBusData false, a missing bus file does not block readiness.
     */
    private boolean isCityReady(OfflineCityInfo cityInfo) {
        return cityInfo != null && (!cityInfo.supportBusData || cityInfo.hasBusData) && (!cityInfo.supportPoiData || cityInfo.hasPoiData) && (!cityInfo.supportRenderData || cityInfo.hasRenderData) && (!cityInfo.supportRouteData || cityInfo.hasRouteData);
    }

    /**
     * Returns an empty string, never null, when the code is unknown, the item has no content or
     * the content is not CityData.
     */
    public String getCityName(String cityCode) {
        OfflineDataItem item = getItemByCode(cityCode);
        if (item == null) {
            return "";
        }
        if (item.content == null) {
            return "";
        }
        if (item.content instanceof CityData) {
            return ((CityData) item.content).name;
        } else {
            return "";
        }
    }

    /**
     * Names of level-2 type-1 cities whose province name equals the argument, in list order.
     */
    public List getCityNamesByProvince(String provinceName) {
        List cityNameList = new ArrayList();
        synchronized (tasks) {
            for (Iterator iterator = tasks.iterator(); iterator.hasNext(); ) {
                OfflineDataItem task = (OfflineDataItem) iterator.next();
                if (task.type != 1) {
                    continue;
                }
                CityData cityData = (CityData) task.content;
                if (cityData.mLevel != 2 || !cityData.provinceName.equals(provinceName)) {
                    continue;
                }
                cityNameList.add(cityData.name);
            }

            return cityNameList;
        }
    }

    /**
     * Set to true by showNoSpaceDialog before the dialog appears.
     */
    public static boolean noSpaceDialogShown = false;

    /**
     * Shows a single-button confirmation without a title; both the button and cancelling have
     * their own listeners.
     */
    public static void showNoSpaceDialog(Context context) {
        noSpaceDialogShown = true;
        ConfirmDialog confirmDialog = new ConfirmDialog(context);
        confirmDialog.hideTitleView();
        confirmDialog.setMsg(context.getString(R.string.offline_no_space_tips));
        confirmDialog.hideNegtiveButton();
        confirmDialog.setPositiveButton(R.string.offline_mode_know);
        confirmDialog.getPositiveButton().setOnClickListener(new DismissClickListener(confirmDialog));
        confirmDialog.setOnCancelListener(new DismissCancelListener());
        confirmDialog.show();
    }

    /**
     * Returns 0 when the current root has space, 1 when it is full but another listed storage has
     * space, and 2 when none has space. validSpace starts at 1 and counts storages with space.
     * Example: one of two storages has space, so validSpace becomes 2 and the result is 1.
     */
    public static int getStorageStatus() {
        int validSpace = 1;

        String rootPath = QStorageManager.getInstance().getCurRootPath();
        if (QStorageManager.getInstance().hasSpace(rootPath)) {
            return 0;
        } else {
            List storageList = QStorageManager.getInstance().getAllStorageList();

            if (null != storageList && storageList.size() > 0) {
                int len = storageList.size();
                for (int i = 0; i < len; i++) {
                    String oriPath = (String) storageList.get(i);

                    if (QStorageManager.getInstance().hasSpace(oriPath)) {
                        validSpace++;
                    }
                }
            }

            if (validSpace > 1) {
                return 1;
            } else {
                return 2;
            }

        }
    }

    /**
     * Runs once from the constructor and clears the world map settings when their flag asks for
     * it.
     */
    private void checkClearSettings() {
        boolean needClearSettings = WorldMapSettings.getInstance().getFlag("NEED_CLEAR_SETTING");
        if (needClearSettings) {
            WorldMapSettings.getInstance().clear();
        }
    }

    /**
     * True only for a type-4 item whose country name matches and whose status is 2.
     */
    public boolean isWorldDownloaded(String worldName) {
        synchronized (tasks) {
            for (int i = 0; i < tasks.size(); i++) {
                OfflineDataItem task = (OfflineDataItem) tasks.get(i);
                if (task.type != 4) {
                    continue;
                }
                if (((com.tencent.map.ama.world.citymap.WorldCityInfo) task.content).country.name.equals(worldName) && task.getStatus() == 2) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Type-4 items flagged with a new version for the given country; status is not checked.
     */
    public List getDownloadedWorlds(String worldName) {
        List downloaded = new ArrayList();
        synchronized (tasks) {
            for (int i = 0; i < tasks.size(); i++) {
                OfflineDataItem task = (OfflineDataItem) tasks.get(i);
                if (task.type == 4 && task.getHasNewVersion()) {
                    com.tencent.map.ama.world.citymap.WorldCityInfo worldItem = (com.tencent.map.ama.world.citymap.WorldCityInfo) task.content;
                    if (worldItem.country.name.equals(worldName)) {
                        downloaded.add(task);
                    }
                }
            }

            return downloaded;
        }
    }

    /**
     * Every type-4 item whose new-version flag is set.
     */
    public List getAllWorldItems() {
        List items = new ArrayList();

        synchronized (tasks) {
            OfflineDataItem task;
            for (Iterator iterator = tasks.iterator(); iterator.hasNext(); ) {
                task = (OfflineDataItem) iterator.next();
                if (task.type == 4 && task.getHasNewVersion()) {
                    items.add(task);
                }
            }
        }

        return items;
    }

    /**
     * Gets the task queue.
     *
     */
    public TaskQueue getTaskQueue() {
        return taskQueue;
    }

    /**
     * Inner class, so it reads the outer list, lock and DownloadManager. getPendingTasks pauses
     * active non-world items and remembers them. addInstallItem resumes them once no world item is
     * active.
     */
    public class TaskQueue {

        /**
         * Not synchronized and kept across calls until addInstallItem empties it.
         */
        private List pendingTasks;

        public TaskQueue() {
            pendingTasks = new ArrayList();
        }

        /**
         * Pauses every non-world item in status 2 or 1 and appends it to pendingTasks. The list is
         * appended to, not replaced, and an item already in it is not added again.
         */
        public List getPendingTasks() {
            synchronized (tasks) {
                for (Iterator iterator = tasks.iterator(); iterator.hasNext(); ) {
                    OfflineDataItem task = (OfflineDataItem) iterator.next();
                    if (task.type != 4 && (task.getStatus() == 2 || task.getStatus() == 1)) {
                        downloadManager.pauseTask(task);
                        if (!pendingTasks.contains(task)) {
                            pendingTasks.add(task);
                        }
                    }
                }
            }
            // Returns the live list, not a copy, so changes by the caller change the queue.
            return pendingTasks;
        }

        /**
         * The parameter hides the outer tasks field, and no lock is taken. Only non-world items in
         * status 3 are resumed; anything else in the list is left alone.
         */
        public void startTasks(List tasks) {
            for (Iterator iterator = tasks.iterator(); iterator.hasNext(); ) {
                OfflineDataItem task = (OfflineDataItem) iterator.next();
                if (task.type != 4 && task.getStatus() == 3) {
                    resumeTask(task);
                }
            }
        }

        /**
         * True while any type-4 item is in status 2 or 1.
         */
        private boolean hasActiveWorldTasks() {
            synchronized (tasks) {
                OfflineDataItem task;
                for (Iterator iterator = tasks.iterator(); iterator.hasNext(); ) {
                    task = (OfflineDataItem) iterator.next();
                    if (task.type == 4 && (task.getStatus() == 2 || task.getStatus() == 1)) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Pending items are resumed only once no world item (type 4) is in status 2 or 1, and the
         * list is then emptied.
         */
        void addInstallItem(OfflineDataItem task) {
            // If a world item is still active, nothing is resumed and the list is kept for a later
            // call.
            if (!hasActiveWorldTasks()) {
                startTasks(pendingTasks);
                pendingTasks.clear();
            }
        }
    }

    /**
     * Called by onNetworkChanged after it pauses downloads while items are still active.
     */
    public interface NetworkListener {
        void onNetworkUnavailable();
    }

    /**
     * onStatusChanged, onProgress and onTaskDeleted are called from the callback methods above, in
     * listener registration order.
     */
    public interface DownloadListener {
        void onTaskUpdated(OfflineDataItem item);

        void onStatusChanged(OfflineDataItem item, int newStatus, int reason);

        void onProgress(OfflineDataItem item, long progress, long total);

        void onTaskDeleted(OfflineDataItem item);
    }

    /**
     * Providers are matched by getType. startTask returns 0 on success, and getFailInfo is read
     * after a non-zero result. getItems may throw the unchecked RouteLoaderBase.LoadException,
     * which initialize and refresh catch.
     */
    public interface DataProvider {
        int startTask(OfflineDataItem item);

        List getItems(Context context);

        String getFailInfo();

        void removeItem(OfflineDataItem item);

        int getType();

    }

    /**
     * Called only after refresh rebuilds the list without a load failure.
     */
    public interface RefreshListener {
        void onRefresh();
    }

    /**
     * Receives true after a successful initialize and false when loading failed.
     */
    public interface InitListener {
        void onInitFinish(boolean flag);
    }

}
