/*
 * Runs the offline map data screen, which has a manager tab and a download tab. The manager tab
 * lists installed items grouped by province. The download tab shows an expandable province and
 * city list that the search box filters. A recommendation list appears while nothing is installed.
 * initContentViews and initNavigationViews inflate the views. handleIntent then binds empty group
 * and child lists to their adapters and waits for OfflineDataManager to finish initializing before
 * it acts on the launch extras. Manager callbacks come through listeners registered in onResume
 * and removed in onPause, and most of them are posted to the handler as runnables that rebuild the
 * lists in place. Every download path checks free space first, and when refreshEnabled is set on a
 * non-WiFi connection it asks for confirmation before starting.
 */
package com.tencent.map.ama.offlinedata.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.map.app.BaseActivity;
import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.citydownload.data2.CityData;
import com.tencent.map.ama.multisdcard.MultiSdcardActivity;
import com.tencent.map.ama.offlinedata.download.OfflineCityManager;
import com.tencent.map.ama.offlinedata.download.OfflineDataItem;
import com.tencent.map.ama.offlinedata.download.OfflineDataManager;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.ama.storage.QStorageManager;
import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.ama.util.logupload.LogUploadManager;
import com.tencent.map.common.net.NetUtil;
import com.tencent.map.common.view.AutoCompleteTextViewPlus;
import com.tencent.map.common.view.ConfirmDialog;
import com.tencent.map.common.view.CustomerProgressDialog;
import com.tencent.map.common.view.TabGroup;
import com.tencent.map.location.LocationAPI;
import com.tencent.map.location.LocationObserver;
import com.tencent.qrom.map.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 离线地图
 * 两个主界面：管理界面 下载界面
 */
public class OfflineDataDownloadActivity extends BaseActivity implements TextWatcher, View.OnClickListener,
        View.OnTouchListener, OfflineDataManager.InitListener, OfflineDataManager.DownloadListener,
        OfflineDataManager.NetworkListener, OfflineDataManager.RefreshListener, TabGroup.OnCheckedChangeListener {
    /**
     * Intent extra keys read in handleLaunchIntent and collectCitiesFromIntent. This one carries a
     * string array list of item names, which getItemsByNames resolves to items before they are
     * queued.
     */
    private static final String CITY_NAMES = "city_names";
    /**
     * Boolean extra that decides whether an item with sub-city tasks is replaced by its sub
     * cities. collectCitiesFromIntent treats a missing extra as true, but the current-city branch
     * of handleLaunchIntent queues sub cities only when the extra is present and true.
     */
    private static final String DOWNLOAD_CITYS_BELONGTO_PROVINCE = "download_citys_belongto_province";
    /**
     * When true, items resolved from CITY_NAMES that report no new version are dropped before any
     * download starts.
     */
    private static final String ONLY_UPDATE = "only_update";
    /**
     * Names a city to queue together with its province item. Every outdated task is deleted before
     * the new tasks are started.
     */
    private static final String CURRENT_CITY_NAME = "current_city_name";
    /**
     * Only the presence of this extra is tested, never its value. It sends every outdated item to
     * downloadCities.
     */
    private static final String CURRENT_CITY_ZERO_UPDATE = "current_city_zero_update";

    /**
     * Created while the activity is being constructed, so posted runnables run on the thread that
     * built the activity. The callbacks below use it to touch views from that thread.
     */
    private Handler handler = new Handler();

    /**
     * One dialog is shared by startDownloads, startCityDownload and updateCity. Each call replaces
     * its listener before showing it, so only the most recently set action runs on confirm.
     */
    ConfirmDialog confirmDialog;
    /**
     * Shown by handleIntent while OfflineDataManager is still initializing. Its negative button
     * gets a CloseDialogClickListener.
     */
    CustomerProgressDialog progressDialog;

    // view
    private ImageView backButton;
    // 每个 list 的父面板，里面包含列表和周边按钮等
    private View managerView;
    /**
     * Panel holding the storage name, usage text, usage bar and change-location link.
     * onCheckedChanged shows it on the manager tab and hides it on the download tab.
     */
    private View storageView;

    // 主界面，第一次无数据的情况，显示 guide
    private ViewGroup guideView;

    // 管理和下载的选择按钮
    TabGroup tabGroup;
    /**
     * Shown and enabled by refreshUpdateButton. A click sends every downloaded item to
     * startDownloads.
     */
    private Button updateAllButton;

    private AutoCompleteTextViewPlus searchInput;
    /**
     * Clicks open the storage picker only when there is more than one storage and no item has
     * status 2.
     */
    private TextView changeLocationView;
    //存储相关视图
    private TextView storageNameView;
    private TextView storageProgressView;
    private ProgressBar storageProgressBar;

    // 下面是三个 list
    // 1. 在推荐城市列表
    private ListView recommendList;
    // 2. 管理已下载列表的 list
    private ExpandableListView managerList;
    // 3. 下载用的 list
    private ExpandableListView downloadList;

    // 三个 adapter
    ManagerListAdapter managerAdapter;
    OfflineDataAdapter downloadAdapter;
    RecommendAdapter recommendAdapter;

    // 管理用的城市 list
    List managerGroups;
    /**
     * Kept parallel to managerGroups: entry i holds the child list of group i. Every insert,
     * remove or move in one list must be mirrored in the other, or the adapter pairs children with
     * the wrong group.
     */
    List managerChildren;
    // 当前所在城市
    private OfflineDataItem currentCity;
    // 当前所在城市名
    private String currentCityName;
    // 所在城市所在的省级城市
    private String currentProvinceName;

    // 下载界面数据及适配器
    private List downloadGroups;
    /**
     * Parallel to downloadGroups in the same way. refreshDownloadList, ensureCurrentCityFirst and
     * searchCities always change both lists together.
     */
    private List downloadChildren;

    // 下载列表的触摸监听
    private View.OnTouchListener downloadListTouchListener;

    // 缓存供推荐的列表使用
    private List<OfflineDataItem> selectedCities;
    /**
     * Filled by refreshSelectedCities with the status-0 members of selectedCities.
     * recommendAdapter holds this same instance, so it must be cleared and refilled rather than
     * replaced.
     */
    private List<OfflineDataItem> recommendedCities; // 在推荐列表中展示的城市集合

    // 程序切换到管理标签时，不做统计
    boolean ignoreNextTabChange = false;

    //存储设备的数量
    private int storageCount;


    /**
     * The touch listener is built at construction, before any view exists. initNavigationViews
     * attaches it to the download list later.
     */
    public OfflineDataDownloadActivity() {
        downloadListTouchListener = new DownloadTouchListener(this);
    }

    /**
     * Plain explicit intent with no extras. Callers add CITY_NAMES, ONLY_UPDATE and the other keys
     * themselves.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, OfflineDataDownloadActivity.class);
    }

    /**
     * Inflates the title bar with the back button, the update-all button and the tab group, and
     * registers this activity as their listener. The manager tab is checked before the change
     * listener is attached.
     */
    @Override
    protected void initContentViews() {
        navBar = LayoutInflater.from(this).inflate(R.layout.offline_download_title_bar, null);
        backButton = (ImageView) navBar.findViewById(R.id.back);
        backButton.setOnClickListener(this);
        updateAllButton = (Button) navBar.findViewById(R.id.update_all);
        updateAllButton.setOnClickListener(this);
        tabGroup = (TabGroup) navBar.findViewById(R.id.radio_btn);
        // The initial check happens before the listener is attached, so it is never counted and
        // the flag stays clear.
        ignoreNextTabChange = false;
        tabGroup.check(R.id.manager_tv);
        tabGroup.setOnCheckedChangeListener(this);
    }

    /**
     * Inflates the body: the manager panel, the download list with the search box as its header,
     * the guide view with the recommendation list, and the storage panel. It also prepares the
     * shared mobile-network confirm dialog. The guide starts visible and both lists hidden until
     * onCheckedChanged chooses what to show.
     */
    @Override
    protected void initNavigationViews() {
        navShadow = LayoutInflater.from(this).inflate(R.layout.offline_download_home, null);
        managerView = navShadow.findViewById(R.id.manager);
        managerList = (ExpandableListView) managerView.findViewById(R.id.manager_list);

        downloadList = (ExpandableListView) navShadow.findViewById(R.id.download_list);
        View header = LayoutInflater.from(this).inflate(R.layout.search_inputbox, null);
        searchInput = (AutoCompleteTextViewPlus) header.findViewById(R.id.input);
        searchInput.addTextChangedListener(this);
        searchInput.setOnTouchListener(this);
        // The header is added before setupLists sets the adapter. Older Android versions of
        // ListView reject a header added after an adapter is set.
        downloadList.addHeaderView(header);

        guideView = (ViewGroup) navShadow.findViewById(R.id.guide);
        recommendList = (ListView) guideView.findViewById(R.id.recommend_list);

        progressDialog = new CustomerProgressDialog(this);

        downloadList.setOnTouchListener(downloadListTouchListener);

        //存储视图
        storageView = navShadow.findViewById(R.id.storage);
        storageNameView = (TextView) storageView.findViewById(R.id.storage_name);
        storageProgressView = (TextView) storageView.findViewById(R.id.storage_progress_tv);
        storageProgressBar = (ProgressBar) storageView.findViewById(R.id.storage_progress);
        changeLocationView = (TextView) storageView.findViewById(R.id.change_location);

        confirmDialog = new ConfirmDialog(this);
        confirmDialog.setMsg(R.string.offline_network_check_msg);
        confirmDialog.hideTitleView();
        confirmDialog.setPositiveButton(R.string.offline_network_check_sure);
        confirmDialog.setNegativeButton(R.string.offline_network_check_cancel);

        guideView.setVisibility(View.VISIBLE);
        managerView.setVisibility(View.GONE);
        downloadList.setVisibility(View.GONE);
    }

    @Override
    protected void handleIntent(Intent intent) {
        // The city name comes from the latest location fix and may be null. Lists and adapters are
        // created before the initialization state is checked, so the adapters always have backing
        // lists.
        currentCityName = getCurrentCityName();
        setupLists();
        // init first
        if (!OfflineDataManager.getInstance().isInitFinished()) {
            OfflineDataManager.getInstance().addInitListener(this);
            // The second check skips the progress dialog when initialization completed while the
            // listener was being registered.
            if (!OfflineDataManager.getInstance().isInitFinished()) {
                progressDialog.show();
                progressDialog.getNegativeButton().setOnClickListener(new CloseDialogClickListener(this));
            }
        } else {
            // Resolves currentCity and currentProvinceName before the launch extras are handled.
            loadCurrentCity();
            handleLaunchIntent();
        }
    }

    /**
     * 加载当前城市数据
     */
    final void loadCurrentCity() {
        // Looks up the name with type 1. The province name is taken only when the item content is
        // CityData. If the name is empty or nothing is found, both fields keep their previous
        // values.
        if (!StringUtil.isEmpty(currentCityName)) {
            currentCity = OfflineDataManager.getInstance().findItemByName(currentCityName, 1);
            if (currentCity != null) {
                if (currentCity.content instanceof CityData) {
                    currentProvinceName = ((CityData) (currentCity.content)).provinceName;
                }
            }
        }
    }

    /**
     * 根据启动 Intent 处理下载请求
     */
    final void handleLaunchIntent() {
        // Branches in priority order: the zero-update extra, then the current-city extra, then any
        // outdated items (which bring up a prompt), then a storage-status prompt.
        // collectCitiesFromIntent runs after whichever branch was taken, so CITY_NAMES is honoured
        // in every case.
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(CURRENT_CITY_ZERO_UPDATE)) {
            List<OfflineDataItem> items = OfflineDataManager.getInstance().getOutdatedItems();
            downloadCities(items);
        } else if (intent != null && intent.hasExtra(CURRENT_CITY_NAME)) {
            // 下载当前城市及所在省,包含子区域的处理
            List<OfflineDataItem> outdateItems = OfflineDataManager.getInstance().getOutdatedItems();
            // Every outdated task is deleted with the true flag before the current city's tasks
            // are queued.
            if (outdateItems != null && outdateItems.size() > 0) {
                for (OfflineDataItem outdateItem : outdateItems) {
                    OfflineDataManager.getInstance().deleteTask(outdateItem, true);
                }
            }

            String cityName = intent.getStringExtra(CURRENT_CITY_NAME);
            if (cityName != null && cityName.length() > 0) {
                OfflineDataItem currentItem = OfflineDataManager.getInstance().findItemByName(cityName, 1);
                if (currentItem != null) {

                    // The cast assumes that an item found with type 1 always holds CityData.
                    CityData cityData = (CityData) currentItem.content;
                    // 置入下载队列
                    OfflineDataItem provinceItem = OfflineDataManager.getInstance().findItemByName(cityData.provinceName, 3);
                    // True only when a network is available and it is WiFi. It is passed to each
                    // startTask call below.
                    boolean wifi = NetUtil.isNetAvailable() && NetUtil.isWifi() ? true : false;
                    if (isDownloadable(provinceItem)) {
                        OfflineDataManager.getInstance().startTask(provinceItem, wifi);
                    }
                    // A city with sub-city tasks is never queued itself. Its sub cities, looked up
                    // with the city's own name as the province, are queued only if the
                    // belongs-to-province extra is present and true.
                    if (OfflineCityManager.hasSubCitiesTask(currentItem)) {
                        if (intent != null && intent.hasExtra(DOWNLOAD_CITYS_BELONGTO_PROVINCE)
                                && intent.getBooleanExtra(DOWNLOAD_CITYS_BELONGTO_PROVINCE, true)) {
                            cityData = (CityData) (currentItem.content);
                            List<OfflineDataItem> subItems = OfflineDataManager.getInstance().getCitiesByProvince(cityData.name);
                            for (OfflineDataItem subItem : subItems) {
                                if (isDownloadable(subItem)) {
                                    OfflineDataManager.getInstance().startTask(subItem, wifi);
                                }
                            }
                        }
                    } else {
                        if (isDownloadable(currentItem)) {
                            OfflineDataManager.getInstance().startTask(currentItem, wifi);
                        }
                    }
                }
            }
        } else if (OfflineDataManager.getInstance().getOutdatedItems().size() > 0) {
            // 存在新版本，带提示的下载
            showZeroUpdateDialog(true);
        } else {
            if (!OfflineDataManager.noSpaceDialogShown) {
                int storageStatus = OfflineDataManager.getStorageStatus();
                switch (storageStatus) {
                    // Storage status 1 offers the change-location dialog and status 2 shows the
                    // manager's no-space dialog. Any other value shows nothing. The whole block is
                    // skipped once noSpaceDialogShown is set.
                    case 1:
                        showChangeLocationDialog();
                        break;
                    case 2:
                        OfflineDataManager.showNoSpaceDialog(this);
                        break;
                }
            }
        }
        // Runs after every branch above, including the one that only showed a dialog.
        collectCitiesFromIntent(intent);
    }

    /**
     * Turns CITY_NAMES into items, expands items with sub-city tasks into their sub cities (or
     * drops them when the belongs-to-province extra is false), applies ONLY_UPDATE, keeps only
     * downloadable items and hands the rest to startDownloads. Example: names [A] where A has sub
     * cities B and C. With the default extras this gives [B, C]. With ONLY_UPDATE and only C
     * having a new version, it gives [C].
     */
    private void collectCitiesFromIntent(Intent intent) {
        // 处理一般情况的下载请求
        List<OfflineDataItem> findItems = new ArrayList<OfflineDataItem>();
        if (intent != null && intent.hasExtra(CITY_NAMES)) {
            ArrayList<String> names = intent.getStringArrayListExtra(CITY_NAMES);
            findItems.addAll(OfflineDataManager.getInstance().getItemsByNames(names));
        }
        // 有子区域的 item，是否下载其子区域
        boolean belongto = true;
        if (intent != null) {
            if (intent.hasExtra(DOWNLOAD_CITYS_BELONGTO_PROVINCE)) {
                belongto = intent.getBooleanExtra(DOWNLOAD_CITYS_BELONGTO_PROVINCE, true);
            }
        }

        List<OfflineDataItem> realItems = new ArrayList<OfflineDataItem>();
        for (OfflineDataItem item : findItems) {
            if (OfflineCityManager.hasSubCitiesTask(item)) {
                if (belongto) {
                    CityData cityData = (CityData) item.content;
                    List<String> subCityNames = OfflineDataManager.getInstance().getCityNamesByProvince(cityData.name);
                    List<OfflineDataItem> subItems = OfflineDataManager.getInstance().getItemsByNames(subCityNames);
                    realItems.addAll(subItems);
                }
            } else {
                realItems.add(item);
            }
        }
        // 处理 update only 的补充请求
        boolean onlyUpdate = false;
        if (intent != null) {
            if (intent.hasExtra(ONLY_UPDATE)) {
                onlyUpdate = intent.getBooleanExtra(ONLY_UPDATE, false);
            }
        }
        if (onlyUpdate) {
            // The index steps back after each removal so the element that shifted into slot i is
            // not skipped. Example: [A, B], neither with a new version: A is removed at 0, i drops
            // to -1 and then returns to 0, so B is checked next.
            for (int i = 0; i < realItems.size(); i++) {
                OfflineDataItem item = realItems.get(i);
                if (!item.getHasNewVersion()) {
                    realItems.remove(item);
                    i--;
                }
            }
        }

        // 只开始可下载的任务
        List<OfflineDataItem> tempItems = new ArrayList<OfflineDataItem>();
        for (OfflineDataItem item : realItems) {
            if (isDownloadable(item)) {
                tempItems.add(item);
            }
        }
        startDownloads(tempItems);
    }

    /**
     * Null gives false and status 2 gives false. Status 5 is downloadable only when a new version
     * exists. Every other status, including negative ones, gives true.
     */
    private boolean isDownloadable(OfflineDataItem item) {
        boolean downloadable = false;
        if (item != null) {
            int itemStatus = item.getStatus();
            if (itemStatus != 2) {
                if (itemStatus == 5) {
                    downloadable = item.getHasNewVersion();
                } else {
                    downloadable = true;
                }
            }
        }
        return downloadable;
    }

    /**
     * Deletes each item's task synchronously on the calling thread, then starts
     * NetworkDownloadRunnable on a new thread. Returns false only if an exception was thrown
     * during deletion or while starting the thread.
     */
    private boolean downloadCities(List<OfflineDataItem> items) {
        boolean result = false;
        try {
            for (OfflineDataItem item : items) {
                OfflineDataManager.getInstance().deleteTask(item, true);
            }
            NetworkDownloadRunnable networkDownloadRunnable = new NetworkDownloadRunnable(this, items);
            new Thread(networkDownloadRunnable).start();
            result = true;
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Builds a fresh dialog on each call instead of reusing the shared confirmDialog. The
     * startDownload flag is handed to ConfirmDownloadClickListener on the positive button.
     */
    private void showZeroUpdateDialog(boolean startDownload) {
        ConfirmDialog confirmDialog = new ConfirmDialog(OfflineDataDownloadActivity.this);
        confirmDialog.setTitle(getString(R.string.offline_data_update_zero_title));
        confirmDialog.setMsg(getString(R.string.offline_data_update_zero_msg));

        confirmDialog.setPositiveButton(R.string.update_immediately);
        confirmDialog.setNegativeButton(R.string.close);
        confirmDialog.getPositiveButton().setOnClickListener(new ConfirmDownloadClickListener(this, startDownload, confirmDialog));
        confirmDialog.getNegativeButton().setOnClickListener(new DownloadExitDialogListener(this, confirmDialog));
        confirmDialog.setOnCancelListener(new DownloadCancelListener(this));
        confirmDialog.show();
    }

    private void showChangeLocationDialog() {
        // The static flag is set before the dialog is shown, which stops handleLaunchIntent from
        // raising this prompt again while the flag stays set.
        OfflineDataManager.noSpaceDialogShown = true;
        ConfirmDialog confirmDialog = new ConfirmDialog(OfflineDataDownloadActivity.this);
        confirmDialog.hideTitleView();
        confirmDialog.setMsg(getString(R.string.offline_no_space_changesd_tips));
        confirmDialog.setNegativeButton(R.string.offline_change_location);
        confirmDialog.setPositiveButton(R.string.cancel);
        // The negative button carries the change-location label and opens storage selection. The
        // positive button carries the cancel label and only dismisses.
        confirmDialog.getNegativeButton().setOnClickListener(new DownloadSdcardClickListener(this, confirmDialog));
        confirmDialog.getPositiveButton().setOnClickListener(new DownloadDialogDismissListener(this, confirmDialog));
        confirmDialog.setOnCancelListener(new DownloadDialogCancelListener(this));
        confirmDialog.show();
    }

    /**
     * Creates fresh lists and binds each adapter to these exact instances. Every later refresh
     * clears and refills them in place so the adapters see the change. The manager list is then
     * filled once and the selected flag of every manager group is cleared.
     */
    private void setupLists() {
        downloadGroups = new ArrayList();
        downloadChildren = new ArrayList();

        managerGroups = new ArrayList();
        managerChildren = new ArrayList();
        recommendedCities = new ArrayList();

        managerAdapter = new ManagerListAdapter(this, 1, managerList, managerGroups, managerChildren);
        downloadAdapter = new OfflineDataAdapter(this, 2, downloadList, downloadGroups, downloadChildren);
        recommendAdapter = new RecommendAdapter(this, recommendedCities);
        managerList.setAdapter(managerAdapter);
        downloadList.setAdapter(downloadAdapter);
        recommendList.setAdapter(recommendAdapter);

        changeLocationView.setOnClickListener(this);

        // cache
        selectedCities = new ArrayList();

        refreshManagerList();
        for (Object item : managerGroups) {
            ((OfflineDataItem) item).selected = false;
        }

    }

    /**
     * 刷新界面状态
     */
    final void refreshView() {
        // Only the update-all button depends on the tab state, so refreshing the view comes down
        // to that button.
        refreshUpdateButton();
    }

    /**
     * 刷新 updateAll 按钮
     */
    private void refreshUpdateButton() {
        //下载tab下隐藏
        if (tabGroup.getCheckedTabId() == R.id.download_tv) {
            // On the manager tab the button is shown only when downloaded items exist, and enabled
            // if any of them has a status other than 1 or 2. Example: statuses [2, 1] leave it
            // disabled, while [2, 5] enable it.
            updateAllButton.setVisibility(View.GONE);
        } else {
            List<OfflineDataItem> downloadedItems = OfflineDataManager.getInstance().getDownloadedItems();
            if (downloadedItems != null && downloadedItems.size() > 0) {
                updateAllButton.setVisibility(View.VISIBLE);

                boolean enabled = false;
                // 只要存在任何一项状态不是 1 或 2，就可以点击
                for (OfflineDataItem item : downloadedItems) {
                    if (item.getStatus() != 2 && item.getStatus() != 1) {
                        enabled = true;
                        break;
                    }
                }
                updateAllButton.setEnabled(enabled);
            } else {
                updateAllButton.setVisibility(View.GONE);
            }
        }
    }

    final void hideSoftKeyboard() {
        // Focus is cleared before the window token is used to hide the keyboard, so the field does
        // not keep a cursor on a hidden list.
        searchInput.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void showSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 更新存储信息
     */
    final void refreshStorageInfo() {
        // storageCount keeps its previous value when the manager returns no list, and onClick
        // relies on that count.
        List<String> storageList = QStorageManager.getInstance().getAllStorageList();
        if (null != storageList) {
            storageCount = storageList.size();
        }

        String curRootPath = QStorageManager.getInstance().getCurRootPath();
        String storageName = "";
        // A removable storage is labelled with its 1-based position among removable paths; for
        // example, the second removable path gets the sdcard label plus "2". If the current root
        // is removable but not in the list, the name stays empty.
        if (QStorageManager.getInstance().isRemoveable(curRootPath)) {
            List<String> removableStorages = getRemovableStorages(storageList);
            for (int i = 0; i < removableStorages.size(); i++) {
                String path = removableStorages.get(i);
                if (curRootPath.equals(path)) {
                    storageName = getString(R.string.offline_storage_sdcard) + (i + 1);
                    break;
                }
            }
        } else {
            storageName = getString(R.string.offline_storage_phone);
        }

        long availSize = QStorageManager.getInstance().getAvailStorage(curRootPath);
        long totalSize = QStorageManager.getInstance().getTotalStorge(curRootPath);
        String availSizeStr = SizeFormatter.format(availSize);
        String totalSizeStr = SizeFormatter.format(totalSize);
        // Used percentage from used over total space: total 1000 and available 250 give 750 × 100
        // / 1000 = 75. A total of zero gives 0 instead of dividing.
        int storageProgress = (int) (totalSize > 0 ? (totalSize - availSize) * 100 / totalSize : 0);
        String storageProgressStr = String.format(getString(R.string.offline_storage_progress_info), availSizeStr,
                totalSizeStr);

        storageNameView.setText(storageName);
        storageProgressView.setText(storageProgressStr);
        storageProgressBar.setProgress(storageProgress);
    }

    /**
     * Keeps the order of the input list. A null list gives an empty list, so the caller's loop
     * runs zero times.
     */
    private List<String> getRemovableStorages(List<String> storageList) {
        List<String> removableStorages = new ArrayList<String>();
        if (storageList == null) {
            return removableStorages;
        }
        for (String path : storageList) {
            if (QStorageManager.getInstance().isRemoveable(path)) {
                removableStorages.add(path);
            }
        }
        return removableStorages;
    }

    /**
     * 刷新用户所在城市，以及省份，如果存在的话
     */
    final void refreshSelectedCities() {
        // Rebuilds selectedCities in order: the item with code "china", the current city found by
        // name, then that city's province found with type 3. Any of these is left out when its
        // lookup returns null.
        selectedCities.clear();
        OfflineDataItem world = OfflineDataManager.getInstance().getItemByCode("china");
        if (world != null) {
            selectedCities.add(world);
        }

        if (currentCityName != null && !currentCityName.equals("")) {
            OfflineDataItem curItem = OfflineDataManager.getInstance().getItemByName(currentCityName);
            if (curItem != null) {
                selectedCities.add(curItem);
                CityData data = (CityData) curItem.content;
                OfflineDataItem provItem = OfflineDataManager.getInstance().findItemByName(data.provinceName, 3);
                if (provItem != null) {
                    selectedCities.add(provItem);
                }
            }
        }
        // 只有状态为 0 的才显示出来供下载
        recommendedCities.clear();
        // Only status-0 members become recommendations, in the same order. An item already started
        // or installed therefore drops out of the guide list.
        for (OfflineDataItem item : selectedCities) {
            if (item.getStatus() == 0) {
                recommendedCities.add(item);
            }
        }
    }

    public boolean isCurrentProvinceCity(OfflineDataItem item) {
        boolean result = false;
        // Returns false whenever no current city is known. Otherwise true only for a type 1 item
        // whose name equals currentCityName.
        if (StringUtil.isEmpty(currentCityName)) {
            return result;
        }
        if (item.type == 1) {
            CityData data = (CityData) item.content;
            result = OfflineDataManager.getInstance().isEqualNonEmpty(currentCityName, data.name);
        }
        return result;
    }

    public boolean isSavedProvinceCity(OfflineDataItem item) {
        boolean result = false;
        // Also requires a known current city name. It then matches a type 3 item against
        // currentProvinceName, which loadCurrentCity sets.
        if (StringUtil.isEmpty(currentCityName)) {
            return result;
        }
        if (item.type == 3) {
            CityData data = (CityData) item.content;
            result = OfflineDataManager.getInstance().isEqualNonEmpty(currentProvinceName, data.name);
        }
        return result;
    }

    public boolean isSelectedItem(OfflineDataItem item) {
        // The pinyin test also marks any item with pinyin "china" as selected, even when the code
        // lookup in refreshSelectedCities found nothing.
        return selectedCities.contains(item) || (item.pinyin != null && item.pinyin.equals("china"));
    }

    /**
     * 刷新下载界面主列表
     */
    final void refreshDownloadList() {
        // Groups come from fillProvinces and each group's children from getRelatedItems. A type 1
        // group with more than two related items gets a type 10000 header at index 0 that shows
        // children.size() - 1 and the summed size of its type 1 children. Example: four related
        // items give a header reading 3. sortProvinceFirst then runs after the header was
        // inserted.
        downloadGroups.clear();
        OfflineDataManager.getInstance().fillProvinces(downloadGroups);

        // 把有子区域的城市，加一个虚拟标志
        downloadChildren.clear();
        for (OfflineDataItem item : (List<OfflineDataItem>) downloadGroups) {
            List<OfflineDataItem> children = OfflineDataManager.getInstance().getRelatedItems(item);

            if (item.type == 1) {
                if (children.size() > 2) {// 如果超过 2 个，加标志，
                    long size = sumCitySize(children);
                    OfflineDataItem nItem = new OfflineDataItem();
                    nItem.type = 10000;// 分层标记
                    String header = String.format(getString(R.string.offline_virtual_province), children.size() - 1);
                    nItem.content = new OfflineDataAdapter.CityHeader(header, SizeFormatter.format(size));
                    children.add(0, nItem);
                }
            }
            sortProvinceFirst(children);
            downloadChildren.add(children);
        }
        ensureCurrentCityFirst();
    }

    /**
     * Moves the first type 3 item to index 1, so it follows a header when there is one: [H, A, P,
     * B] becomes [H, P, A, B]. A type 3 item already at index 0 ends up at index 1, and lists of
     * size 0 or 1 are left alone.
     */
    private void sortProvinceFirst(List<OfflineDataItem> children) {
        if (children.size() > 1) {
            for (int i = 0; i < children.size(); i++) {
                OfflineDataItem item = children.get(i);
                if (item.type == 3) {
                    children.add(1, children.remove(i));
                    return;
                }
            }
        }

    }

    /**
     * The first pass moves a top-level type 1 group matching the current city, and only if it is a
     * leaf city, to the front together with its children. Otherwise the second pass looks for the
     * city and its type 3 province inside one child list. It inserts both at the front as new
     * groups with empty children and leaves the originals where they are.
     */
    private void ensureCurrentCityFirst() {
        // 把当前所在城市移到最前
        for (int i = 0; i < downloadGroups.size(); i++) {
            OfflineDataItem item = (OfflineDataItem) downloadGroups.get(i);
            if (item.type == 1) {
                CityData data = (CityData) item.content;
                if (OfflineDataManager.getInstance().isEqualNonEmpty(data.name, currentCityName)
                        && OfflineCityManager.isLeafCity(data)) {
                    downloadGroups.remove(i);
                    downloadGroups.add(0, item);

                    List children = (List) downloadChildren.remove(i);
                    downloadChildren.add(0, children);
                    return;
                }
            }
        }

        // 在子列表中查找当前城市及其省份，置顶显示
        for (int i = 0; i < downloadChildren.size(); i++) {
            List<OfflineDataItem> children = (List<OfflineDataItem>) downloadChildren.get(i);
            OfflineDataItem findItem = findCityInList(currentCityName, 1, children);
            OfflineDataItem findProvince = null;
            if (findItem != null && findItem.content instanceof CityData) {
                CityData data = (CityData) (findItem.content);
                String provinceName = data.provinceName;

                findProvince = findCityInList(provinceName, 3, children);
            }
            if (findItem != null && findProvince != null) {
                downloadGroups.add(0, findItem);
                ArrayList emp = new ArrayList();
                downloadChildren.add(0, emp);

                downloadGroups.add(1, findProvince);
                emp = new ArrayList();
                downloadChildren.add(1, emp);
                break;
            }
        }
    }

    /**
     * Returns the first item of the given type whose CityData name matches, or null. The cast
     * assumes every item of that type holds CityData.
     */
    private OfflineDataItem findCityInList(String targetCity, int type, List<OfflineDataItem> children) {
        for (int j = 0; j < children.size(); j++) {
            OfflineDataItem subItem = children.get(j);
            if (subItem.type == type) {
                CityData data = (CityData) (subItem.content);
                if (OfflineDataManager.getInstance().isEqualNonEmpty(data.name, targetCity)) {
                    return subItem;
                }
            }
        }
        return null;
    }

    /**
     * 刷新管理界面主列表
     */
    final void refreshManagerList() {
        // Installed items split into those with status 5 and no new version, and all the rest. The
        // rest are sorted and become top-level groups with empty children. The first set is nested
        // under its province through provinceName, except under the "china" province, which
        // appears alone only when it is itself status 5 with no new version.
        List<OfflineDataItem> installed = OfflineDataManager.getInstance().getInstalledItems();

        List<OfflineDataItem> installedItems = new ArrayList<OfflineDataItem>();
        List<OfflineDataItem> noUpdateInstallItems = new ArrayList<OfflineDataItem>();
        for (OfflineDataItem item : installed) {
            if ((item.getStatus() == 5) && !item.getHasNewVersion()) {
                noUpdateInstallItems.add(item);
            } else {
                installedItems.add(item);
            }
        }

        sortCities(installedItems);

        // 刷新管理主列表
        managerGroups.clear();
        managerChildren.clear();
        for (OfflineDataItem item : installedItems) {
            managerGroups.add(item);
            managerChildren.add(new ArrayList());
        }

        List<OfflineDataItem> provinces = OfflineDataManager.getInstance().getProvinces();
        List<List<OfflineDataItem>> subCities = new ArrayList<List<OfflineDataItem>>();
        for (OfflineDataItem provinceItem : provinces) {
            CityData cityData = (CityData) provinceItem.content;
            List<OfflineDataItem> children = new ArrayList<OfflineDataItem>();
            // The "china" province never collects children, so the loop below adds it only through
            // its own status test.
            if (!cityData.pinyin.equals("china")) {
                for (OfflineDataItem updateItem : noUpdateInstallItems) {
                    CityData sub = (CityData) updateItem.content;
                    if (cityData.name.equals(sub.provinceName)) {
                        children.add(updateItem);
                    }
                }
            }
            subCities.add(children);
        }

        for (int i = 0; i < provinces.size(); i++) {
            OfflineDataItem item = provinces.get(i);
            if (subCities.get(i).size() > 0) {
                managerGroups.add(item);
                managerChildren.add(subCities.get(i));
            } else if (provinces.get(i).pinyin.equals("china")) {
                if ((provinces.get(i).getStatus() == 5) && !provinces.get(i).getHasNewVersion()) {
                    managerGroups.add(provinces.get(i));
                    managerChildren.add(new ArrayList());
                }
            }
        }

        // 把当前所在城市置到最前面
        boolean found = false;
        for (int i = 0; i < managerGroups.size(); i++) {
            OfflineDataItem item = (OfflineDataItem) managerGroups.get(i);
            // Compared by identity, so currentCity must be the same instance the manager returns
            // from getInstalledItems. An equal but separate object would not be moved.
            if (item == currentCity) {
                item = (OfflineDataItem) managerGroups.remove(i);
                List subs = (List) managerChildren.remove(i);

                managerGroups.add(0, item);
                managerChildren.add(0, subs);

                found = true;
                break;
            }
        }

        if (!found) {
            int subCityPosition = -1;
            int subParentPosition = -1;
            // If several child lists hold currentCity, the last match wins. Example: groups [Y, P]
            // with children [[], [X]] and currentCity X: X is removed, P is left empty and
            // removed, and the result is [X, Y].
            for (int i = 0; i < managerChildren.size(); i++) {
                List<OfflineDataItem> subItems = (List<OfflineDataItem>) managerChildren.get(i);

                for (int j = 0; j < subItems.size(); j++) {
                    OfflineDataItem ltem = subItems.get(j);
                    if (ltem == currentCity) {
                        subCityPosition = j;
                        subParentPosition = i;
                    }
                }
            }
            if (subParentPosition != -1 && subCityPosition != -1) {
                OfflineDataItem ltem = (OfflineDataItem) ((List) managerChildren.get(subParentPosition)).remove(subCityPosition);
                if (((List) managerChildren.get(subParentPosition)).size() == 0) {
                    managerGroups.remove(subParentPosition);
                    managerChildren.remove(subParentPosition);
                }
                managerGroups.add(0, ltem);
                managerChildren.add(0, new ArrayList());
            }
        }
    }

    private void sortCities(List<OfflineDataItem> installedItems) {
        // Requests the legacy merge sort for Collections.sort. The sort then runs while holding
        // the shared OfflineDataManager.sLock.
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        synchronized (OfflineDataManager.sLock) {
            Collections.sort(installedItems, new DownloadItemComparator(this));
        }
    }

    // 状态在排序中的优先级，未列出的状态返回 -1
    int mapStatusToIndex(int status) {
        // The index in this array is the result: status 2 gives 0, status 3 gives 1 and status 5
        // gives 4. Any status not listed, such as 0, gives -1.
        int[] sortStatus = new int[] { 2, 3, 1, 6, 5 };
        for (int i = 0; i < sortStatus.length; i++) {
            if (sortStatus[i] == status) {
                return i;
            }
        }
        return -1;
    }

    private long sumCitySize(List<OfflineDataItem> cities) {
        // Only type 1 items add to the total, so type 3 items and the type 10000 header never
        // count toward the size shown in the header.
        long result = 0;
        for (OfflineDataItem item : cities) {
            if (item.type == 1) {
                result += item.targetSize;
            }
        }
        return result;
    }

    @Override
    public void onInitFinish(boolean secess) {
        // Hands the success flag to DownloadRefreshRunnable through the handler instead of
        // touching views in the callback.
        handler.post(new DownloadRefreshRunnable(this, secess));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listeners are registered on every resume and removed in onPause, so no callback arrives
        // while the activity is paused.
        OfflineDataManager.getInstance().setNetworkListener(this);
        OfflineDataManager.getInstance().addDownloadListener(this);
        OfflineDataManager.getInstance().addRefreshListener(this);
        OfflineDataManager.getInstance().addInitListener(this);
        refreshStorageInfo();

        if (OfflineDataManager.getInstance().isInitFinished()) {
            // Reruns the current search text only when the download tab is checked. Otherwise an
            // empty search is posted.
            postSearch(tabGroup.getCheckedTabId() == R.id.download_tv && searchInput != null ? searchInput.getText().toString() : "");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        OfflineDataManager.getInstance().clearNetworkListener(this);
        OfflineDataManager.getInstance().removeDownloadListener(this);
        OfflineDataManager.getInstance().removeRefreshListener(this);
        OfflineDataManager.getInstance().removeInitListener(this);
    }


    // ------------------------ 网络相关 --------------------------
    public void startDownloads(final List<OfflineDataItem> items) {
        // A null or empty list returns silently. Otherwise the free-space check runs first and
        // shows its own toast. No network shows a toast, a mobile connection with refreshEnabled
        // goes through the shared confirm dialog, and anything else runs DeleteSelectedRunnable on
        // a new thread.
        if (items == null || items.size() == 0) {
            return;
        }

        if (!hasEnoughSpace()) {
            return;
        }

        Runnable runnable = null;
        final NetworkInfo info = NetUtil.getNetworkInfo();
        if (info == null) {
            Toast.makeText(this, R.string.offline_no_network, Toast.LENGTH_SHORT).show();
        } else {
            if (OfflineDataManager.getInstance().refreshEnabled && info.getType() != ConnectivityManager.TYPE_WIFI) {
                confirmDialog.setListener(new DeleteAllConfirmListener(this, items));
                confirmDialog.show();
            } else {
                runnable = new DeleteSelectedRunnable(this, items);
                new Thread(runnable).start();
            }
        }
    }

    public void startCityDownload(OfflineDataItem item) {
        if (!hasEnoughSpace()) {
            return;
        }
        // The event is recorded after the space check but before the network check, so attempts
        // made without a network are counted too.
        UserActionStat.statSimpleEvent("per_om_dl_s");
        final NetworkInfo info = NetUtil.getNetworkInfo();
        if (info == null) {
            Toast.makeText(this, R.string.offline_no_network, Toast.LENGTH_SHORT).show();
        } else {
            if (OfflineDataManager.getInstance().refreshEnabled && info.getType() != ConnectivityManager.TYPE_WIFI) {
                confirmDialog.setListener(new DeleteItemConfirmListener(this, item));
                confirmDialog.show();
            } else {
                // Progress is reset to zero when starting without confirmation. The confirmed path
                // goes through DeleteItemConfirmListener.
                item.curSize = 0;
                OfflineDataManager.getInstance().startDownload(item);
            }
        }
    }

    public void pauseCityDownload(OfflineDataItem item) {
        UserActionStat.statSimpleEvent("per_om_dl_p");
        // Records the pause event and passes the item straight to the manager, with no space or
        // network check.
        OfflineDataManager.getInstance().pauseTask(item);
    }

    public void updateCity(OfflineDataItem item) {
        if (!hasEnoughSpace()) {
            return;
        }
        // Same gates as startCityDownload, but it resumes the existing task instead of starting a
        // new download.
        UserActionStat.statSimpleEvent("per_om_dl_s");
        final NetworkInfo info = NetUtil.getNetworkInfo();
        if (info == null) {
            Toast.makeText(this, R.string.offline_no_network, Toast.LENGTH_SHORT).show();
        } else {
            if (OfflineDataManager.getInstance().refreshEnabled && info.getType() != ConnectivityManager.TYPE_WIFI) {
                confirmDialog.setListener(new RemoveItemConfirmListener(this, item));
                confirmDialog.show();
            } else {
                OfflineDataManager.getInstance().resumeTask(item);
            }
        }
    }

    // ------------------------搜索相关 -------------------------

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Text that is empty after trimming restores the full province list. Anything else goes to
        // searchCities.
        String name = s.toString().trim();
        if (StringUtil.isEmpty(name)) {
            refreshDownloadList();
            downloadAdapter.notifyDataSetChanged();
        } else {
            searchCities(name);
        }
    }

    void searchCities(String name) {
        // The query is lowercased and all whitespace is removed, so " Bei Jing " is searched as
        // "beijing".
        name = name.toLowerCase();
        name = name.replaceAll("\\s*", "");
        List<OfflineDataItem> cities = OfflineDataManager.getInstance().search(name);

        List<List<OfflineDataItem>> subCities = new ArrayList<List<OfflineDataItem>>();
        for (OfflineDataItem item : cities) {
            List<OfflineDataItem> children = OfflineDataManager.getInstance().getRelatedItems(item);

            if (item.type == 1) {
                if (children.size() > 2) {// 如果超过 2 个，加标志，
                    long size = sumCitySize(children);
                    OfflineDataItem nItem = new OfflineDataItem();
                    nItem.type = 10000;// 分层标记
                    // Unlike refreshDownloadList, the size is wrapped in its own format string
                    // before it goes into the header.
                    String header = getString(R.string.offline_virtual_province);
                    String size2 = getString(R.string.offline_virtual_province_size);
                    header = String.format(header, children.size() - 1);
                    size2 = String.format(size2, SizeFormatter.format(size));
                    nItem.content = new OfflineDataAdapter.CityHeader(header, size2);
                    children.add(0, nItem);
                }
            }
            sortProvinceFirst(children);
            subCities.add(children);
        }
        // Each leaf type 1 city is inserted again right after itself with an empty child list, and
        // i++ steps over the copy. Example: [A(leaf), B] becomes [A, A, B] with children
        // [childrenA, [], childrenB].
        for (int i = 0; i < cities.size(); i++) {
            OfflineDataItem item = cities.get(i);
            if (item.type == 1) {
                CityData cityData = (CityData) item.content;
                if (OfflineCityManager.isLeafCity(cityData)) {
                    cities.add(i + 1, item);
                    subCities.add(i + 1, new ArrayList());
                    i++;
                }
            }
        }

        downloadGroups.clear();
        downloadChildren.clear();
        downloadGroups.addAll(cities);
        downloadChildren.addAll(subCities);
        downloadAdapter.notifyDataSetChanged();
    }

    // ----------------------- 控件监听 --------------------------

    @Override
    public void onCheckedChanged(TabGroup group, int checkedId) {
        // Runs on every tab change, so the update-all button follows the newly checked tab.
        refreshView();
        if (checkedId == R.id.manager_tv) {
            // The flag is consumed by the first manager-tab change after switchToManagerTab sets
            // it, so that programmatic switch records no statistic.
            if (ignoreNextTabChange) {
                ignoreNextTabChange = false;
            } else {
                UserActionStat.statSimpleEvent("per_om_dl_m");
            }
            hideSoftKeyboard();
            // The manager panel is shown only when installed items exist. Otherwise the guide and
            // recommendation list come back. The storage panel shows in both cases.
            if (OfflineDataManager.getInstance().getInstalledItems().size() > 0) {
                guideView.setVisibility(View.GONE);
                managerView.setVisibility(View.VISIBLE);
                refreshManagerList();
                managerAdapter.notifyDataSetChanged();
                downloadList.setVisibility(View.GONE);
            } else {
                guideView.setVisibility(View.VISIBLE);
                managerView.setVisibility(View.GONE);
                downloadList.setVisibility(View.GONE);
            }
            storageView.setVisibility(View.VISIBLE);
        } else if (checkedId == R.id.download_tv) {
            UserActionStat.statSimpleEvent("per_om_c");
            guideView.setVisibility(View.GONE);
            managerView.setVisibility(View.GONE);
            downloadList.setVisibility(View.VISIBLE);
            storageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            UserActionStat.statSimpleEvent("per_om_me");
            exitToPrevious();
        } else if (v == updateAllButton) {
            startDownloads(OfflineDataManager.getInstance().getDownloadedItems());
        } else if (v == changeLocationView) {
            // The decision below uses storageCount from the last refreshStorageInfo, not from this
            // checkStorageList call. Any item with status 2 blocks the switch with a toast.
            QStorageManager.getInstance().checkStorageList();
            if (storageCount <= 1) {
                Toast.makeText(this, getString(R.string.offline_one_sdcard_toast), Toast.LENGTH_SHORT).show();
            } else {
                List<OfflineDataItem> downloadList = OfflineDataManager.getInstance().getItemsByStatus(2);
                if (downloadList != null && downloadList.size() > 0) {
                    Toast.makeText(this, getString(R.string.offline_change_location_toast), Toast.LENGTH_SHORT).show();
                } else {
                    MultiSdcardActivity.launch(this);
                }
            }
        }
    }

    private void exitToPrevious() {
        // The activity finishes first. backIntent, when present, is restarted with
        // FLAG_ACTIVITY_SINGLE_TOP, which reuses that activity if it is already on top.
        finish();
        if (backIntent != null) {
            backIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(backIntent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    // ----------------------- 网络下载相关,接口回调 --------------------------
    @Override
    public void onStatusChanged(OfflineDataItem item, int fromStatus, int toStatus) {
        // The no-network toast appears only for this exact combination: current status 6, from 2,
        // to -15. SelectionUpdateRunnable is posted for every change.
        if (item.getStatus() == 6 && fromStatus == 2 && toStatus == -15) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getBaseContext(), R.string.offline_no_network, Toast.LENGTH_LONG).show();
                }
            });
        }
        handler.post(new SelectionUpdateRunnable(this, fromStatus, item));
    }

    @Override
    public void onProgress(OfflineDataItem item, long curSize, long totalSize) {
        // Logs the percentage as curSize × 100 / totalSize: 512 of 2048 bytes logs 25%. Each
        // progress event posts a full adapter refresh.
        LogUtil.i(item.name + ", curSize:" + curSize + ", totalSize:" + totalSize + " " + ((curSize * 100) / totalSize) + "%");
        handler.post(new AdapterRefreshRunnable(this));
    }

    @Override
    public void onTaskUpdated(OfflineDataItem item) {
        // Only items of type 1 or 3 trigger ProvinceCheckedRunnable. Other types are ignored.
        if (item.type == 1 || item.type == 3) {
            handler.post(new ProvinceCheckedRunnable(this, item));
        }
    }

    @Override
    public void onTaskDeleted(OfflineDataItem item) {
        LogUtil.i("onDownloadDeleted data:" + item);
        // Removal from the lists happens in RemoveItemRunnable on the handler thread.
        handler.post(new RemoveItemRunnable(this, item));
    }

    @Override
    public void onNetworkUnavailable() {
        // Runs directly in the callback rather than through the handler.
        refreshUpdateButton();
    }

    public void postSearch(String wordString) {
        // onResume and onRefresh both route through here, so list rebuilding happens inside the
        // posted SearchResultRunnable.
        handler.post(new SearchResultRunnable(this, wordString));
    }

    @Override
    public void onRefresh() {
        postSearch("");
    }

    public static GeoPoint getCurrentLocationPoint() {
        LocationObserver.LocationResult locationResult = LocationAPI.getInstance().getLatestLocation();
        // Location statuses 0, 1 and 2 give a point and every other status gives null. Degrees
        // become integer micro-degrees: 39.9 becomes 39900000.
        if (locationResult.status == 2 || locationResult.status == 0
                || locationResult.status == 1) {
            GeoPoint point = new GeoPoint((int) (locationResult.latitude * 1e6), (int) (locationResult.longitude * 1e6));
            return point;
        } else {
            return null;
        }
    }

    public static String getCurrentCityName() {
        GeoPoint point = getCurrentLocationPoint();
        // Null when there is no usable fix or the map has not been created yet, so callers must
        // handle a null name.
        return point != null && MapActivity.tencentMap != null ? MapActivity.tencentMap.getCity(point) : null;
    }

    /**
     * 空间不足时记录日志并提示
     */
    public boolean hasEnoughSpace() {
        boolean result = true;
        long availSpace = OfflineDataManager.getInstance().getAvailableSpace();
        // Space at or below this byte threshold counts as too little. The upload log records the
        // available space and the current root path, and the user gets a toast.
        if (availSpace <= 157286400L) {
            LogUploadManager.getInstance().addLogMessage("offlineDownload", 1,
                    "", "FailCode:-2, No space, current space:" + availSpace
                            + ", current path:" + QStorageManager.getInstance().getCurRootPath());
            Toast.makeText(this, getString(R.string.offline_storage_less), Toast.LENGTH_SHORT).show();
            result = false;
        } else {
            result = true;
        }
        return result;

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets the search field still handle the touch normally, including focus
        // and cursor placement.
        if (v.getId() == R.id.input) {
            UserActionStat.statSimpleEvent("per_om_c_s");
            showSoftKeyboard();
        }
        return false;
    }

    /**
     * Holds the list reference it is given, so changes to recommendedCities show after
     * notifyDataSetChanged.
     */
    class RecommendAdapter extends BaseAdapter {
        final OfflineDataDownloadActivity activity = OfflineDataDownloadActivity.this;
        private List<OfflineDataItem> items;
        private Context context;

        public RecommendAdapter(Context context, List items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycles convertView, but the child lookups and both click listeners are redone for
            // every position, so a reused row never keeps a stale item.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.offline_recommend_list_item, null);
            }

            TextView nameTextView = (TextView) convertView.findViewById(R.id.name);
            TextView sizeTextView = (TextView) convertView.findViewById(R.id.size);
            TextView addressTextView = (TextView) convertView.findViewById(R.id.current_city);
            TextView downloadOrUpdateButton = (TextView) convertView.findViewById(R.id.download_or_update_btn);

            OfflineDataItem item = (OfflineDataItem) getItem(position);
            nameTextView.setText(item.name);
            sizeTextView.setText(SizeFormatter.format(item.targetSize));
            // The current-city label is always hidden in recommendation rows.
            addressTextView.setVisibility(View.GONE);
            convertView.setOnClickListener(new DownloadItemClickListener(this, item));
            downloadOrUpdateButton.setOnClickListener(new OfflineDownloadClickListener(this, item));
            return convertView;
        }

        /**
         * Sets the manager-panel visibility directly and raises ignoreNextTabChange before
         * checking the manager tab, so the onCheckedChanged that follows records no statistic and
         * then sets the final visibility itself.
         */
        final void switchToManagerTab() {
            postSearch("");
            guideView.setVisibility(View.GONE);
            managerView.setVisibility(View.VISIBLE);
            downloadList.setVisibility(View.GONE);
            storageView.setVisibility(View.VISIBLE);
            ignoreNextTabChange = true;
            tabGroup.check(R.id.manager_tv);
        }
    }
}
