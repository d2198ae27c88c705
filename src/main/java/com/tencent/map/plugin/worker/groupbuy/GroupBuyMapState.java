/*
 * Entry map state of the group-buy plugin: it inflates one content layout and swaps child views
 * inside it according to the state that the shared GroupBuyStateManager reports. Each state's view
 * is built once, kept in viewsByState and reused on later refreshes. The previous view is switched
 * off when the state changes, the back key goes to the current view, and exit clears the manager's
 * icon bitmap cache.
 */
package com.tencent.map.plugin.worker.groupbuy;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapState;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.PluginWorkerOutPara;
import com.tencent.map.plugin.comm.inf.PluginWorkerMapState;
import com.tencent.map.plugin.comm.inf.SimplePluginWorker;
import com.tencent.map.plugin.constant.PluginConfig;
import com.tencent.qrom.map.R;

// 团购插件的入口
public class GroupBuyMapState extends PluginWorkerMapState {
	private View contentView;
	/**
	 * Views keyed by state id, so returning to a state reuses the view built for it before.
	 */
	private SparseArray viewsByState = new SparseArray();
	private BaseGroupBuyState currentView;
	private GroupBuyStateManager stateManager;

	public GroupBuyMapState(MapActivity mapActivity, MapState parent, Intent paramsIntent, SimplePluginWorker worker) {
		super(mapActivity, parent, paramsIntent, worker);
		stateManager = new GroupBuyStateManager(this);
		this.jarPath = PluginConfig.STR_WORKER_PATH + "GroupBuy.jar";
	}

	@Override
	public void initMapState(Bundle data) {
	}

	@Override
	public void refreshState(Intent paramsIntent) {
		if (paramsIntent == null) {
			paramsIntent = new Intent();
		}
		BaseGroupBuyState newView = (BaseGroupBuyState)viewsByState.get(stateManager.getCurrentState());
		if (currentView != null && newView != currentView) {
			currentView.offStateView();
		}
		currentView = newView;
		// Only state 1 (list) and state 259 (detail) create a view here, and both are built inside
		// contentView.
		if (currentView == null) {
			switch (stateManager.getCurrentState()) {
			case 1: // deal list
				currentView = new GroupBuyListView(mMapActivity, (ViewGroup) contentView, stateManager);
				break;
			case 259: // deal detail
				currentView = new GroupBuyDetailState(mMapActivity, (ViewGroup) contentView, stateManager);
				break;
			default:
				break;
			}
		}
		
		currentView.add2Map((ViewGroup) contentView);
		currentView.initStateView(paramsIntent);
		viewsByState.put(stateManager.getCurrentState(), currentView);
	}

	@Override
	public void handleResult(PluginWorkerOutPara outPara) {
	}

	@Override
	protected View inflateContentView(int type) {
		// contentView must be set before refreshState runs, since the first view is created in it
		// and added to it.
		contentView = PluginRes.getIns().getInflater(2, R.layout.plugin_all_main);
		refreshState(null);
		return contentView;
	}

	@Override
	public void onExit() {
		super.onExit();
		stateManager.getIconHelper().clearCacheBitmap();
	}
	
	@Override
	public void onBackKey() {
		if (currentView != null) {
			currentView.onBackKey();
		}
	}

}
