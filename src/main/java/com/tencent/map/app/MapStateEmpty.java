/*
 * Builds the home screen as a group of four tab states (map, route, discovery and me), keyed by
 * their tab view ids and starting on the map tab. Inflating the content shows the shared footer
 * tabs, refreshes the badge flags stored in Settings and then the badge views, attaches a
 * checked-change listener, checks the current tab and registers a plugin callback. onExit hides
 * the tabs, saves and clears the overlay focus, and unregisters the callback. The back key first
 * starts a pending back intent, then closes an open detail view, then lets a route tab with hidden
 * tabs handle it, and otherwise shows the exit dialog. New intents can switch tabs through the
 * EXTRA_STATE extra.
 */
package com.tencent.map.app;

import android.content.Intent;
import android.view.View;

import com.tencent.map.ama.discovery.MapStateCircum;
import com.tencent.map.ama.me.FestivalOperationManager;
import com.tencent.map.ama.me.MeState;
import com.tencent.map.ama.offlinedata.download.OfflineDataManager;
import com.tencent.map.ama.poi.ui.SinglePoiOverlay;
import com.tencent.map.ama.route.ui.MapStateRouteSearch;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.ama.world.citymap.WorldCityStore;
import com.tencent.map.ama.world.citymap.WorldMapSettings;
import com.tencent.map.common.view.TabGroup;
import com.tencent.map.plugin.comm.PluginWorkerManager;
import com.tencent.map.plugin.comm.inf.PluginWorkerCallBack;
import com.tencent.qrom.map.R;

/**
 * State that hosts the tab pages: map, route, discovery and me.
 */
public class MapStateEmpty extends MapStateGroup {
	
	private TabGroup footTabs;
	View blurBg;
	View discoveryNewBg;
	View meNewBg;
	Intent newIntent;
	boolean initialized = false;
	private PluginWorkerCallBack pluginCallback;
	
	public MapStateEmpty(MapActivity activity, MapState next, Intent backIntent) {
		// The next argument is dropped and null is passed up, so this group has no back state of
		// its own.
		super(activity, null, backIntent);

		// 地图状态
		MapState mapState = new MapStatePoiEmpty(activity);
		addState(R.id.map, mapState);
		
		//路线搜索
		MapStateRouteSearch routeState = new MapStateRouteSearch(activity, null, null);
		addState(R.id.route, routeState);
		
		// 发现状态
		MapStateCircum discoveryState = new MapStateCircum(activity, null, null);
		addState(R.id.discovery, discoveryState);
		
		
		// "我" 状态
		MeState meState = new MeState(activity);
		addState(R.id.me, meState);
		
		// At this point the container does not exist yet, so switchState only records R.id.map as
		// the current id; no view is built until inflateContentView runs.
		switchState(R.id.map);
	}
	
	public MapStateEmpty(MapActivity activity) {
		this(activity, null, null);
	}

	@Override
	public boolean hasDiffOrientationLayout() {
		return true;
	}
	
    @Override
	protected View inflateContentView(int layoutId) {
        mMapActivity.baseView.showTabs();
        footTabs = mMapActivity.baseView.getFootTabs();
        // Disable focus animation.
        footTabs.setFocusAnimation(false);
        blurBg = footTabs.findViewById(R.id.blur_bg);
        discoveryNewBg = footTabs.findViewById(R.id.discovery_new_bg);
        meNewBg = footTabs.findViewById(R.id.me_new_bg);
        // Flags are recomputed in Settings before the views read them: updatePushBadges may clear
        // PUSH_ME_NEW, which updateTabBadges then uses for the me badge.
        updatePushBadges();
        updateTabBadges();
        footTabs.setOnCheckedChangeListener(new EmptyTabCheckedListener(this));

        initialized = true;
        // Syncs the tab bar with the group's current id, which is R.id.map unless switchState or
        // onNewIntent has changed it.
        footTabs.check(getCurrentStateId());
        
        
 		pluginCallback = new PluginCallback(this);
 		// onExit removes this callback with the same two numbers, so the two call sites must stay
 		// matched.
 		PluginWorkerManager.getInstance().addPluginCallback(1001, pluginCallback, 6);
        // The group's inflation creates or clears the FrameLayout container and adds the current
        // tab's content view to it.
        return super.inflateContentView(layoutId);
    }
    
    public void clearBackIntent() {
    	mBackIntent = null;
    }
    
    public boolean isMapTabSelected() {
    	return getCurrentStateId() == R.id.map;
    }
    
	@Override
	public void onResume() {
		// Only forwards to the current tab; unlike MapStateGroup, it does not fall back to the
		// base onResume when no tab is selected.
		MapState currentState = getCurrentState();
		if (currentState != null) {
			currentState.onResume();
		}
	}
	
	@Override
	public void onExit() {
		super.onExit();
		mMapActivity.hideOfflineUpdateTip();
        mMapActivity.baseView.hideTabs();
        
        // Focus is saved before it is cleared, so populate can restore it through
        // restoreCommonOverlayFocus when this state is shown again.
        mMapActivity.baseView.saveCommonOverlayFocus();
        mMapActivity.baseView.clearCommonOverlayFocus();
        
        
		// Unregisters only if inflateContentView registered a callback; the field itself is left
		// set.
		if(pluginCallback!=null){
			PluginWorkerManager.getInstance().removePluginCallback(1001, 6);
		}
	}
	
	@Override
	public void onBackKey() {
		// The cases are checked in this order. A pending back intent is started once and then
		// dropped, along with the single-POI overlay and the detail view. Otherwise an open detail
		// view is closed and its overlay focus is cleared and saved. Otherwise the route tab
		// handles back itself while the tabs are hidden, and any other case shows the exit dialog.
		if (mBackIntent != null) {
        	mMapActivity.startActivity(mBackIntent);
        	mBackIntent = null;
        	mMapActivity.mapView.removeOverlay(SinglePoiOverlay.class.getName());
        	mMapActivity.baseView.hideDetailView(false);
        } else if(mMapActivity.baseView.hasDetailView()) {
        	mMapActivity.baseView.hideDetailView();
        	mMapActivity.mapView.clearOverlayFocus(null);
        	mMapActivity.baseView.saveCommonOverlayFocus();
        } else {
        	if (getCurrentStateId() == R.id.route && !mMapActivity.baseView.hasTabsShown()) {
        		getCurrentState().onBackKey();
        	} else {
        		mMapActivity.showExitDialog();
        	}
        }
	}

	
	@Override
	public void onNewIntent(Intent intent) {
		this.newIntent = intent;
		int curState = getCurrentStateId();
		// Defaults to the current id, so an intent without EXTRA_STATE leaves the tab unchanged;
		// -1 also means no change. For example, with the map tab current and EXTRA_STATE set to
		// R.id.route, the content switches and the route tab is checked.
		int nextState = intent.getIntExtra("EXTRA_STATE", curState);
		if (nextState != -1 && nextState != curState) {
			switchState(nextState);
            // footTabs is still null if the content was never inflated, so it is fetched from
            // baseView before checking.
            if (footTabs == null) {
                footTabs = mMapActivity.baseView.getFootTabs();
            }
            footTabs.check(nextState);
		}
		
		// MapStateGroup forwards the intent to whichever tab is current after any switch above.
		super.onNewIntent(intent);
	}
    
    @Override
	public boolean isSupportLeftHanded() {
    	return true;
    }
    
    @Override
	public void populate() {
    	super.populate();
    	// Populates the current tab first, then restores the overlay focus that onExit saved.
    	mMapActivity.baseView.restoreCommonOverlayFocus();
    }
    
    @Override
    public int getHeaderHeight() {
    	// Always reports the map tab's top height, whichever tab is selected; the result is 0 if
    	// no map tab is registered.
    	MapState map = getState(R.id.map);
    	return map != null ? map.getTopHeight() : 0;
    }
    
    @Override
    public int getFooterHeight() {
    	// The footer is the fixed tab-bar height from resources, not the current tab's footer
    	// height.
    	return mMapActivity.getResources().getDimensionPixelSize(R.dimen.tab_height);
    }
    
    /**
     * Derives parent badge flags from child flags and only ever clears them here.
     * PUSH_OPERATING_NEW is cleared once the stored end time has passed. PUSH_SETTING_NEW is
     * cleared when none of its child conditions holds. PUSH_ME_NEW is cleared likewise. The order
     * matters, because PUSH_SETTING_NEW feeds the me check.
     */
    private void updatePushBadges() {
    	// 运营活动推送
		if (System.currentTimeMillis() > Settings.getInstance().getLong("PUSH_OPERATING_ENDTIME")) {
			Settings.getInstance().put("PUSH_OPERATING_NEW", false);
		}
		
    	// 设置小标志
		boolean setNewBadge = !Settings.getInstance().getBoolean("PUSH_QUESTION_NEW")
				&&!Settings.getInstance().getBoolean("PUSH_RECOMMEND_NEW") 
				&&!Settings.getInstance().getBoolean("PUSH_FRRDBACK_NEW") 
				&&!Settings.getInstance().getBoolean("PUSH_OPERATING_NEW") 
				&& !(Settings.getInstance().getBoolean("HAS_NEW_APPLICATION_VERSION") 
						&& !Settings.getInstance().getBoolean("HAS_CLICKED_ABOUT_BUTTON")) 
				&& !Settings.getInstance().getBoolean("PUSH_ABOUT_NEW");
		if (setNewBadge) {
			Settings.getInstance().put("PUSH_SETTING_NEW", false);
		}

		// For example, MAPDATA_UPDATE_NUM of 2 with HAS_CLICKED_OFFLINE_MAP_BUTTON false makes the
		// first term false, so PUSH_ME_NEW is left as it is.
		boolean setMeTabBadge = !(Settings.getInstance().getInt("MAPDATA_UPDATE_NUM")>0 
				&& !Settings.getInstance().getBoolean("HAS_CLICKED_OFFLINE_MAP_BUTTON"))
				&& !Settings.getInstance().getBoolean("PUSH_CITYDLOAD_NEW")
				&& !(Settings.getInstance().getBoolean("HAS_NEW_APPLICATION_VERSION") && !Settings.getInstance().getBoolean("HAS_CLICKED_SETTING_BUTTON"))
				&& !Settings.getInstance().getBoolean("PUSH_SETTING_NEW")
				&& !Settings.getInstance().getBoolean("PUSH_LOCSHARE_NEW")
				&& !Settings.getInstance().getBoolean("PUSH_FAV_NEW")
				&& !Settings.getInstance().getBoolean("PUSH_PRIVATE_TRAFFIC_NEW")
				&& !Settings.getInstance().getBoolean("PUSH_OFFLINEMODE_NEW");
		// 首页“我的” 标签小圆点是否去掉
		if (setMeTabBadge) {
			Settings.getInstance().put("PUSH_ME_NEW", false);
		}
    }
    
	/**
	 * Reads the checked tab id from footTabs, so inflateContentView must already have set footTabs
	 * and the badge views. A selected tab records in Settings that its badge was seen; the badges
	 * are only ever hidden here, never shown.
	 */
	public void updateTabBadges() {
		int tabId = footTabs.getCheckedTabId();
		
		// Discovery tab badge
		if (tabId != R.id.discovery) {
			boolean hasClickedAllRec = Settings.getInstance().getBoolean("PUSH_DISCOVERY_NEW");
			if (hasClickedAllRec) {
				discoveryNewBg.setVisibility(View.GONE);
			} else {
				boolean worldMapUsed = Settings.getInstance().getBoolean("WORLD_MAP_USED");
				boolean removeDiscoveryTabBadge = WorldMapSettings.getInstance().getFlag("HAS_CLICKED_WORLD_MAP_DISCOVER_BUTTON")
				|| (OfflineDataManager.getInstance().getAllWorldItems().size() <= 0 && WorldCityStore.getInstance().getRecentPois().size() <= 0);
				if (removeDiscoveryTabBadge) {
					discoveryNewBg.setVisibility(View.GONE);
				} else {
					discoveryNewBg.setVisibility(View.GONE);
				}
			}
		} else {
			// Selecting the discovery tab marks the world-map discover button as clicked and
			// clears PUSH_DISCOVERY_NEW.
			WorldMapSettings.getInstance().setFlag("HAS_CLICKED_WORLD_MAP_DISCOVER_BUTTON", true);
			Settings.getInstance().put("PUSH_DISCOVERY_NEW", false);
			discoveryNewBg.setVisibility(View.GONE);
		}
		
		if (tabId != R.id.me) {
			boolean showApplicationBatch = Settings.getInstance().getBoolean("HAS_NEW_APPLICATION_VERSION") && !Settings.getInstance().getBoolean("HAS_CLICKED_PERSONAL");
			// The me badge is kept when a new app version has not been looked at, when PUSH_ME_NEW
			// is set, when a questionnaire is active and unclicked, or when offline map updates
			// exist. Every condition except PUSH_ME_NEW requires HAS_CLICKED_PERSONAL to be false.
			boolean mDisPaly = showApplicationBatch || Settings.getInstance().getBoolean("PUSH_ME_NEW") || (FestivalOperationManager.getInstance().getFestivalInfo().isQuestionnaire && 
					!Settings.getInstance().getBoolean("HAS_CLICKED_QUESTIONNAIRE_BUTTON") && !Settings.getInstance().getBoolean("HAS_CLICKED_SETTING_BUTTON") && 
					!Settings.getInstance().getBoolean("HAS_CLICKED_PERSONAL")) || 
					(Settings.getInstance().getInt("MAPDATA_UPDATE_NUM")>0 && !Settings.getInstance().getBoolean("HAS_CLICKED_PERSONAL"));
							
			if (!mDisPaly) {
				meNewBg.setVisibility(View.GONE);
			} 
		} else {
			// Opening the me tab sets HAS_CLICKED_PERSONAL, which turns off every me-badge
			// condition except PUSH_ME_NEW.
			Settings.getInstance().put("HAS_CLICKED_PERSONAL", true);
			meNewBg.setVisibility(View.GONE);
		}
	}
	
	public void setBlurColor(int color) {
		// blurBg is null until inflateContentView runs, so earlier calls do nothing.
		if (blurBg != null) {
			blurBg.setBackgroundColor(color);
		}
	}
	
	public void selectTab(int id) {
		// Switches only the content; the footer tab's checked state is not updated here.
		switchState(id);
	}
}
