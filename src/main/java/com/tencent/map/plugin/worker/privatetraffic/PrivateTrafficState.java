/*
 * Hosts the private traffic screens inside the map activity. It keeps a content view, a cache of
 * sub-view states keyed by the manager's current state id, and the one currently shown;
 * refreshState switches between them. A pushed route is decoded in initMapState and held in
 * pushRouteInfo. When the content view is inflated, it goes to the view that refreshState picks
 * and is then dropped.
 */
package com.tencent.map.plugin.worker.privatetraffic;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.qq.taf.jce.JceInputStream;
import com.tencent.map.app.MapActivity;
import com.tencent.map.app.MapState;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.PluginWorkerOutPara;
import com.tencent.map.plugin.comm.inf.PluginWorkerMapState;
import com.tencent.map.plugin.comm.inf.SimplePluginWorker;
import com.tencent.map.plugin.constant.PluginConfig;
import com.tencent.map.plugin.worker.privatetraffic.trafficprotocol.RouteInfo;
import com.tencent.map.plugin.worker.privatetraffic.view.AddRouteView;
import com.tencent.map.plugin.worker.privatetraffic.view.PrivateTrafficListPage;
import com.tencent.qrom.map.R;

public class PrivateTrafficState extends PluginWorkerMapState{

	private View contentView;//私有路况化的内容view
	private SparseArray viewStates = new SparseArray();//子视图state集合
	private TrafficViewState viewState;//当前子视图
	
	private TrafficStateManager stateManager = new TrafficStateManager(this);
	
	public PrivateTrafficState(MapActivity mapActivity, MapState lastState, Intent intent, SimplePluginWorker worker){
		super(mapActivity, lastState, intent, worker);
		jarPath = PluginConfig.STR_WORKER_PATH + "PrivateTraffic.jar";	
	}

	@Override
	public void refreshState(Intent intent){
		if(null == intent){
			intent = new Intent();
		}
		// The cached view for the current id is looked up first, but ids 1 and 258 always get a
		// freshly built view below; any other id reuses the cached one, so one must already be
		// stored.
		TrafficViewState viewState = (TrafficViewState)viewStates.get(stateManager.getCurrentState());
		// The outgoing view is switched off before its replacement is attached.
		if(this.viewState != null){
			this.viewState.offStateView();
		}
		this.viewState = viewState;
		
		switch (stateManager.getCurrentState()) {
		case 1://路况分享列表页
			this.viewState = new PrivateTrafficListPage(mMapActivity, stateManager);
			// The list page also starts a reverse-geocode of the current location, which fills the
			// manager's POI later.
			stateManager.locateCurrentPosition();
			break;
		case 258://添加路线页
			this.viewState = new AddRouteView(mMapActivity, stateManager);
			break;
		}
		this.viewState.add2Map((ViewGroup) contentView);
		this.viewState.initStateView(intent);
		// Storing the view under the current id lets a later refresh find it.
		viewStates.put(stateManager.getCurrentState(), this.viewState);
	}
	
	@Override
	public void handleResult(PluginWorkerOutPara outPara) {
		
	}

	@Override
	protected View inflateContentView(int type) {
		contentView = PluginRes.getIns().getInflater(8, R.layout.plugin_all_main);
		// A pending pushed route resets the manager via clear and reaches the new view as the
		// "push_routeinfo" extra; nulling it afterwards stops it from being applied twice.
		if(pushRouteInfo != null){
			stateManager.clear();
			Intent intent = new Intent();
			intent.putExtra("push_routeinfo", pushRouteInfo);
			refreshState(intent);
			pushRouteInfo = null;
		}else{
			refreshState(null);
		}
		return contentView;
	}

	@Override
	public void onExit() {
		super.onExit();
	}

	@Override
	public void onBackKey() {
		if(viewState != null){
			viewState.onBackKey();
		}
	}

	@Override
	public void back2Map() {
		mMapActivity.mapView.setVisibility(View.VISIBLE);
		super.back2Map();
	}

	@Override
	public boolean isModelState() {
		return true;
	}

	@Override
	public boolean isSupportLeftHanded(){
		return true;
	}
	
	@Override
	public int getRequestedOrientation() {
		return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	}

	@Override
	public int getHeaderHeight() {
		return PluginRes.getIns().getDimensionPixelSize(8, R.dimen.plugin_all_nav_bar_height);
	}
	
	@Override
	public int getSoftInputMode() {
		// KITKAT and later pan the window for the soft keyboard; older releases resize it.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
			return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
		}
		return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
	}

	@Override
	public void initMapState(Bundle bundle) {
		if(bundle != null){
			// The bytes are JCE-encoded and are read with UTF-8 strings into a new RouteInfo.
			byte[] bytes = (byte[]) bundle.getSerializable("EXTRA_PUSH_ROUTEINFO");
			JceInputStream is = new JceInputStream(bytes);
			is.setServerEncoding("UTF-8");
			pushRouteInfo = new RouteInfo();
			pushRouteInfo.readFrom(is);
		}
	}
	
	private RouteInfo pushRouteInfo;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onNewIntent(Intent newIntent) {
		// Only intents carrying a "POI" extra refresh the current view, but every intent still
		// reaches the base class.
		if(newIntent.hasExtra("POI"))
			refreshState(newIntent);
		super.onNewIntent(newIntent);
	}
}
