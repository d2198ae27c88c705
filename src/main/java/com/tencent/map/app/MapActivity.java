/*
 * Hosts the map view and an overlay base view, and shows one MapState at a time whose content view
 * sits in the base view's state container. Each incoming intent goes through handleIntent: a state
 * is resolved and switched to (or only repopulated when it equals the current one), then camera
 * and overlay extras are applied to the map controller. setState tears down the old state, saves
 * or restores the map frame, mounts the new view and turns map clicks on or off depending on
 * whether the state is modal. Lifecycle callbacks register and unregister location and forward to
 * the current state, and saveMapFrameState writes the camera and layer settings that initLayout
 * reads back on the next launch. The static tencentMap, isNavigating and isWalkNavigating fields
 * are shared with other code.
 */
package com.tencent.map.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tencent.map.TencentMap;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.citydownload.data.CityDownloadCallback;
import com.tencent.map.ama.citydownload.data2.CityData;
import com.tencent.map.ama.core.engine.MapController;
import com.tencent.map.ama.jceutil.AccountJceManager;
import com.tencent.map.ama.jceutil.LogoutListener;
import com.tencent.map.ama.me.MeState;
import com.tencent.map.ama.me.SettingActivity;
import com.tencent.map.ama.navigation.ui.car.MapStateCarNav;
import com.tencent.map.ama.navigation.ui.walk.MapStateWalkNav;
import com.tencent.map.ama.offlinedata.download.OfflineDataItem;
import com.tencent.map.ama.offlinedata.download.OfflineDataManager;
import com.tencent.map.ama.offlinedata.download2.CityChangeMonitor;
import com.tencent.map.ama.offlinemode.OfflineModeHelper;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.ui.SelectedPoiOverlay;
import com.tencent.map.ama.poi.ui.SinglePoiOverlay;
import com.tencent.map.ama.poioverlay.PoiOverlay;
import com.tencent.map.ama.poisearch.PickedPoiSearcher;
import com.tencent.map.ama.route.ui.MapStateRoute;
import com.tencent.map.ama.statistics.NetFlowStatistics;
import com.tencent.map.ama.statistics.StatisticsHelper;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.ama.audio.recognition.RecognizerManager;
import com.tencent.map.ama.discovery.DiscoveryManager;
import com.tencent.map.ama.favorite.data.FavoriteManager;
import com.tencent.map.ama.favorite.ui.FavoriteOverlay;
import com.tencent.map.ama.tencentbus.BusOverlay;
import com.tencent.map.ama.upgrade.AppUpgradeService;
import com.tencent.map.ama.util.LogUtil;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.ama.util.SystemUtil;
import com.tencent.map.ama.world.citymap.WorldCityStore;
import com.tencent.map.common.FlagCallback;
import com.tencent.map.common.OrientationManager;
import com.tencent.map.common.net.NetUtil;
import com.tencent.map.common.view.ConfirmDialog;
import com.tencent.map.common.view.MapOverlay;
import com.tencent.map.common.view.PanelHost;
import com.tencent.map.compat.CompatUtils;
import com.tencent.map.gl.GLOverlay;
import com.tencent.map.location.LocationAPI;
import com.tencent.map.location.LocationObserver;
import com.tencent.map.plugin.comm.PluginWorkerManager;
import com.tencent.qrom.map.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The Main Activity. Contains MapView and other map element.
 * <p>
 * (1) Draw map, show traffic and location
 */
public class MapActivity extends BaseActivity implements CityDownloadCallback, LogoutListener, OfflineDataManager.InitListener,
		MapInitHelper.InitCallback {

	public static final String EXTRA_PAGE = "EXTRA_PAGE";
	/** 中心点 */
	public static final String EXTRA_POI_CENTER = "EXTRA_POI_CENTER";
	public static final String EXTRA_POI_BOUND = "EXTRA_POI_BOUND";

	/** POI显示半径*/
	public static final String EXTRA_POI_RADIUS = "EXTRA_POI_RADIUS";

	/** POI 地图上搜索geocoder*/
	public static final String EXTRA_GEOCODER_SEARCH = "EXTRA_GEOCODER_SEARCH";

	/** 地图模式*/
	public static final String EXTRA_MODE = "EXTRA_MODE";

	public static final String EXTRA_SELECTED_POI = "EXTRA_SELECTED_POI";

	public static final String EXTRA_SELECTED_DOT = "EXTRA_SELECTED_DOT";

	/**存地图界面的四个角的地理坐标*/
	public static final String EXTRA_BOUNDARY = "EXTRA_BOUNDARY";

	/**地图界面的中心地理坐标*/
	public static final String EXTRA_CENTER = "EXTRA_CENTER";

	/**地图界面的地理区域（智能定义缩放级别）*/
	public static final String EXTRA_BOUND = "EXTRA_BOUND";

	/**直接设定地图的显示级别，不自动缩放地图*/
	public static final String EXTRA_SCALElEVEL = "EXTRA_SCALElEVEL";

	public static final String EXTRA_DIRECT_ROUTE_SEARCH_FROM_SHARE = "EXTRA_DIRECT_ROUTE_SEARCH_FROM_SHARE";
	public static final String EXTRA_DIRECT_ROUTE_SEARCH_FEATURE = "EXTRA_DIRECT_ROUTE_SEARCH_FEATURE";

	public static final String EXTRA_DIRECT_ROUTE_SEARCH = "EXTRA_DIRECT_ROUTE_SEARCH";
	public static final String EXTRA_DIRECT_ROUTE_SEARCH_TYPE = "EXTRA_DIRECT_ROUTE_SEARCH_TYPE";

	public static final String EXTRA_LOCATION_SHARE_SESSION_ID = "LOCATION_SHARE_SESSION_ID";

	public static final String EXTRA_BACK_ACTIVITY = "EXTRA_BACK_ACTIVITY";
	public static final String EXTRA_BACK_BUNDLE_EXTRA = "EXTRA_BACK_BUNDLE_EXTRA";
	public static final String EXTRA_BACK_WORDING = "EXTRA_BACK_WORDING";
	public static final String EXTRA_AUDIO_ERROR_TYPE = "EXTRA_AUDIO_ERROR_TYPE";
	public static final String EXTRA_AUDIO_ERROR_MSG = "EXTRA_AUDIO_ERROR_MSG";
	public static final String EXTRA_ROUTE_FROM_FAV = "EXTRA_ROUTE_FROM_FAV";
	public static final String EXTRA_LAUNCH_FROM_GUIDE = "EXTRA_LAUNCH_FROM_GUIDE";
	public static final String EXTRA_LAUNCH_FROM_WELCOM = "EXTRA_LAUNCH_FROM_WELCOM";

/** #################################################
	 * 地图控制相关字段
	 ###################################################*/
	public static  TencentMap tencentMap = null;
	/**
	 * Set by setState from the new state's type, and read in onResume, when a push asks for the
	 * upgrade dialog, and to decide whether the screen stays on.
	 */
	public static boolean isNavigating = false;
	public static boolean isWalkNavigating = false;
	/** 是否已经启动过*/
	public static boolean mNotFirstStartActivity = true;
	/** 可见view容器 map*/
	public FrameLayout mUiViewContainer;
	/** 地图view*/
	public MapView mapView;
	/** 包含地图overlay的一些扩展控件的view*/
	public MapBaseView baseView;

	/** 可交互界面: poi*/
	public static final int MAP_STATE_POI = 3;
	/** 可交互界面: start route*/
	public static final int MAP_STATE_ROUTE_SEARCH = 1;
	/** 可交互界面: route*/
	public static final int MAP_STATE_ROUTE = 2;
	/** 可交互界面: start nav*/
	public static final int MAP_STATE_NAV = 9;
	/** 可交互界面: empty tab*/
	public static final int MAP_STATE_EMPTY = 0;
	/** 可交互界面: search by what and where*/
	public static final int MAP_STATE_POI_SEARCH = 5;
	/** 可交互界面: search on circum places*/
	public static final int MAP_STATE_CIRCUM_SEARCH = 4;
	/** 可交互界面: circum places*/
	public static final int MAP_STATE_CIRCUM = 109;
	/** 可交互界面: 公交*/
	public static final int MAP_STATE_BUS = 6;
	/** 可交互界面: 测距*/
	public static final int MAP_STATE_DISMEASURE = 8;
	/** 可交互界面: 常用地址*/
	public static final int MAP_STATE_COMMONADDR = 20;
	/** 可交互界面: 位置共享*/
	public static final int MAP_STATE_LOCATION_SHARE = 7;
	/** 可交互界面: 常用地址输入*/
	public static final int MAP_STATE_FAV_INPUT = 12;
	/** 可交互界面: 路线起始点输入*/
	public static final int MAP_STATE_ROUTE_INPUT = 11;
	/** 可交互界面: 路线浏览*/
	public static final int MAP_STATE_ROUTE_PRIVIEW = 13;
	/** 可交互界面: 发现*/
	public static final int MAP_STATE_DISCOVERY = 19;
	/** 可交互界面: 世界地图*/
	public static final int MAP_STATE_WORLD_MAP = 21;
	/** 可交互界面: 世界地图打开单个poi*/
	public static final int MAP_STATE_WORLD_MAP_SINGLE_POI = 22;
	/** 点选地图等待标记*/
	public static final int MAP_STATE_SELECT_POINT = 10;
	/** 插件*/
	public static final int MAP_STATE_PLUGIN = 16;
	/** 公交跳转进来直接打开单个公交*/
	public static final int MAP_STATE_SINGLE_BUS_LINE = 14;
	/** 公交跳转进来直接打开单个poi*/
	public static final int MAP_STATE_SINGLE_POI = 15;
	/** 步行导航*/
	public static final int MAP_STATE_WALK_NAV = 17;
	/** 街景选择*/
	public static final int MAP_STATE_STREET_SELECT = 18;

    public static final String EXTRA_SHOW_SEARCH_RESULT = "EXTRA_SHOW_SEARCH_RESULT";
    /**
     * Carries the requested state id; getIntentToMe fills it and MapStateFactory.resolveState
     * receives the whole intent.
     */
    public static final String EXTRA_MAP_STATE = "EXTRA_MAP_STATE";
    /**  keep the current state    */
    public static final int KEEP_MAP_STATE = -1;
    public static final String EXTRA_KEYWORD = "EXTRA_KEYWORD";
    public static final String EXTRA_ROTATE_ANGLE = "EXTRA_ROTATE_ANGLE";
    public static final String EXTRA_SKEW_ANGLE = "EXTRA_SKEW_ANGLE";
    public static final String EXTRA_INDEX = "EXTRA_INDEX";
    public static final String EXTRA_POINT = "EXTRA_POINT";
    public static final String EXTRA_SHOW_POINT = "EXTRA_SHOW_POINT";
    public static final String EXTRA_LON_SPAN = "EXTRA_POIS_LON_SPAN";
    public static final String EXTRA_LAT_SPAN = "EXTRA_POIS_LAT_SPAN";
    public static final String EXTRA_SNAPSHOT = "EXTRA_SNAPSHOT";

    /** 位置收藏；*/
    public static final String EXTRA_SELECTED_FAV = "EXTRA_SELECTED_FAV";
    /** 关闭详情页；*/
    public static final String EXTRA_CLOSE_DETAIL_VIEW = "EXTRA_CLOSE_DETAIL_VIEW";
    public static final String EXTRA_CLEAR_SV_BACK_LOGIC = "EXTRA_CLEAR_SV_BACK_LOGIC";
    public static final String EXTRA_REPOPULATE = "EXTRA_REPOPULATE";

    public static final String EXTRA_PUSH = "EXTRA_PUSH";
    public static final String EXTRA_PUSH_NAME = "EXTRA_PUSH_NAME";
    public static final String EXTRA_PUSH_URL = "EXTRA_PUSH_URL";
    public static final String EXTRA_PUSH_ROUTEINFO = "EXTRA_PUSH_ROUTEINFO";
    public static final String EXTRA_PUSH_DELETE="EXTRA_PUSH_DELETE";

    /**
     * Values of EXTRA_PUSH; applyStateFromIntent acts only on 100, 101 and 102 (tab switch in the
     * empty state) and 103 (upgrade dialog).
     */
    public static final int MAP_STATE_PUSH_DISCOVERY = 100;
    public static final int MAP_STATE_PUSH_NAV = 101;
    public static final int MAP_STATE_PUSH_ME = 102;
    public static final int MAP_STATE_PUSH_DIALOG = 103;
    public static final int MAP_STATE_PUSH_STREET = 104;
    public static final int MAP_STATE_PUSH_SHARE = 105;
    public static final int MAP_STATE_PUSH_SETTING = 106;
    public static final int MAP_STATE_PUSH_PRIVATETRAFFIC = 107;
    public static final int MAP_STATE_PUSH_CIRCUM = 108;

    public static final String EXTRA_CITY = "EXTRA_CITY";

    /**
     * Zero means the traffic button has never been clicked; otherwise it holds the time of the
     * last click, handled or ignored, used for the 500 ms debounce.
     */
    private long lastTrafficClickTime;

	/**
	 * Stays false until the first setState, so the first intent always goes through setState even
	 * if the resolved state equals currentState.
	 */
	private boolean stateInitialized = false;

	/**
	 * Holds the activity only through a weak reference; message 0 clears the map view's background
	 * colour.
	 */
	public Handler mSplashHandler = new ActivityHandler(this);

    boolean offlineDialogShown = false;
	MapState currentState;

	boolean locationReady = false;

	public Poi mCenter = null;
	public boolean mNeedCache = false;
	public boolean mIsFromTab = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

        // The calls below use mapView, so it must already exist when super.onCreate returns.
        super.onCreate(savedInstanceState);

        //add download listener
        OfflineDataManager.getInstance().addInitListener(this);
        MapApplication.setMapRunning();
        // The activity is the city listener, and each city change ends in refreshUpdateState; the
        // monitor also receives map range changes.
        CityChangeMonitor.getInstance().setCityListener(this);
        mapView.getMapController().addRangeChangeListener(CityChangeMonitor.getInstance());
        DiscoveryManager.getInstance().setListener(this);
        refreshUpdateState();

        //监测离线地图网络连接状态
        OfflineModeHelper.getInstance().listenMapDownload(this);

        // 首次启动标签
        mNotFirstStartActivity =  Settings.getInstance().getBoolean("OFFLINE_UPDATE_GUIDE", false);
        // The previous value of the flag is read first (false on the first run) and only then is
        // it set to true, so the field is false only on the first launch.
        Settings.getInstance().put("OFFLINE_UPDATE_GUIDE", true);
	}

	/**
	 * Builds the map view and the base view, and restores the last map frame and layers.
	 */
    @Override
	protected void initLayout() {

		// Must come before setContentView below, because Android rejects window features requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// 沉浸状态栏时，用来透出状态栏颜色
        CompatUtils.enableTranslucentStatus(getWindow());

		mapView = new MapView(this);
		mapView.setBackgroundColor(getResources().getColor(R.color.page_bg));
		mapView.init(this);
		tencentMap = mapView.getMap();

		// set map state
		SharedPreferences pref = getPreferences(MODE_PRIVATE);
		// Stored by saveMapFrameState in E6 units; -1 marks a missing key, and all three must be
		// present, or the default view parameters are used.
		int lat = pref.getInt("CENTER_LAT", -1);
		int lon = pref.getInt("CENTER_LON", -1);
		int level = pref.getInt("ZOOMLEVEL", -1);
		if (lat != -1 && lon != -1 && level != -1) {
			MapController mapController = mapView.getMapController();
			mapController.initViewParam(level, new GeoPoint(lat, lon));
		} else {
			mapView.getMapController().initViewParamDefault();
		}
		
		Settings setting = Settings.getInstance();
        // These three flags are written by saveMapFrameState from the map's 3D, satellite and
        // traffic state at exit.
        boolean isTerrian = setting.getBoolean("LAYER_SATELLITE");
        boolean isTraffic = setting.getBoolean("LAYER_TRAFFIC");
        boolean is3DMode = setting.getBoolean("LAYER_3D_MODE");

		// satellite mode
        if (isTerrian) {
            tencentMap.setMode(2);
        }
		// set traffic overlay
		if (isTraffic) {
			// Traffic is switched on 3000 ms later by TrafficEnableTask, not at once.
			mapView.postDelayed(new TrafficEnableTask(this), 3000);
		}

		// set 3D
		if (is3DMode) {
			// 45 is also the highest skew that applyMapIntentExtras accepts from EXTRA_SKEW_ANGLE.
			tencentMap.setSkewAngle(45);
		}

		setContentView(mapView);
		baseView = new MapBaseView(this);
		// The base view is added on top of the map and fills the window, so it holds the controls
		// drawn over the map.
		addContentView(baseView.getView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		// setState and onConfigurationChanged swap state content views in and out of this
		// container.
		mUiViewContainer = baseView.getStateViewContainer();
		enableSoftwareLayer(mUiViewContainer);

		// 调用 PluginWorkerManager
		List<Context> list = new ArrayList<Context>();
		list.add(getApplicationContext());
		PluginWorkerManager.getInstance().startPluginHome(6, list);

		// 设置网络切换监听器
		OfflineModeHelper.getInstance().setOfflineModeNetAvailableListener(
				new OfflineModeCallback(this));
		OfflineModeHelper.getInstance().onNetStatusChange(this);
	}

	/**
	 * Acts only on API 15 and reaches setLayerType through reflection; any reflection failure is
	 * printed and the view keeps its default layer type.
	 */
	private void enableSoftwareLayer(View view) {
		try {
			if (Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
				Method setLayerType = View.class.getMethod("setLayerType",
						int.class, Paint.class);
				setLayerType.invoke(view, View.LAYER_TYPE_SOFTWARE, null);
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initContentViews() {
	}

	@Override
	protected void initNavigationViews() {
		// do nothing
	}

	/**
	 * CLEAR_TOP finishes activities above MapActivity in the task; requestMapState may be
	 * KEEP_MAP_STATE (-1), as closeDetailView uses.
	 */
	public static Intent getIntentToMe(int requestMapState, Context context) {
		Intent intent = new Intent(context, MapActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.putExtra(EXTRA_MAP_STATE, requestMapState);
		return intent;
	}

	@Override
	protected void handleIntent(Intent intent) {

		// The state goes first because setState may restore a saved map frame; applying the camera
		// extras afterwards keeps that restore from overwriting them.
		applyStateFromIntent(intent);

		applyMapIntentExtras(intent);
	}

	private void applyStateFromIntent(Intent intent) {
		// onNewIntent runs on the resolved state whether or not it later replaces currentState.
		MapState state = MapStateFactory.resolveState(this, intent);

        state.onNewIntent(intent);

		if (intent.hasExtra(EXTRA_PUSH)) {
			// 如果当前是默认状态 切换到指定tab
			int tab = intent.getIntExtra(EXTRA_PUSH, -1);
			// Tab switching happens only when the resolved state is the empty state; for example
			// EXTRA_PUSH = 101 selects the route tab.
			if (state instanceof MapStateEmpty) {
				if (tab == MAP_STATE_PUSH_NAV) {
					((MapStateEmpty) state).selectTab(R.id.route);// 跳转到导航
				} else if (tab == MAP_STATE_PUSH_DISCOVERY) {
					((MapStateEmpty) state).selectTab(R.id.discovery);// 跳转到发现
				} else if ( tab == MAP_STATE_PUSH_ME) {
					((MapStateEmpty) state).selectTab(R.id.me); // 跳转到我
				}
			}
			// 弹出更新dialog
			if (tab == MAP_STATE_PUSH_DIALOG) {
				// 如果open的时候update服务还没有起来 此处可能为null
				if (AppUpgradeService.instance != null) {
					// While navigating, or when the app is not marked as running, the upgrade
					// check is not started; a flag is stored instead, as it is when the upgrade
					// service has no instance yet.
					if (isNavigating || isWalkNavigating || !MapApplication.isMapRunning()) {
						Settings.getInstance().put("PUSH_SERVICE_UPDATEINFO_CLICKED", true);
					} else {
						AppUpgradeService.instance.checkNormalUpgrade();
					}
				} else {
					Settings.getInstance().put("PUSH_SERVICE_UPDATEINFO_CLICKED", true);
				}
			}
		}

		// 如果状态没变，不重置，进行状态更新
		if (state.equals(currentState) && stateInitialized) {
			// Reached only when the state is unchanged and setState has run before: the state is
			// repopulated on request and otherwise left as it is.
			if (intent.getBooleanExtra(EXTRA_REPOPULATE, false)) {
                state.populate();
			}
		} else {
			// 进行状态更新
			setState(state);
		}
	}
	
	/**
	 * Each extra is checked on its own and applied in the order shown, so a later one can override
	 * an earlier one; for example EXTRA_BOUND fits the map after EXTRA_CENTER has moved it.
	 */
	private void applyMapIntentExtras(Intent intent) {
		Rect bound = intent.getParcelableExtra(EXTRA_BOUNDARY);
		if (bound != null) {
		    mapView.getMapController().setBoundary(bound);
		}
		GeoPoint center = intent.getParcelableExtra(EXTRA_CENTER);
		if (center != null) {
			LogUtil.i("setContentForMap center:" +center.getLatitudeE6()+","+center.getLongitudeE6());
		    mapView.getMapController().setCenter(center.getLatitudeE6(), center.getLongitudeE6());
		}
		bound = intent.getParcelableExtra(EXTRA_BOUND);
		if (bound != null) {
			// The fit leaves room for the header, footer and status bar, as computed by
			// getScreenPaddingRect.
			mapView.getMapController().setToBound(bound, getScreenPaddingRect());
		}
		int scale = intent.getIntExtra(EXTRA_SCALElEVEL, 0);
		// Zero or a negative value, including the default when the extra is absent, leaves the
		// scale unchanged.
		if (scale > 0) {
		    mapView.getMapController().setScaleLevelDirect(scale);
		}
		if (intent.hasExtra(EXTRA_ROTATE_ANGLE)) {
			float rotateAngle = intent.getFloatExtra(EXTRA_ROTATE_ANGLE, 0);
		    // Pending controller actions are cleared before the angle is set, so a running
		    // animation cannot overwrite it.
		    mapView.getMapController().clearActions();
		    mapView.getMapController().setRotateAngle(rotateAngle);
		}
		if (intent.hasExtra(EXTRA_SKEW_ANGLE)) {
			float skewAngle = intent.getFloatExtra(EXTRA_SKEW_ANGLE, 0);
			// Angles outside 0 to 45 degrees are ignored without any message; for example 60
			// leaves the skew unchanged.
			if (skewAngle >= 0 && skewAngle <= 45) {
				mapView.getMapController().clearActions();
				mapView.getMapController().setSkewAngle(skewAngle);
			}
		}
		int mode = intent.getIntExtra(EXTRA_MODE, -1);
		// -1 is the default for an absent extra and means keep the current mode.
		if (mode != -1) {
		    mapView.getMapController().setMode(mode);
		}
		// Only one of these three branches can run; the favourite selection takes priority over
		// the other two.
		if (intent.hasExtra(EXTRA_SELECTED_FAV)) {
            int index = intent.getIntExtra(EXTRA_SELECTED_FAV, -1);
            // An index that is missing (-1) or past the end of the favourite list is ignored, and
            // then the tab is not switched either.
            if (index >= 0 && index < FavoriteManager.instance.getItems().size()) {
                baseView.getFavoriteOverlay().focusOnItem(index);
                if (baseView.getFootTabs().getCheckedTabId() != R.id.map) {
                    baseView.getFootTabs().check(R.id.map);
                }
            }
		} else if (intent.hasExtra(EXTRA_CLEAR_SV_BACK_LOGIC)) {
			// 清空标记
			if (currentState instanceof MapStateEmpty) {
				((MapStateEmpty)currentState).clearBackIntent();
			}
            // 关闭详情页
        } else if (intent.getBooleanExtra(EXTRA_CLOSE_DETAIL_VIEW, false)) {
            if (baseView.hasDetailView()) {
                baseView.closeDetailView();
            }
        }

        if (intent.getBooleanExtra(EXTRA_SHOW_POINT, false)) {
            showPointOverlay(intent);
        }
        
        // Needs EXTRA_CENTER as well; without a center the geocoder flag does nothing.
        if (intent.getBooleanExtra(EXTRA_GEOCODER_SEARCH, false) && center != null) {
            baseView.getHoldMarkOverlay().showPoint(center);
        }

        mapView.addSpecialEventObserver(MapLocationController.getInstance(this));
	}

	public MapState getState() {
        return currentState;
    }

    /**
     * The navigation flags are set first, so the code that runs during the switch already sees the
     * new state's type.
     */
    public void setState(MapState state) {
        stateInitialized = true;
		if (state instanceof MapStateCarNav) {
			isNavigating = true;
		} else {
			isNavigating = false;
		}

		if (state instanceof MapStateWalkNav) {
			isWalkNavigating = true;
		} else {
			isWalkNavigating = false;
		}

		// The orientation is read before setRequestedOrientation below and is passed to
		// initContentView.
		int orientation = getResources().getConfiguration().orientation;

		// The old state closes its detail view and exits before its view is removed from the
		// container.
		if (currentState != null) {
			currentState.closeDetailView();
			currentState.onExit();
		}

		// Entering the empty state clears the map's overlays (the flag passed is true).
		if (state instanceof MapStateEmpty) {
			mapView.clearOverlays(true);
		}

		// Any exception from clearing the container is swallowed so that the switch continues.
		try {
			// 先解除地图中的view
			mUiViewContainer.removeAllViews();
		} catch (Exception e) {
		}

		baseView.removeDetailView();
		mapView.closeOverlayDetailView();

		// Going back to the old state's mBackState restores the map frame and pops the location
		// mode; any other switch saves the frame and pushes the mode instead.
		if (currentState != null && currentState.mBackState != null
				&& currentState.mBackState.equals(state)) {
			// pop state
			mapView.getMapController().restoreMapFrame();
			MapLocationController.getInstance(this).popMode(isResumed); 
		} else {
			mapView.getMapController().saveMapFrame();
			MapLocationController.getInstance(this).pushMode(); 
		}
		// init new state
		currentState = state;

		//根据当前state改变自己的请求屏幕方向
		setRequestedOrientation(currentState.getRequestedOrientation());
		//根据当前state改变自己的软键盘显示属性
		getWindow().setSoftInputMode(currentState.getSoftInputMode());

		View contentView = currentState.initContentView(orientation);
		// A state's view can still be attached elsewhere, and Android's addView throws if the
		// child already has a parent, so it is detached first.
		ViewGroup parent = (ViewGroup) contentView.getParent();
		if (parent != null) {
			parent.removeView(contentView);
		}
		mUiViewContainer
				.addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	    // For a state group, the status bar follows the group's inner current state.
	    if (state instanceof MapStateGroup) {
	        CompatUtils.updateStatusBar(this, ((MapStateGroup)state).getCurrentState());
	    } else {
	        CompatUtils.updateStatusBar(this, state);
	    }
		baseView.adjustLayout();
		baseView.adjustForHanded();
		onStateViewChanged();
		
		// 刷新Tab界面栏
		currentState.layoutAnimate();
		NotifyBanner.getInstance(this).updateVisibility();
		// init tab buttons according to state
		if (!currentState.isModelState()) {
			// add tencentmap listener
			mapView.addSpecialEventObserver(baseView.getHoldMarkOverlay());
			// Non-modal states get the hold-mark observer, annotation clicks, clickable favourites
			// and the location detail view; the else branch removes all four for modal states.
			mapView.getMap().setAnnotationClickListener(baseView.getAnnoMarkerOverlay());
			baseView.getFavoriteOverlay().setClickable(true);
			baseView.getLocationOverlay().setDetaiViewEnable(true);
		} else {
			mapView.removeSpecialEventObserver(baseView.getHoldMarkOverlay());
			mapView.getMap().setAnnotationClickListener(null);
			baseView.getFavoriteOverlay().setClickable(false);
			baseView.getLocationOverlay().setDetaiViewEnable(false);
		}
		mapView.populateOverlays();
		// The shared bubble is hidden unless an overlay is using it after the overlays have been
		// repopulated.
		if (!mapView.isBubbleUsedByOverlay()) {
			// 隐藏气泡
			MapOverlay.getInstance().hide();
		}
		mapView.getMapController().requestRender();
		// populate runs last, after the view is mounted, the overlays are set up and a render has
		// been requested.
		currentState.populate();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only states with a separate layout for each orientation rebuild their view; for the
		// others a rotation keeps the current view.
		if (currentState == null || !currentState.hasDiffOrientationLayout()) {
			return;
		}
			
		if (mUiViewContainer.getChildCount() > 0) {
			mUiViewContainer.removeAllViews();
		}
		View contentView = currentState.initContentView(newConfig.orientation);
		mUiViewContainer.addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		onStateViewChanged();
		currentState.populate();
	}
	
	public void onStateViewChanged() {
		// A new layout listener is added to the container's view tree each time a state view is
		// mounted or rebuilt.
		MapLayoutListener listener = new MapLayoutListener(this);
		mUiViewContainer.getViewTreeObserver().addOnGlobalLayoutListener(listener);
	}

	/**  show detail view    */
	public void showDetailView(PanelHost detailView) {
		// The overloads pass a null callback and fast animation by default.
		showDetailView(detailView, null);
	}
	
	public void showDetailView(PanelHost detailView, FlagCallback callback) {
	    showDetailView(detailView, callback, true);
	}

	public void showDetailView(PanelHost detailView, FlagCallback callback, boolean fastAnim) {
		baseView.showDetailView(detailView, callback,fastAnim);
	}

	/**	hide detail view	*/
	public void hideDetailView() {
	    // Guarded because baseView is null until initLayout has run.
	    if(baseView != null){
	        baseView.hideDetailView();
	    }
	}


	public void initTrafficBtn(View itemView) {
        if (tencentMap.isTrafficOpen()) {
            itemView.setSelected(true);
        } else {
            itemView.setSelected(false);
        }
    }

    /**
     * Debounces clicks: the first click is handled; a later one less than 500 ms after the
     * previous click is ignored but still moves the timestamp. Clicks at 0, 300, 700 and 1300 ms:
     * only 0 and 1300 are handled.
     */
    public void performClickTrafficBtn(View itemView) {
        int promptId = 0;
        if (lastTrafficClickTime == 0) {
            lastTrafficClickTime = System.currentTimeMillis();
        } else {
            long now = System.currentTimeMillis();
            long diff = now - lastTrafficClickTime;
            lastTrafficClickTime = now;
            // ignore clicks that come too fast
            if (diff < 500) {
                return;
            }
        }

        LogUtil.i("traffic button on click: is selected:" + itemView.isSelected()
                + ", tencentMap.isTrafficOpen():" + tencentMap.isTrafficOpen()
                + ", tencentMap.isCurrentCityHasTraffic()" + tencentMap.isCurrentCityHasTraffic());

        // The button's selected state, not the map, decides which way the toggle goes.
        if (itemView.isSelected()) {
            UserActionStat.statSimpleEvent("map_tc_tfn");
            tencentMap.setTraffic(false);
            itemView.setSelected(false);
        } else {
            UserActionStat.statSimpleEvent("map_tc_tfc");
            // The prompt is unsupport_traffic unless the current city has traffic data; traffic is
            // switched on in both cases.
            promptId = R.string.unsupport_traffic;
            if (tencentMap.isCurrentCityHasTraffic()) {
                promptId = R.string.pending_traffic;
            }
            tencentMap.setTraffic(true);
            itemView.setSelected(true);
            if (getState() instanceof MapStateEmpty) {
                MapController controller = mapView.getMapController();
                int currentLevel = controller.getScaleLevel();
                // In the empty state the map zooms to level 10 when it is below it; for example
                // level 7 animates to level 10 around the current center.
                if (currentLevel < 10) {
                    float newMapScale = controller.scaleFromScaleLevel(10);
                    controller.animateMoveAndScale(controller.getCenter(), newMapScale, null, false);
                }
            }
            Toast.makeText(MapApplication.getContext(), promptId, Toast.LENGTH_SHORT).show();
        }
    }

    public boolean hasShowDetailView() {
		return baseView.hasDetailView();
	}
    
    /**
     * Passed to popMode in setState; true only between onResume and onPause.
     */
    private boolean isResumed = false;
	@Override
	public void onResume() {
		super.onResume();
		isResumed = true;

		// 是否是第一次启动
		if (!statsPending) {
			// statsPending starts true, so the first resume only tracks the event; onStop clears
			// it when the app goes to the background, and the next resume may then start a new
			// session.
			statsPending = true;
			// 判断sessionTimeout是否开启新Session
			if (!isNavigating && !isWalkNavigating && System.currentTimeMillis() - StatisticsHelper.getStartTime() > StatisticsHelper.sessionTimeout) {
				StatisticsHelper.setSessionId();
			}
			
			StatisticsHelper.trackEvent("000040", null);
		}

		try {
			// Failures to start the upgrade service are ignored.
			startService(AppUpgradeService.createIntent(this, true));
		} catch (Exception e) {
		}

		
		mapView.onResume();
		// 注册定位监听
		MapLocationController.getInstance(this).register();
		boolean keepScreenOn = Settings.getInstance().getBoolean(
				"KEEP_SCREEN_ON");
		// The screen stays on when the user setting asks for it or while car navigation is the
		// current state.
		mapView.setKeepScreenOn(keepScreenOn
				|| currentState instanceof MapStateCarNav);
		baseView.adjustLayout();

		baseView.adjustForHanded();

		OfflineDataManager manager = OfflineDataManager.getInstance();
		// Banner 2 is dismissed only once offline data has loaded and at least one item is
		// downloaded.
		if (manager.initFinished) {
			if (manager.getDownloadedItems().size() > 0) {
				NotifyBanner.getInstance(this).dismissForId(2);
			}
		}

		// Bus positions need both the setting and a signed-in account; otherwise the bus overlay
		// is removed and its data released.
		if(SettingActivity.showBusLocation
				&& AccountJceManager.getInstance().getAccount() != null) {
			if(BusOverlay.centerOnLoad) {
				Toast.makeText(this, R.string.tencent_bus_getinfo, Toast.LENGTH_SHORT).show();
			}
			baseView.getTencentBusLocationOverlay().startBusUpdates();
		}else{
			removeAndFreeOverlay(BusOverlay.class.getName());
		}

		if (currentState != null) {
            // The state resumes last, after the map, location and overlays.
            currentState.onResume();
        }
	}

	@Override
	public void onPause() {
		super.onPause();
		isResumed = false;
		// The pause steps undo onResume: map view paused, location unregistered, bus updates
		// stopped.
		mapView.onPause();
		MapLocationController.getInstance(this).unregister();

		if(currentState instanceof MapStateCarNav){
            ((MapStateCarNav)currentState).onPause();
		}

		if (SettingActivity.showBusLocation) {
			BusOverlay busOverlay = (BusOverlay) mapView
					.getOverlay(BusOverlay.class.getName());
			if (busOverlay != null)
				busOverlay.stopBusUpdates();
		}

        if(currentState != null) {
            currentState.onPause();
        }
	}

    private MapActivityStopListener stopWatcher = null;
    @Override
    protected void onStop() {
        // Fires once: when the listener is the current state or is not a MapState at all; a
        // listener that is a different MapState stays registered for a later stop.
        if (stopWatcher != null
                && (currentState == stopWatcher || !(stopWatcher instanceof MapState))) {
            stopWatcher.onMapActivityStop();
            stopWatcher = null;
        }

        super.onStop();
        if (currentState != null) {
            currentState.onStop();
        }
        
        // 移除注册监听数据离线数据
        OfflineDataManager.getInstance().removeInitListener(this);

        // 判断应用是否在后台
        if (!StatisticsHelper.isAppInForeground(this)) {
        	statsPending = false;
        	
        	// 记录进入后台时的时间戳
        	StatisticsHelper.recordStartTime();
        	
        	StatisticsHelper.trackEvent("000030", null);
        }
    }
    
	@Override
	protected void onDestroy() {
		// The screen-on flag is dropped before super.onDestroy.
		mapView.setKeepScreenOn(false);
		super.onDestroy();
		if (currentState != null)
			currentState.onDestroy();

		// 释放资源
		PickedPoiSearcher.instance.removeListener((PoiOverlay) mapView.getOverlay(PoiOverlay.class.getName()));
		removeAndFreeOverlay(PoiOverlay.class.getName());
		removeAndFreeOverlay(SelectedPoiOverlay.class.getName());
	}

	@Override
	public void finishToBackActivity() {
		// Back is handled in this order: an open menu is dismissed, otherwise an overlay detail
		// view is closed, and only if none was closed does the state get onBackKey.
		if (baseView.isMenuShowing()) {
			baseView.dismissMenu();
		} else if (!mapView.closeOverlayDetailView()) {
			currentState.onBackKey();
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// An ACTION_UP outside the menu closes it; other actions leave the menu as it is.
		if (!baseView.isMenuTouched(ev)) {
			int action = ev.getAction();
			switch (action) {
			case MotionEvent.ACTION_UP:
				baseView.dismissMenu();
				break;
			}
		}
		boolean dispatch = false;
		try {
			// An exception during dispatch is swallowed and the event is reported as not handled.
			dispatch = super.dispatchTouchEvent(ev);
		} catch (Exception ex) {
		}
		// In the route state every touch event, handled or not, dismisses the hint.
		if (currentState instanceof MapStateRoute) {
			((MapStateRoute) currentState).dismissHintAndCancel();
		}
		return dispatch;
	}

	/**
	 * show exit dialog
	 */
	public void showExitDialog() {
		final ConfirmDialog dlg = new ConfirmDialog(this);
		dlg.setMsg(R.string.exit_message);
		dlg.hideTitleView();
		dlg.getPositiveButton().setOnClickListener(
				new ConfirmClickListener(this, dlg));
		dlg.show();
	}

	/**
	 * The map center and zoom go to the activity preferences that initLayout reads, and the layer
	 * flags go to Settings. Settings CENTER_LAT and CENTER_LON instead hold the latest device
	 * location, for example latitude 39.9 stored as 39900000. Then services are stopped, the
	 * activity finishes and the app exits.
	 */
	void saveMapFrameState() {
		UserActionStat.INSTANCE.persistData();
		
		SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
		GeoPoint center = tencentMap.getCenter();
		editor.putInt("CENTER_LAT", center.getLatitudeE6());
		editor.putInt("CENTER_LON", center.getLongitudeE6());
		editor.putInt("ZOOMLEVEL", mapView.getMapController().getScaleLevel());
		editor.putBoolean("SHOW_FAV",	mapView.getOverlay(FavoriteOverlay.class.getName()) != null);
		editor.commit();
		Settings setting = Settings.getInstance();
		setting.put("LAYER_3D_MODE", tencentMap.is3D());// 是否是3D地图
		setting.put("LAYER_SATELLITE", tencentMap.isSatelliteMode());// 否是卫星图
        setting.put("LAYER_TRAFFIC", tencentMap.isTrafficOpen());// 是否开始实时路况。
		mapView.setKeepScreenOn(false);

		// 存定位城市 存定位中心点
		LocationObserver.LocationResult mapRealLocation = null;
		mapRealLocation = LocationAPI.getInstance().getLatestLocation();
		if (mapRealLocation != null) {
			Settings
					.getInstance()
					.put("CITY",
							tencentMap.getCity(new GeoPoint(
									(int) (mapRealLocation.latitude * 1e6),
									(int) (mapRealLocation.longitude * 1e6))));
			Settings.getInstance().put(
					"CENTER_LON",
					(int) (mapRealLocation.longitude * 1e6));
			Settings.getInstance().put(
					"CENTER_LAT",
					(int) (mapRealLocation.latitude * 1e6));
		}
		RecognizerManager.getInstance().destroy();
		
		NetFlowStatistics.instance.saveFlow();
		MapLocationController.getInstance(this).unregister();
		OrientationManager.getInstance().stop();
	    MapStateFactory.reset();
        NotifyBanner.getInstance(this).clearInstance();
		finish(); 
        MapApplication.exit();
	}

	/**
	 * With no active download this returns true at once; otherwise it shows a confirm dialog and
	 * returns false, and MapActivityDialogListener handles the user's answer.
	 */
	final boolean canExitWithoutDownloads() {
        boolean shouldExit = true;
        if (OfflineDataManager.getInstance().hasActiveTasks()) {
            ConfirmDialog confirmDialog = new ConfirmDialog(this);
            confirmDialog.setTitle(R.string.confirm_exit);
            confirmDialog.setMsg(R.string.confirm_cancel_all);
            confirmDialog.setListener(new MapActivityDialogListener(this));
            confirmDialog.show();
            shouldExit = false; // wait for dialog ret
        } else {
            shouldExit = true;
        }
        return shouldExit;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 201 is the screenshot crop result; every other result goes to the current
		// state, if there is one.
		switch (requestCode) {
		case 201:
			ScreenshotHandler.getInstance(this).handleCropResult(resultCode);
			break;
		default:
			if(currentState != null) {
				currentState.onActivityResult(requestCode, resultCode, data);
			}
			break;
		}
	}
    
	/**
	 * Static, so the session state survives a new activity instance.
	 */
	private static boolean statsPending = true;

	/**
	 * remove the overlay from the map and release the overlay data if overlay still alive
	 * @param className the unique class name of the overlay
	 */
	public void removeAndFreeOverlay(String className) {
		GLOverlay olay = mapView.removeOverlay(className);
		if(olay != null) {
			olay.releaseData();
		}
	}

	/**
	 * A JSON point in EXTRA_POINT becomes a single-POI overlay focused on its only item. Without
	 * it, a non-empty EXTRA_KEYWORD starts a POI search through a new intent, and an empty keyword
	 * does nothing.
	 */
	public void showPointOverlay(Intent intent) {
        MapLocationController.getInstance(this).setFirstLocate(false);
        if (baseView.getFootTabs().getCheckedTabId() != R.id.map) {
            baseView.getFootTabs().check(R.id.map);
        }
        // 目前传进来的POI+泡泡
        mapView.removeOverlay(SinglePoiOverlay.class.getName());
        String pointString = intent.getStringExtra(EXTRA_POINT);
        if (pointString != null) {
            mapView.removeOverlay(SinglePoiOverlay.class.getName());
            SinglePoiOverlay overlay = new SinglePoiOverlay(this, Poi.fromJsonString(pointString));
            overlay.populate();
            mapView.addOverlay(overlay);
            overlay.focusOnItem(0);
        } else {
            String key = intent.getStringExtra(EXTRA_KEYWORD);
            if (!StringUtil.isEmpty(key)) {
                intent = getIntentToMe(MapActivity.MAP_STATE_POI_SEARCH,this); 
                intent.putExtra(EXTRA_KEYWORD, key);
                startActivity(intent);
            }
        }
    }

	/**
	 *    Return the header view height
	 *
	 * @return the height of header view
	 */
	public int getHeaderHeight() {
		// Zero when no state is set yet.
		return currentState != null ? currentState.getTopHeight() : 0;
	}

	/**
	 *    Return the tabs view height
	 *
	 * @return the height of footer view
	 */
	public int getFooterHeight() {
        int baseViewFooterHeight = baseView.getFooterHeight();
        int stateFooterHeight = currentState != null ? currentState.getBottomHeight() : 0;
		// The larger of the state's bottom height and the base view's footer is used, so neither
		// one hides fitted content.
		return Math.max(stateFooterHeight, baseViewFooterHeight);
	}

	/**
	 * Left and right are always 0. Example: header 120 px with a 50 px status bar on KitKat or
	 * later gives top 170; on earlier versions the status bar is not added.
	 */
	public Rect getScreenPaddingRect() {
		int top = getHeaderHeight();
		int bottom = getFooterHeight();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            top += SystemUtil.getStatusBarHeight(this);
        }
		return new Rect(0, top, 0, bottom);
	}

	/**
	 * 添加物理按钮的KeyCodeDown处理接口
	 * 有处理则优先处理 ，反之进行传递处理执行KeyCodeDown行为;
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The current state handles keys first; only keys it does not consume reach the default
		// handling.
		if (currentState != null && currentState.onKeyDown(keyCode, event))
			return true;
		return super.onKeyDown(keyCode, event);
	}

	public boolean isCompassMode() {
		return MapLocationController.getInstance(this).mLocateMode == 3;
	}
	
	public boolean isDisMeasure() {
		return currentState instanceof MapStateDisMeasure;
	}
	
	/**关闭详情页,生成一个新的Intent*/
	public static void closeDetailView(Context context) {
	    // KEEP_MAP_STATE keeps the state, and the flag makes applyMapIntentExtras close an open
	    // detail view.
	    Intent mapIntent = MapActivity.getIntentToMe(KEEP_MAP_STATE, context);
		mapIntent.putExtra(MapActivity.EXTRA_CLOSE_DETAIL_VIEW, true);
		context.startActivity(mapIntent);
	}
 
    
	public void watchOnStopOnce(MapActivityStopListener listener) {
        // Replaces any listener registered earlier; onStop clears it after firing.
        stopWatcher = listener;
    }

    /**
     * The weak reference keeps pending messages from holding a destroyed activity; messages are
     * dropped once it is gone or finishing.
     */
    private static class ActivityHandler extends Handler {
        private WeakReference activityRef = null;
        public ActivityHandler(MapActivity activity) {
            activityRef = new WeakReference(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            MapActivity mapActivity = (MapActivity) activityRef.get();
            if (mapActivity == null || mapActivity.isFinishing()) {
                return;
            }
            switch (msg.what) {
            case 0:
                mapActivity.mapView.setBackgroundColor(0);
                break;

            default:
                break;
            }
        }

    }

    /**
     * Only the empty state and MeState get a refresh, posted to the UI thread; other states are
     * left as they are.
     */
    public void updateNew() {
        MapState currentState = getState();
        if (currentState instanceof MapStateEmpty) {
            // 刷新tab条
            runOnUiThread(new EmptyStateRunnable(this, currentState));

        } else if (currentState instanceof MeState) {
            runOnUiThread(new StateActionRunnable(this, currentState));
        }
    }
    @Override
    public void onCityChanged(String newCity) {
         refreshUpdateState();
    }

    /**
     * 获取下载面板提示：当城市下载中时，显示信息
     * 
     * */
    CharSequence buildCityTitle(OfflineDataItem item) {
        CharSequence title = null;
        if (item.getStatus() == 0) {// 未下载
            final CityData cityData = (CityData) item.content;
            title = String.format(getResources().getString(R.string.offline_citydata_tips_title), cityData.name); 
        }
        return title;
    }

    /**
     * The discovery list was updated: the main screen's tab badges are redrawn once its tabs exist.
     */
    @Override
    public void onComplete() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Badges are redrawn only when the empty state is current and its badge view
                // exists.
                if (currentState instanceof MapStateEmpty && ((MapStateEmpty) currentState).discoveryNewBg != null) {
                    ((MapStateEmpty) currentState).updateTabBadges();
                }
            }
        });
    }

    public void showCityDownloadDialog(String title, String noNetToast) {

        // The started flag is set before the dialog is built, so only one city download dialog is
        // shown until it is reset.
        if (!CityChangeMonitor.getInstance().isStarted()) {
            CityChangeMonitor.getInstance().setStarted(true);
            final ConfirmDialog downloadDialog = new ConfirmDialog(this);
            downloadDialog.setTitle(title);
            downloadDialog.setMsg(R.string.download_tips);
            downloadDialog.getNegativeButton().setOnClickListener(
                    new OfflineNotifyClickListener(this, downloadDialog));
            // On Wi-Fi the plain download and close buttons are used; otherwise both buttons get
            // the alternative labels.
            if (NetUtil.isNetAvailable() && NetUtil.isWifi()) {
                downloadDialog.setPositiveButton(R.string.offline_download);
                downloadDialog.setNegativeButton(R.string.close);
            } else {
                downloadDialog.setNegativeButton(R.string.close,
                        1, 15);
                downloadDialog.setPositiveButton(
                        R.string.offline_data_cur_city_download_ggg,
                        1, 15);
            }
            downloadDialog.getPositiveButton().setOnClickListener(
                    new OfflineCityDownloadListener(this, noNetToast,
                            downloadDialog));
            downloadDialog
                    .setOnCancelListener(new OfflineNotifyCancelListener(this));
            downloadDialog.show();

        }

    }

    public void initDiscountNum() {

    }

    public void showToast(int pErrorType) {

        // Posted to the UI thread so callers on other threads can use it.
        runOnUiThread(new NetErrorToastTask(this, pErrorType));
    }

    @Override
    public void onLogoutSuccess() {
		// Bus positions need a signed-in account, so the overlay is removed and freed when the
		// user logs out.
		removeAndFreeOverlay(BusOverlay.class.getName());
    }
    public boolean isLeftHanded(){
    	boolean result = false;
    	// The setting defaults to on; currentState must be non-null here, because it is used
    	// without a check.
    	boolean leftHandedOn=Settings.getInstance().getBoolean("LEFT_HANDED_ON",true);
    	if(leftHandedOn){
    		result=currentState.isSupportLeftHanded();
    	}
    	return result;
    }

    @Override
    public void onInitFinish(boolean isOfflineDataFinished) {
        // The count of downloaded items is stored; a count above zero resets both "clicked" flags
        // and refreshes the badges.
        int num = OfflineDataManager.getInstance().getDownloadedItems().size();
        Settings.getInstance().put("MAPDATA_UPDATE_NUM", num);

        if (num>0) {
            Settings.getInstance().put("HAS_CLICKED_PERSONAL", false);
            Settings.getInstance().put("HAS_CLICKED_OFFLINE_MAP_BUTTON", false);
            updateNew();
        }
        // updateNew may run a second time here when world items or recent world POIs exist.
        if (OfflineDataManager.getInstance().getAllWorldItems().size()>0 || WorldCityStore.getInstance().getRecentPois().size()>0) {
            updateNew();
        }
        // The city check starts only after the offline data has loaded.
        CityChangeMonitor.getInstance().startCityCheck();

        //监测离线地图网络连接状态
        OfflineModeHelper.getInstance().updateNotifyDialog(this, false);
        if(OfflineModeHelper.isOfflineMode()) {
            StatisticsHelper.trackOfflineModeSwitch(
                    "OFFLINE_MODE_AUTO_OPEN");
        } else {
            StatisticsHelper.trackOfflineModeSwitch(
                    "OFFLINE_MODE_AUTO_CLOSE");
        }
    }

	/**
	 * The update button goes to OfflineUpdateClickListener; the close button and cancelling
	 * dismiss the dialog through their own listeners.
	 */
	final void showZeroUpdateDialog() {
        
        final ConfirmDialog offlineUpdateDialog = new ConfirmDialog(this);
        offlineUpdateDialog
                .setTitle(getString(R.string.offline_data_update_zero_title));
        offlineUpdateDialog
                .setMsg(getString(R.string.offline_data_update_zero_msg));
        offlineUpdateDialog.setPositiveButton(R.string.update_immediately);
        offlineUpdateDialog.setNegativeButton(R.string.close);
        offlineUpdateDialog.getPositiveButton().setOnClickListener(
                new OfflineUpdateClickListener(this, offlineUpdateDialog));
        offlineUpdateDialog.getNegativeButton().setOnClickListener(
                new DialogDismissClickListener(this, offlineUpdateDialog));
        offlineUpdateDialog.setOnCancelListener(new DialogDismissCancelListener(this));
        offlineUpdateDialog.show();
    }

    /**
     * Posts a new check each time: from onCreate, on a city change and on a location success.
     */
    private synchronized void refreshUpdateState() {
        runOnUiThread(new OfflineCityCheckTask(this));
    }

    static GeoPoint currentLocationPoint() {
        LocationObserver.LocationResult result = LocationAPI.getInstance().getLatestLocation();
        GeoPoint p = null;
        // Only statuses 0, 1 and 2 give a point; any other status or no location returns null.
        // Degrees become E6 integers with truncation, for example 116.3974 becomes 116397400.
        if (result != null && (result.status == 2 ||
                result.status == 0 ||
                result.status == 1)) {
            p = new GeoPoint((int) (result.latitude * 1e6), (int) (result.longitude * 1e6));
        }
        return p;
    }

    public void onLocationSuccess() {
        // The flag is set before the refresh so the check task can see it.
        locationReady = true;
        refreshUpdateState();
    }
    
    public void hideOfflineUpdateTip() {
        try {
            // If the tip view is not found, the resulting exception is printed and ignored.
            View view = baseView.findViewById(R.id.offline_update_tip);
            view.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
