/*
 * Runs the route planning screen as a map state. The user picks a start and an end from the input
 * box, from history suggestions or from the home and company shortcuts, and each pick is written
 * into the shared RouteEndpoints singleton. Once both inputs are filled, requestRoute sets the
 * endpoint flags, rank and car options from the checked tab and from Settings, then starts a
 * search through a lazily created callback. The callback's onRouteError either shows a tip, clears
 * an endpoint, or calls showRouteResult, which reads RouteResultCache using the same type and
 * feature key. inflateContentView must run before populate and the other methods, because it binds
 * every view field they use.
 */
package com.tencent.map.ama.route.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapState;
import com.tencent.map.app.MapStateGroup;
import com.tencent.map.ama.account.data.CommonAddrManager;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.offlinemode.OfflineModeHelper;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.ui.MapStatePoiList;
import com.tencent.map.ama.protocol.common.POI;
import com.tencent.map.ama.protocol.userprotocol.AddrInfo;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.data.RouteEndpoints;
import com.tencent.map.ama.route.data.RouteResultCache;
import com.tencent.map.ama.route.data.TaxiFareInfo;
import com.tencent.map.ama.route.util.RouteDisplayUtil;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.data.SearchHistory;
import com.tencent.map.common.data.SearchHistoryInfo;
import com.tencent.map.common.view.ConfirmDialog;
import com.tencent.map.common.view.HeaderFooterAdapter;
import com.tencent.map.common.view.SuggestionListView;
import com.tencent.map.common.view.TabGroup;
import com.tencent.qrom.map.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线规划
 */
public class MapStateRouteSearch extends MapState implements View.OnClickListener, CommonAddrManager.CommonAddrListener, OfflineModeHelper.OfflineDialogCallback, SuggestionListView.SelectListener {
    /**
     * Top and bottom halves of the layout; layoutAnimate slides them in and dismissRouteSearch
     * slides them out. Both are registered as click targets, but onClick reaches its default
     * branch for them.
     */
    View firstHalfView;

	View secondHalfView;

	/**
	 * The checked tab id is turned into a route type through routeTypeIds (bus 0, car 1, walk 2),
	 * and getRouteType reads it again on each call.
	 */
	TabGroup routeTypeTabs;

	private ImageView backButton;

	/**
	 * Focus index 0 makes applyPoi set the start and index 1 the end; setFocus(2) is used before
	 * refreshing the texts.
	 */
	RouteSearchInputBox inputBox;

	private View featureView;

	private ImageView featureIcon;

	private TextView featureTitle;

	/**
	 * Lists search history of type 2, with the home and company container as its header and the
	 * clear-history row added as an extra.
	 */
	SuggestionListView historyList;

	private ListView routeList;

	private View loadingView;

	private View routeTipView;
	private TextView tipText;
	private View refreshView;

	/**
	 * Built on first use in showClearHistoryDialog and reused afterwards.
	 */
	ConfirmDialog clearHistoryDialog;

	/**
	 * Set from the intent in onNewIntent and consumed once in populate, which checks the matching
	 * tab and then clears the flag; while set, it also skips the slide-in in layoutAnimate.
	 */
	private boolean directRouteSearch = false;

	/**
	 * Picks the tab in populate: 0 checks bus, 1 car, 2 walk; any other value leaves the tab as it
	 * is.
	 */
	private int directSearchType;

	/**
	 * Bus and walk ranks, passed to setRank and used as the cache key in getRoutes; busFeature
	 * starts at 3 and is replaced from the intent or the bus options result, and walkFeature is
	 * not reassigned in this class.
	 */
	private int busFeature = 3;
	private int walkFeature = 0;

	/**
	 * When true, showRouteResult opens the route display for the first non-bus result and then
	 * clears the flag; for bus it is just cleared once results exist.
	 */
	private boolean fromToolBar = false;

	/**
	 * Inflated on its own and added as the history list header, so the home and company entries
	 * scroll with the history.
	 */
	private LinearLayout commonContainer;

	private TextView homeTextView;
	private TextView companyTextView;

	private LinearLayout homeItemLayout;
	private LinearLayout companyItemLayout;

	/**
	 * Neither frame is assigned in this class, so initAddrs receives both as null.
	 */
	private FrameLayout homeFrame;
	private FrameLayout companyFrame;

	/**
	 * Filled from the intent; when showSearchResult is set, populate passes the stored error type
	 * and message to onRouteError instead of refreshing the route list.
	 */
	private boolean showSearchResult = false;
	private int audioErrorType;
	private String audioErrorMsg;

	private AbstractRouteSearch routeSearchCallback;

	private HeaderFooterAdapter routeAdapter;

    /**
     * Cached layout whose tag holds the type it was inflated for.
     */
    private View rootView;

    public MapStateRouteSearch(MapActivity activity, MapState currentState, Intent intent) {
        super(activity, currentState, intent);
        // Map overlay focus is cleared on entry unless there is no previous state or the previous
        // state is a POI list.
        if(currentState != null && (currentState instanceof MapStatePoiList == false)) {
        	mMapActivity.mapView.clearOverlayFocus(null);
        }
    }

	@Override
	public View inflateContentView(int type) {
		// Locks portrait; onExit releases the lock.
		mMapActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // A repeat call with the same type returns the cached view. A new type, for example 1
        // after 0, inflates again and rebinds every field below, so any reference to the old views
        // goes stale.
        if (rootView != null) {
            int rootType = (Integer) rootView.getTag();
            if (type == rootType) {
                return rootView;
            }
        }
		rootView = mMapActivity.inflate(R.layout.map_state_routesearch);
        rootView.setTag(type);

		backButton = (ImageView) rootView.findViewById(R.id.navBackBtn);
		// With neither a back state nor a back intent this state acts as a root, so there is
		// nothing for the back button to return to.
		if (null == mBackState && null == mBackIntent) {
			backButton.setVisibility(View.GONE);
		}
		backButton.setOnClickListener(this);

		firstHalfView = rootView.findViewById(R.id.firstHalf);
		secondHalfView = rootView.findViewById(R.id.secondHalf);
		firstHalfView.setOnClickListener(this);
		secondHalfView.setOnClickListener(this);

		routeTypeTabs = (TabGroup) rootView.findViewById(R.id.route_types);

		inputBox = (RouteSearchInputBox) rootView.findViewById(R.id.route_search_input_box);
		inputBox.setSearchType(0);

		featureView = rootView.findViewById(R.id.feature);
		featureView.setOnClickListener(this);
		featureTitle = (TextView) rootView.findViewById(R.id.feature_title);
		featureIcon = (ImageView) rootView.findViewById(R.id.feature_des);

		routeList = (ListView) rootView.findViewById(R.id.route_list);

		routeTipView = rootView.findViewById(R.id.route_tip);
		tipText = (TextView) routeTipView.findViewById(R.id.tip);
		refreshView = routeTipView.findViewById(R.id.refresh);
		refreshView.setOnClickListener(this);

		loadingView = rootView.findViewById(R.id.loading);
		loadingView.setOnClickListener(this);

		historyList = (SuggestionListView) rootView.findViewById(R.id.history_list);
		historyList.setKeywordUpFunctionOn(false); //添加tips的时候不用加入数据上传机制
		historyList.setSelectListener(this);

		commonContainer = (LinearLayout) LayoutInflater.from(mMapActivity).inflate(R.layout.common_container, null);
		homeTextView = (TextView) commonContainer.findViewById(R.id.common_home_tv);
		homeTextView.setOnClickListener(this);
		companyTextView = (TextView) commonContainer.findViewById(R.id.common_company_tv);
		companyTextView.setOnClickListener(this);

		homeItemLayout = (LinearLayout) commonContainer.findViewById(R.id.common_use_item_home);
		homeItemLayout.setOnClickListener(this);
		companyItemLayout = (LinearLayout) commonContainer.findViewById(R.id.common_use_item_company);
		companyItemLayout.setOnClickListener(this);
		// Headers must be added before the adapter is used, which is why the container is attached
		// here.
		historyList.addHeaderView(commonContainer);

		routeTypeTabs.setOnCheckedChangeListener(new RouteTypeCheckedListener(this));

		routeList.setOnItemClickListener(new RouteSearchItemClickListener(this));
		inputBox.setSwitchListener(new SwitchEndpointsListener(this));

		// The guard keeps the spacer from being added twice to the same list; the spacer's height
		// is the tab height.
		if(routeList.getFooterViewsCount() <= 0){
           	View viewFoot = new View(mMapActivity);
        	viewFoot.setBackgroundResource(R.color.page_bg);
        	viewFoot.setMinimumHeight(mMapActivity.getResources().getDimensionPixelSize(R.dimen.tab_height));
        	View dividerLine = new View(mMapActivity);
        	dividerLine.setBackgroundResource(R.color.list_item_divider);
        	dividerLine.setMinimumHeight(1);
        	routeList.addFooterView(viewFoot);
        }
		// The adapter instance is created once and reused across inflations, so cached header and
		// footer views carry over.
		routeList.setAdapter(getRouteAdapter());

		viewInflated = true;

		// Starts on the last saved route type; for example a stored 1 maps through routeTypeIds to
		// R.id.car.
		int defaultRoute = Settings.getInstance().getInt("SETTING_ROUTE_TYPE", 0);
        routeTypeTabs.check(routeTypeIds.get(defaultRoute));

        return rootView;
	}

	@Override
	public boolean hasDiffOrientationLayout() {
		return true;
	}

	/**
	 * 若历史记录为0，则不显示清除历史记录条目
	 */
	private void addClearHistoryItem() {
		// Reads the same history type 2 that populate sets on the list; with no entries, no clear
		// row is added.
		List<SearchHistoryInfo> searchHistoryInfoList = SearchHistory.getInstance(mMapActivity).getHistory(2);
		if (searchHistoryInfoList == null || searchHistoryInfoList.size() == 0) {
			return;
		} else {
			// The row's name equals the clear_history string, and onSelected compares against that
			// string to open the confirm dialog instead of treating the row as a place.
			SearchHistoryInfo searchHistoryInfo = new SearchHistoryInfo();
			searchHistoryInfo.name = mMapActivity.getResources().getString(R.string.clear_history);
			searchHistoryInfo.smartboxType = 0;
			searchHistoryInfo.isFooter = true;
			if (null != historyList) {
				historyList.addExtra(searchHistoryInfo);
			}
		}
	}

	@Override
	public void layoutAnimate() {
		firstHalfView.setVisibility(View.VISIBLE);
		// No slide-in for direct searches or when the activity window lacks focus; the first half
		// is made visible either way.
		if (!directRouteSearch && mMapActivity.hasWindowFocus()) {
			Animation firstHalfAnimation = AnimationUtils.loadAnimation(mMapActivity, R.anim.slide_in_top);
			firstHalfView.startAnimation(firstHalfAnimation);
			Animation secondHalfAnimation = AnimationUtils.loadAnimation(mMapActivity, R.anim.slide_in_bottom);
			secondHalfView.startAnimation(secondHalfAnimation);
		}
	}

	@Override
	public void populate() {
		// 路线规划界面起来需要隐藏detail框
		mMapActivity.hideDetailView();

		// Recomputed on each populate because showRouteResult and showTipMessage may have made the
		// button visible.
		backButton.setVisibility(null == mBackState && null == mBackIntent ? View.GONE : View.VISIBLE);
		// 历史记录列表
		if(historyList.getFooterViewsCount() <= 0){
           	View viewFoot = new View(mMapActivity);
        	viewFoot.setBackgroundResource(R.color.page_bg);
        	viewFoot.setMinimumHeight(mMapActivity.getResources().getDimensionPixelSize(R.dimen.tab_height));
        	View dividerLine = new View(mMapActivity);
        	dividerLine.setBackgroundResource(R.color.list_item_divider);
        	dividerLine.setMinimumHeight(1);
        	historyList.addFooterView(viewFoot);
			historyList.setFooterDividersEnabled(false);
		}
		historyList.setHistoryType(2);
		addClearHistoryItem();
		int resultNum;
		// Portrait uses -1 (match parent). In landscape the height is item height times (row count
		// minus one); for example 5 adapter rows at 48 px give 192 px.
		if (mMapActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            resultNum = -1;
		} else {
			int resultHeight = mMapActivity.getResources().getDimensionPixelSize(R.dimen.listitem_height);
			resultNum = resultHeight * (historyList.getAdapter().getCount() - 1);
		}
		historyList.getLayoutParams().height = resultNum;
		// Resets the endpoints only if fillCommonAddress left the user in address setting; that
		// flag is cleared here.
		clearPendingRoute();
		// Same reset sequence as dismissRouteSearch: focus set to 2, texts refreshed, then focus
		// moved to match the texts.
		inputBox.setFocus(2);
		inputBox.refreshTexts();
        inputBox.updateFocusFromText();
		// Clearing the flag after checking the tab lets later populates keep whatever tab the user
		// chose.
		if (directRouteSearch) {
			if (directSearchType == 1) {
				routeTypeTabs.check(R.id.car);
			} else if (directSearchType == 0) {
				routeTypeTabs.check(R.id.bus);
			}else if (directSearchType == 2) {
				routeTypeTabs.check(R.id.walk);
			}
			directRouteSearch = false;
		}

		//来自语音输入第一步时候 默认显示路线规划面板直达展示语音搜索结果
		if(showSearchResult){
			// Shows the stored error result directly without reading the cache or starting a new
			// search.
			getRouteSearchCallback().onRouteError(audioErrorType, audioErrorMsg);
		} else {
			refreshRouteList();
		}

		// Reloads the home and company labels from the saved address list on each populate.
		CommonAddrManager.getInstance().initAddrs(mMapActivity,CommonAddrManager.getInstance().loadAddrList(),homeTextView,companyTextView,homeFrame,companyFrame,this);
	}

    /**
     * Set by fillCommonAddress when it opens address setting; read and cleared by
     * clearPendingRoute.
     */
    private boolean pendingRouteReset = false;

    private void clearPendingRoute() {
        if (pendingRouteReset) {
            RouteEndpoints.getInstance().reset();
            pendingRouteReset = false;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);

    	// A missing extra turns direct search off, with type 0 as the fallback.
    	directRouteSearch = intent.getBooleanExtra("EXTRA_DIRECT_ROUTE_SEARCH", false);

    	directSearchType = intent.getIntExtra("EXTRA_DIRECT_ROUTE_SEARCH_TYPE", 0);

    	// Keeps the current value when the intent has no toolbar extra.
    	fromToolBar = intent.getBooleanExtra("EXTRA_FROM_TOOL_BAR", fromToolBar);
    	// The feature extra is applied by route type. Bus stores it in busFeature (default 3). Car
    	// writes it to CAR_FEATURE_OPTION; for example type 1 with feature 2 stores 2. Walk
    	// ignores it.
    	int type = directRouteSearch ? directSearchType : Settings.getInstance().getInt("SETTING_ROUTE_TYPE", 0);
    	if (type == 0) {
    		busFeature = intent.getIntExtra("EXTRA_DIRECT_ROUTE_SEARCH_FEATURE", 3);
    	} else if (1 == type) {
    		int feature = intent.getIntExtra("EXTRA_DIRECT_ROUTE_SEARCH_FEATURE", 0);
    		Settings.getInstance().put("CAR_FEATURE_OPTION", feature);
    	}

    	showSearchResult = intent.getBooleanExtra("EXTRA_SHOW_SEARCH_RESULT", false);
    	audioErrorType = intent.getIntExtra("EXTRA_AUDIO_ERROR_TYPE", 0);
    	audioErrorMsg = intent.getStringExtra("EXTRA_AUDIO_ERROR_MSG");

		// Both extras must be present before the POI is saved as a common address through
		// CommonAddrManager.
		if (intent.hasExtra("POI") && intent.hasExtra("location_input_type")) {
			POI poi = (POI)intent.getSerializableExtra("POI");
			int inputType = intent.getIntExtra("location_input_type",0);
			CommonAddrManager.getInstance().setAddr(mMapActivity, poi, inputType, homeTextView, companyTextView, this);
		}
    }

    /**
     * One array holds both directions, which relies on tab resource ids not colliding with 0 to 2.
     * SparseIntArray.get returns 0 for a missing key, so an unmapped id, or -1 when no tab is
     * checked, reads as bus.
     */
    private static final SparseIntArray routeTypeIds = new SparseIntArray(6);

    // 双向映射：标签id -> 路线类型，路线类型 -> 标签id
    static {
        routeTypeIds.put(R.id.bus, 0);
        routeTypeIds.put(R.id.car, 1);
        routeTypeIds.put(R.id.walk, 2);
        routeTypeIds.put(0, R.id.bus);
        routeTypeIds.put(1, R.id.car);
        routeTypeIds.put(2, R.id.walk);
    }

	@Override
	public void onClick(View v) {
		int id = v.getId();

		// Route type is read before the switch because the feature branch and its statistics
		// depend on it.
		final int type = getRouteType();
        switch (id) {

            case R.id.navBackBtn:
                onBackKey();
                break;

            case R.id.refresh:
                requestRoute();
                break;

            case R.id.feature:
                if (type == 0) {
                    UserActionStat.statSimpleEvent("nav_bus_s");
                    // Request code 301 is matched in onActivityResult to read back the chosen bus
                    // plan.
                    Intent intent = BusRouteOptionActivity.createIntent(mMapActivity, busFeature);
                    mMapActivity.startActivityForResult(intent, 301);
                } else if (1 == type) {
                    UserActionStat.statSimpleEvent("nav_dr_s");
                    // Request code 302 leads only to a list refresh, because the car option is
                    // read from Settings.
                    Intent intent = CarRouteOptionActivity.createIntent(mMapActivity);
                    mMapActivity.startActivityForResult(intent, 302);
                } else {
                    UserActionStat.statSimpleEvent("nav_dr_s");
                }
                break;
            case R.id.common_use_item_home:
            case R.id.common_home_tv:
                // Home uses type 1 and company type 0, matching the branches in fillCommonAddress.
                fillCommonAddress(homeTextView,1);
                break;
            case R.id.common_use_item_company:
            case R.id.common_company_tv:
                fillCommonAddress(companyTextView,0);
                break;
            default:
                break;
        }
	}

	@Override
	public void onExit() {
		// Cancels any search still running before the state exits and the orientation lock is
		// released.
		getRouteSearchCallback().cancelSearches();
		mMapActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		super.onExit();
	}

	@Override
	public void onBackKey() {
		final int type = getRouteType();
        // Logs a back event for the current route type, then dismisses.
        if (type == 0) {
            UserActionStat.statSimpleEvent("nav_bus_sw_b");
        } else if (1 == type) {
            UserActionStat.statSimpleEvent("nav_dr_sw_b");
        } else {
            UserActionStat.statSimpleEvent("nav_wk_lb_b");
        }
		dismissRouteSearch();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK leave the options and the list unchanged.
		if (resultCode == Activity.RESULT_OK) {
			if (301 == requestCode) {
				busFeature = BusRouteOptionActivity.getRoutePlan(data);
				refreshRouteList();
			} else if(302 == requestCode){
				refreshRouteList();
			}
		}
	}

	@Override
	public void onSelected(final SearchHistoryInfo poi, final int pos) {
		// Null or unnamed entries are ignored. Any entry whose name equals the clear_history
		// string opens the dialog, including a real place with that name.
		if (null == poi || StringUtil.isEmpty(poi.name)) {
			return;
		}
		if (mMapActivity.getResources().getString(R.string.clear_history).equals(poi.name)) {
			showClearHistoryDialog();
		} else {
			// Copies the history entry's name, address, point and navigation info into a Poi so it
			// follows the same path as other picks.
			Poi select_poi = new Poi();
			select_poi.name = poi.name;
			select_poi.addr = poi.address;
			select_poi.point = poi.point;
			select_poi.navInfo = poi.navInfo;
			onPoiSelected(select_poi);
			UserActionStat.statSimpleEvent("nav_es_h");
		}
	}

	public void onPoiSelected(Poi poi) {
		// The Poi goes to the focused endpoint, focus then moves to match the texts, and a search
		// starts once both inputs are filled.
		applyPoi(poi);
		inputBox.updateFocusFromText();
		if (inputBox.hasBothInputs()) {
			requestRoute();
		}
	}

	private void showClearHistoryDialog() {
		if (null == clearHistoryDialog) {
			clearHistoryDialog = new ConfirmDialog(mMapActivity);
			clearHistoryDialog.setTitle(R.string.clear_history_confirm_title);
			clearHistoryDialog.setMsg(R.string.clear_history_confirm_message);
			clearHistoryDialog.getPositiveButton().setOnClickListener(new ClearHistoryConfirmListener(this));
		}
		// Any exception thrown while logging or showing the dialog is caught and ignored.
		try {
			UserActionStat.statSimpleEvent("map_poi_ps_c");
			clearHistoryDialog.show();
		} catch (Exception e) {
		}
	}

	final void refreshRouteList() {
		// Without both endpoints the history list is shown and the other panels are hidden.
		if (!inputBox.hasBothInputs()) {
			historyList.setVisibility(View.VISIBLE);
			routeList.setVisibility(View.GONE);
			loadingView.setVisibility(View.GONE);
			routeTipView.setVisibility(View.GONE);
			return;
		}

		final int type = getRouteType();
		if (type == 0) {
			UserActionStat.statSimpleEvent("nav_bus_rs_ty");
		} else if (type == 1) {
			UserActionStat.statSimpleEvent("nav_dr_ty_car");
		} else {
			UserActionStat.statSimpleEvent("nav_wk_s");
		}

		// If the cached first route still matches the current endpoints and options, it is shown
		// with result code 0 and no new request. A mismatch clears the cache and the adapter
		// before requesting, and an empty cache requests straight away.
		List<Route> routes = getRoutes();
		if (routes != null && !routes.isEmpty()) {
			if (isSameRoute(routes.get(0))) {
				showRouteResult(0);
			} else {
				RouteResultCache.getInstance().clear();
				// 先清空之前的结果
				getRouteAdapter().clear();
				getRouteAdapter().notifyDataSetChanged();
				requestRoute();
			}
		} else {
			requestRoute();
		}
	}

	private void dismissRouteSearch() {
		// Cancels the running search, then clears the shared endpoints and cached results before
		// picking one of three exits.
		getRouteSearchCallback().cancelSearches();

		RouteEndpoints.getInstance().reset();
		RouteResultCache.getInstance().clear();

		// Root state: it stays on screen, shows the tabs again, empties the inputs and the
		// results, and shows the history.
		if (null == mBackState && null == mBackIntent) {
			backButton.setVisibility(View.GONE);
			mMapActivity.baseView.showTabs();
			// 清空输入框
			inputBox.setFocus(2);
			inputBox.refreshTexts();
			inputBox.updateFocusFromText();

			getRouteAdapter().clear();
			getRouteAdapter().notifyDataSetChanged();
			if (null != taxiFeeView) {
				getRouteAdapter().removeFooterView(taxiFeeView);
			}

			historyList.setVisibility(View.VISIBLE);
			routeList.setVisibility(View.GONE);
			loadingView.setVisibility(View.GONE);
			routeTipView.setVisibility(View.GONE);
		} else if (null != mBackIntent) {
			mMapActivity.startActivity(mBackIntent);
			if(mBackState != null) {
				mMapActivity.watchOnStopOnce(this);
				mBackIntent = null;
			}
		} else if (null != mBackState && secondHalfView.getAnimation() == null) {
			Animation animBottom = AnimationUtils.loadAnimation(mMapActivity, R.anim.slide_out_bottom);
			animBottom.setAnimationListener(new SlideOutAnimationListener(this));
			secondHalfView.startAnimation(animBottom);
			firstHalfView.startAnimation(AnimationUtils.loadAnimation(mMapActivity, R.anim.slide_out_top));
		}
	}

	private void requestRoute() {
		// Cancels any earlier search so its results cannot land after this one.
		getRouteSearchCallback().cancelSearches();

		int type = getRouteType();
		RouteEndpoints.getInstance().setFlags(type);
		// Rank is chosen the same way getRoutes builds its cache key, so the stored results are
		// found again later.
		if (type == 0) {
			RouteEndpoints.getInstance().setRank(busFeature);
		} else if (1 == type) {
			int feature = Settings.getInstance().getInt("CAR_FEATURE_OPTION", 0);
			RouteEndpoints.getInstance().setRank(feature);
		} else {
			RouteEndpoints.getInstance().setRank(walkFeature);
		}

		// endFixed takes the no-highway setting and startFixed the free-fee setting; isSameRoute
		// later compares both against Settings.
		RouteEndpoints.getInstance().endFixed = Settings.getInstance().getBoolean("HAS_NO_HIGHWAY_OPTION_IN_CAR_ROUTE", false);
		RouteEndpoints.getInstance().startFixed = Settings.getInstance().getBoolean("HAS_FREE_FEE_OPTION_IN_CAR_ROUTE", false);

		showLoading();
		getRouteSearchCallback().startRouteSearch();
		// Passed as EXTRA_TIPS_SHOW when showRouteResult opens the route display, and reset there.
		tipsShown = true;
	}

	boolean tipsShown = false;

	private void applyPoi(Poi poi) {
		// Syncs the typed text first so it is stored before the focused endpoint is overwritten. A
		// focus index other than 0 or 1 sets nothing, though the texts are still refreshed.
		inputBox.syncAndGetInput();
		if (poi != null) {
			if (inputBox.getFocusIndex() == 0) {
				// 设置起点
				RouteEndpoints.getInstance().setStartPoiMode(2, poi);
			} else if(inputBox.getFocusIndex() == 1){
				// 设置终点
				RouteEndpoints.getInstance().setEndPoiMode(2, poi);
			}
			inputBox.refreshTexts();
		}
	}

	/**
	 * Set at the end of inflateContentView.
	 */
	boolean viewInflated = false;

	/**
	 * ret is the result code from the search callback; codes 8 and 3 add a tip header above the
	 * routes.
	 */
	private void showRouteResult(int ret) {
		if (null == mBackState && null == mBackIntent) {
			backButton.setVisibility(View.VISIBLE);
			// 仅当本状态是当前显示的状态时才隐藏tab
			MapState state = mMapActivity.getState();
			if(state instanceof MapStateGroup) {
				MapStateGroup group = (MapStateGroup) state;
				MapState currentState = group.getCurrentState();
				if(currentState == this) {
					mMapActivity.baseView.hideTabs();
				}
			}
		}
		// Both tip headers are removed first, so at most one is present after this call.
		if (carTipView != null) {
			getRouteAdapter().removeHeaderView(carTipView);
		}
		if (walkTipView != null) {
			getRouteAdapter().removeHeaderView(walkTipView);
		}

		int type = getRouteType();
		if (ret == 8) {
			UserActionStat.statSimpleEvent("nav_bus_near_e");
			if (walkTipView == null) {
				walkTipView = mMapActivity.inflate(R.layout.walk_tip);
			}
			getRouteAdapter().addHeaderView(walkTipView);
		} else if (ret == 3) {
			UserActionStat.statSimpleEvent("nav_wk_r_far_e");
			// The car tip reuses the walk_tip layout with the car_tip text, inflated once and then
			// cached.
			if (carTipView == null) {
				carTipView = mMapActivity.inflate(R.layout.walk_tip);
				((TextView) carTipView).setText(R.string.car_tip);
			}
			getRouteAdapter().addHeaderView(carTipView);
		}

		List<Route> routes = getRoutes();
        if (routes != null && !routes.isEmpty()) {
			getRouteAdapter().setItems(routes);
            if (getTaxiFeeView() != null) {
            }
			routeList.setSelection(0);
        } else {
			getRouteAdapter().clear();
			getRouteAdapter().notifyDataSetChanged();
			if (null != taxiFeeView) {
				getRouteAdapter().removeFooterView(taxiFeeView);
			}
        }
		// Rebinds the taxi text on each result, because getTaxiFeeView binds it only when the view
		// is first inflated.
		bindTaxiFee(getTaxiFeeView());

		// Feature settings apply to bus and car: bus shows the plan icon when tagIcon returns a
		// positive id, and car shows the option text when it is non-empty.
		if(type == 0 || type == 1){
			featureView.setVisibility(View.VISIBLE);
			featureTitle.setText(mMapActivity.getString(R.string.route_feature));
			featureIcon.setVisibility(View.GONE);
			if(type == 0){
				int resID = RouteDisplayUtil.tagIcon(busFeature);
				if(resID > 0){
					featureIcon.setVisibility(View.VISIBLE);
					featureIcon.setImageResource(resID);
				}
			} else {
				String routeOption = RouteDisplayUtil.routeOptionsText(mMapActivity);
				if(!StringUtil.isEmpty(routeOption)){
					featureTitle.setText(routeOption);
				}
			}
		} else {
			featureView.setVisibility(View.GONE);
		}
		routeTipView.setVisibility(View.GONE);
		routeList.setVisibility(View.VISIBLE);
        historyList.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
        int resultNum;
		// Same height rule as in populate, using the route item minimum height instead.
		if (mMapActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            resultNum = -1;
		} else {
			int resultHeight = mMapActivity.getResources().getDimensionPixelSize(R.dimen.route_list_item_min_height);
			resultNum =  resultHeight*(routeList.getAdapter().getCount()-1);
		}
        routeList.getLayoutParams().height = resultNum;
        // Non-bus toolbar entry selects the first route, opens the route display state at index 0,
        // and clears fromToolBar so this happens once.
        if (fromToolBar && type != 0) {
            Route route = (Route) getRouteAdapter().getItem(0);
            if (route != null) {
            	fromToolBar = false;
            	RouteResultCache.getInstance().setSelectedRoute(route);
    	        Intent intent = MapActivity.getIntentToMe(MapActivity.MAP_STATE_ROUTE, mMapActivity);

    	        intent.putExtra("EXTRA_INDEX", 0);
    	        intent.putExtra("EXTRA_TYPE", route.type);
    	        intent.putExtra("EXTRA_FEATURE", route.feature);
    	        intent.putExtra("EXTRA_TIPS_SHOW", tipsShown);
    	        tipsShown = false;
    	        mMapActivity.startActivity(intent);
            }
        } else if (fromToolBar && getRouteAdapter().getCount() > 0
                && (getRouteAdapter().getCount() != 1 || (Route) getRouteAdapter().getItem(0) != null)) {
            fromToolBar = false;
        }
	}

    View carTipView;
    View walkTipView;

	private ArrayList<Route> getRoutes() {
		// Builds the same type and feature key as requestRoute; for example car with
		// CAR_FEATURE_OPTION 2 looks up getRoutes(1, 2).
		int type = getRouteType();
		int feature;
		if (type == 0) {
			feature = busFeature;
		} else if (1 == type) {
			feature = Settings.getInstance().getInt("CAR_FEATURE_OPTION", 0);
		} else {
			feature = walkFeature;
		}

		return RouteResultCache.getInstance().getRoutes(type, feature);
	}

	final int getRouteType() {
        // Requires inflateContentView to have bound routeTypeTabs.
        return routeTypeIds.get(routeTypeTabs.getCheckedTabId());
	}

	final HeaderFooterAdapter getRouteAdapter() {
		// Created on first use and kept for the state's lifetime.
		if (routeAdapter == null) {
			routeAdapter = new HeaderFooterAdapter(new RouteItemAdapterDelegate(this));
		}
		return routeAdapter;
	}

	View taxiFeeView;

	private View getTaxiFeeView() {
		// Returns null when the cache holds no taxi fare selection; otherwise it inflates the view
		// once, binds it, and returns the cached view on later calls.
		TaxiFareInfo taxiInfo = RouteResultCache.getInstance().getSelection();
        if (taxiInfo == null) {
			return null;
        }

        if (taxiFeeView == null) {
			taxiFeeView = mMapActivity.inflate(R.layout.list_item_taxi_fee);
	        bindTaxiFee(taxiFeeView);
        }
        return taxiFeeView;
	}

	private void bindTaxiFee(View view) {
		// A null view or no fare selection does nothing. Distance is formatted from taxiInfo.type
		// and the fee string from taxiInfo.company.
		TaxiFareInfo taxiInfo = RouteResultCache.getInstance().getSelection();
		if (view != null && taxiInfo != null) {
			TextView distance = (TextView) view.findViewById(R.id.distance);
			distance.setText(RouteDisplayUtil.formatDistance(mMapActivity, taxiInfo.type));

			TextView fee = (TextView) view.findViewById(R.id.fee);
			fee.setText(mMapActivity.getString(R.string.taxi_fee, taxiInfo.company));
		}
	}

	/**
	 * Both ends must be similar within 10, and both stored car flags must equal the current
	 * Settings; any change makes refreshRouteList request again.
	 */
	private boolean isSameRoute(Route route) {
		if (!route.from.isSimilar(RouteEndpoints.getInstance().getStartPoi(), 10)) {
			return false;
		}
		if (!route.to.isSimilar(RouteEndpoints.getInstance().getEndPoi(), 10)) {
			return false;
		}
		if (RouteEndpoints.getInstance().endFixed != Settings.getInstance().getBoolean("HAS_NO_HIGHWAY_OPTION_IN_CAR_ROUTE", false)) {
			return false;
		}
		if (RouteEndpoints.getInstance().startFixed != Settings.getInstance().getBoolean("HAS_FREE_FEE_OPTION_IN_CAR_ROUTE", false)) {
			return false;
		}
		return true;
	}

	private AbstractRouteSearch getRouteSearchCallback() {
		// Created on first use so every call cancels and starts searches on the same instance.
		if(routeSearchCallback == null) {
			routeSearchCallback = new DefaultRouteSearchCallback();
		}
		return routeSearchCallback;
	}

	/**
	 * Links the search outcome to this screen's panels and input box.
	 */
	private class DefaultRouteSearchCallback extends AbstractRouteSearch {

		public DefaultRouteSearchCallback() {
			super(MapStateRouteSearch.this.mMapActivity, false);
		}
		@Override
		protected void onRouteError(int ret, String strError) {
			// Result 0 skips all error handling and goes to showRouteResult(0).
			if (ret != 0) {
				// For 9 or 11, the first endpoint still in mode 0 is reset to mode 1 with empty
				// texts; if neither is, the screen goes back. The history is then shown.
				if(ret == 9 || ret == 11) {
					final RouteEndpoints re = RouteEndpoints.getInstance();
					if (re.getStartMode() == 0) {
						re.setStart(1, "", "", "");
						inputBox.refreshTexts();
					} else if (re.getEndMode() == 0) {
						re.setEnd(1, "", "", "");
						inputBox.refreshTexts();
					} else {
						onBackKey();
					}
					showRouteList();
					return;
				} else if (ret == 1) {
					// Network errors are the only case that shows the retry button.
					showTipResource(R.string.net_error, true);
					return;
				} else if(ret == 2 || ret == 5) {
					showTipResource(R.string.no_result, false);
					return;
				} else if(!StringUtil.isEmpty(strError)){
                    showTipMessage(strError, false);
                    return;
				}
				// Other non-zero codes with no message set the no-result tip, then fall through to
				// showRouteResult(ret), which hides it and shows the list. Codes such as 8 and 3
				// reach the header logic this way.
				showTipResource(R.string.no_result, false);
    		}
			showRouteResult(ret);
		}
		@Override
		protected void onLocationResolved() {
			inputBox.refreshTexts();
		}
		@Override
		protected void onFromLocateFailed() {
			// Focus moves to the side that failed to locate, start at 0 and end at 1.
			inputBox.setFocus(0);
		}
		@Override
		protected void onToLocateFailed() {
			inputBox.setFocus(1);
		}
	}

	private void showTipResource(int resId, boolean showRetry) {
		showTipMessage(mMapActivity.getString(resId), showRetry);
	}

	/**
	 * Hides the history, route list and loading view, and makes the back button visible.
	 */
	private void showTipMessage(String message, boolean showRetry) {
		historyList.setVisibility(View.GONE);
		routeTipView.setVisibility(View.VISIBLE);
		routeList.setVisibility(View.GONE);
		tipText.setText(message);
		// The retry button, wired to requestRoute in onClick, appears only when showRetry is true.
		refreshView.setVisibility(showRetry ? View.VISIBLE : View.GONE);
		loadingView.setVisibility(View.GONE);
		backButton.setVisibility(View.VISIBLE);
	}

	private void showLoading() {
		// The feature area is hidden too; showRouteResult shows it again for bus and car.
		historyList.setVisibility(View.GONE);
		featureView.setVisibility(View.GONE);
		routeList.setVisibility(View.GONE);
		routeTipView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
	}

	private void showRouteList() {
		historyList.setVisibility(View.VISIBLE);
		routeList.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		routeTipView.setVisibility(View.GONE);
	}

	@Override
	public void onDialogFinished(int type) {
		// Only dialog type 9 reloads the list; other types are ignored.
		switch(type) {
		case 9:
			refreshRouteList();
			break;
		default:
			break;
		}
	}
	@Override
	public void onAddrChanged(ArrayList<AddrInfo> pois, int addrType) {
		// Rebuilds the home and company labels from the changed address list.
		CommonAddrManager.getInstance().initAddrs(mMapActivity,pois,homeTextView,companyTextView,homeFrame,companyFrame,this);
	}
	private void fillCommonAddress(TextView view,int type) {
		String target = view.getText().toString();
		// An empty label opens address setting and marks the endpoints to be reset on the next
		// populate.
		if(StringUtil.isEmpty(target)) {
			pendingRouteReset = true;
			CommonAddrManager.getInstance().startAddrSetting(mMapActivity, type, null,0);
		} else {
			if (type == 1) {
				POI home = CommonAddrManager.getInstance().getAddr(true);
				if(home != null){
					Poi homePoi = new Poi();
					homePoi.name = home.sName;
					homePoi.addr = home.sAddr;
					// Stored degrees become integer microdegrees, truncated by the cast; for
					// example latitude 39.9 becomes 39900000.
					homePoi.point = new GeoPoint((int) (home.fLatitude * 1E6),
							(int) (home.fLongitude * 1E6));
					onPoiSelected(homePoi);
				}
			} else {
				POI company = CommonAddrManager.getInstance().getAddr(false);
				if(company != null){
					Poi companyPoi = new Poi();
					companyPoi.name = company.sName;
					companyPoi.addr = company.sAddr;
					companyPoi.point = new GeoPoint((int) (company.fLatitude * 1E6),(int) (company.fLongitude * 1E6));
					onPoiSelected(companyPoi);
				}
			}
		}
	}

}
