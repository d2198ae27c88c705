/*
 * Reacts to a bottom-tab selection on the empty map state. Each known tab id records a usage
 * statistic, clears its own pending flags or badges, and sets the same blur colour. The tabs are
 * then shown if they are hidden. For the route tab only, a fresh intent is delivered to the target
 * state before the switch. Finally the state switches to the checked id, pending POI and bus-line
 * searches are cancelled, their cached results are cleared, and the status bar is updated for the
 * new current state.
 */
package com.tencent.map.app;

import android.content.Intent;
import android.view.View;

import com.tencent.map.ama.bus.cache.BusLineCache;
import com.tencent.map.ama.poi.data.PoiResultHolder;
import com.tencent.map.ama.route.data.RouteEndpoints;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.ama.util.Settings;
import com.tencent.map.ama.world.citymap.WorldMapSettings;
import com.tencent.map.common.view.TabGroup;
import com.tencent.map.compat.CompatUtils;
import com.tencent.map.service.MapService;
import com.tencent.qrom.map.R;

class EmptyTabCheckedListener implements TabGroup.OnCheckedChangeListener {
    final MapStateEmpty emptyState;

    EmptyTabCheckedListener(MapStateEmpty mapStateEmpty) {
        this.emptyState = mapStateEmpty;
    }

    @Override
    public void onCheckedChanged(TabGroup group, int checkedId) {
        // Stays false unless the route tab reads a pending intent that carries the share flag.
        boolean fromShare = false;
        Intent intent = null;
        switch (checkedId) {
            case R.id.route:
                UserActionStat.statSimpleEvent("main_nav");
                boolean directSearch = false;
                // The pending intent is read once and then nulled, so its route-search flags apply
                // only to the first route-tab selection after it arrives.
                if (this.emptyState.newIntent != null) {
                    directSearch = this.emptyState.newIntent.getBooleanExtra("EXTRA_DIRECT_ROUTE_SEARCH", false);
                    fromShare = this.emptyState.newIntent.getBooleanExtra("EXTRA_DIRECT_ROUTE_SEARCH_FROM_SHARE", false);
                    this.emptyState.newIntent = null;
                }
                // Endpoints from a share are kept. Otherwise they are reset with the inverse of
                // the direct-search flag, so with no intent the argument is true.
                if (!fromShare) {
                    RouteEndpoints.getInstance().resetEndpoints(!directSearch);
                }
                // Marks the route state's new intent as coming from the tool bar.
                intent = new Intent();
                intent.putExtra("EXTRA_FROM_TOOL_BAR", true);
                this.emptyState.setBlurColor(-436536582);
                break;
            case R.id.discovery:
                UserActionStat.statSimpleEvent("main_dis");
                Settings.getInstance().put("PUSH_DISCOVERY_NEW", false);
                WorldMapSettings.getInstance().setFlag("HAS_CLICKED_WORLD_MAP_DISCOVER_BUTTON", true);
                this.emptyState.discoveryNewBg.setVisibility(View.GONE);
                this.emptyState.setBlurColor(-436536582);
                break;
            case R.id.me:
                UserActionStat.statSimpleEvent("main_person");
                Settings.getInstance().put("HAS_CLICKED_PERSONAL", true);
                Settings.getInstance().put("PUSH_ME_NEW", false);
                MapActivity.mNotFirstStartActivity = true;
                this.emptyState.mMapActivity.hideOfflineUpdateTip();
                this.emptyState.meNewBg.setVisibility(View.GONE);
                this.emptyState.setBlurColor(-436536582);
                break;
            case R.id.map:
                // While the initialized flag is set, a map-tab selection is not counted as a user
                // action and only clears the flag, so later selections are counted.
                if (!this.emptyState.initialized) {
                    UserActionStat.statSimpleEvent("main_map");
                } else {
                    this.emptyState.initialized = false;
                }
                this.emptyState.blurBg.setVisibility(View.VISIBLE);
                this.emptyState.setBlurColor(-436536582);
                break;
        }
        if (!this.emptyState.mMapActivity.baseView.hasTabsShown()) {
            this.emptyState.mMapActivity.baseView.showTabs();
        }
        // Only the route tab builds an intent, so only its target state receives onNewIntent, and
        // it does so before switchState runs.
        if (intent != null) {
            MapState state = this.emptyState.getState(checkedId);
            if (state != null) {
                state.onNewIntent(intent);
            }
        }
        // The switch, cancellations and cache clearing below run for every checked id, including
        // ids the switch does not match.
        this.emptyState.switchState(checkedId);
        MapService.getService(MapService.TYPE_POI_SEARCH).cancel();
        MapService.getService(MapService.TYPE_BUS_LINES_SEARCH).cancel();
        PoiResultHolder.instance.clear();
        BusLineCache.getInstance().clear();
        // Reads the current state after switchState, so the status bar matches the newly shown
        // state.
        CompatUtils.updateStatusBar(this.emptyState.mMapActivity, this.emptyState.getCurrentState());
    }
}
