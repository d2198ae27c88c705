/*
 * Map screen for the bus plugin. The constructor attaches a BusLineOverlay. inflateContentView
 * builds the layout, shows the view for the state manager's current state, and saves the map's
 * zoom, mode and 3D setting before forcing zoom 16, mode 1 and 2D. refreshState switches between a
 * search view (state 1) and a show view (state 258), keeping one view per state, and back2Map
 * restores the saved map settings.
 */
package com.tencent.map.plugin.worker.tencentbus;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapState;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.map.plugin.comm.PluginWorkerOutPara;
import com.tencent.map.plugin.comm.inf.PluginWorkerMapState;
import com.tencent.map.plugin.comm.inf.SimplePluginWorker;
import com.tencent.map.plugin.constant.PluginConfig;
import com.tencent.qrom.map.R;

import java.util.ArrayList;

public class TencentBusMapState extends PluginWorkerMapState {
	private BaseBusState stateView;
	private boolean savedMode;
	private int savedZoom;
	private boolean was3D;
	private View contentView;
	/**
	 * This field is static, so once any instance finds the bottom bar, later refreshes skip the
	 * lookup and hide id 10 directly.
	 */
	private static int bottomBarId = -1;

	/**
	 * Views are keyed by state number and reused when the same state comes back.
	 */
	private SparseArray stateViews = new SparseArray();
	private TencentBusStateManager stateManager = new TencentBusStateManager(
			this);

	public TencentBusMapState(MapActivity mapActivity, MapState backState,
			Intent intent, SimplePluginWorker worker) {
		super(mapActivity, backState, intent, worker);
		if (workerOverlay == null) {
			workerOverlay = new BusLineOverlay(mMapActivity.mapView,
					TencentBusMapState.this);
		}
        jarPath = PluginConfig.STR_WORKER_PATH + "TencentBus.jar";
	}

	@Override
	public void initMapState(Bundle data) {
		mMapActivity.mapView.addOverlay(workerOverlay);
	}

	@Override
	public void refreshState(Intent intent) {
		if (intent == null) {
			intent = new Intent();
		}
		BaseBusState lastStateView = (BaseBusState) stateViews
				.get(stateManager.getCurrentState());
		// Only an outgoing view is switched off; refreshing the same state leaves its view on.
		if (stateView != null && lastStateView != stateView) {
			stateView.offStateView();
		}
		stateView = lastStateView;
		if (stateView == null) {
			switch (stateManager.getCurrentState()) {
			case 1:
				stateView = new BusSearchView(mMapActivity,
						(ViewGroup) contentView, stateManager);
				break;
			case 258:
				stateView = new BusShowView(mMapActivity,
						(ViewGroup) contentView, stateManager);
				break;
			}
		}
		// Every refresh adds and initialises the view again, cached or new, with the intent, or
		// with an empty one if none was given.
		stateView.add2Map((ViewGroup) contentView);
		stateView.initStateView(intent);
		stateViews.put(stateManager.getCurrentState(), stateView);
		if (bottomBarId < 0) {
			View bottomBar = contentView
					.findViewById(R.id.taxi_buttombar_layout);
			if (bottomBar != null) {
				bottomBarId = 10;
				PluginUtil.hideButtionInMap(mMapActivity, bottomBarId);
			}
		} else {
			PluginUtil.hideButtionInMap(mMapActivity, bottomBarId);
		}
	}

	@Override
	public void handleResult(PluginWorkerOutPara out) {
	}

	@Override
	protected View inflateContentView(int state) {
		contentView = PluginRes.getIns().getInflater(4,
				R.layout.plugin_all_main);
		// With a saved entity and saved type 1, the screen switches to state 258 before its first
		// refresh.
		if (stateManager.getSavedEntity() != null
				&& PluginUtil.getSavedQQType() == 1) {
			stateManager.changeStateViewWithoutRecordCurrent(258, null);
		}
		refreshState(null);

		mMapActivity.mapView.bringLocationOverlayToTop();

		// These are captured after refreshState but before the changes below, so back2Map restores
		// the settings the map had before.
		was3D = PluginUtil.is3D(mMapActivity);
		savedMode = PluginUtil.getMode(mMapActivity);
		savedZoom = PluginUtil.getZoom(mMapActivity);
		PluginUtil.setZoom(mMapActivity, 16);
		PluginUtil.setMode(mMapActivity, 1);
		if (was3D) {
			PluginUtil.reset2D(mMapActivity);
		}
		PluginUtil.startLocate(mMapActivity);
		return contentView;
	}

	@Override
	public void onExit() {
		super.onExit();
	}

	@Override
	public void onBackKey() {
		mMapActivity.baseView.clearCommonOverlayFocus();
		if (stateView != null) {
			stateView.onBackKey();
		}
	}

	public void showLines(ArrayList lines) {
		((BusLineOverlay) workerOverlay).showLines(lines);
	}

	public void clearLines() {
		((BusLineOverlay) workerOverlay).clearLines();
	}

	@Override
	public boolean isModelState() {
		return true;
	}

	@Override
	public void back2Map() {
		stateView.offStateView();
		PluginUtil.setZoom(mMapActivity, savedZoom);
		// A true savedMode restores mode 2 and false restores mode 1. For example, a saved zoom of
		// 12 replaces the forced 16.
		PluginUtil.setMode(mMapActivity, savedMode ? 2 : 1);
		if (was3D) {
			PluginUtil.reset3D(mMapActivity);
		}
		PluginUtil.removeBubble();
		super.back2Map();
	}

	@Override
	public boolean isSupportLeftHanded() {
		return true;
	}

	@Override
	public int getHeaderHeight() {
		return stateView.getStateType();
	}
}
