/*
 * Stands in as a state that shows an empty View and, when populated, asks PluginWorkerManager to
 * start a plugin home screen. The screen is chosen by the plugin_type int extra of the last intent
 * passed to onNewIntent. Some types pass parameters taken from that intent, and two of them also
 * pass mBackIntent. onNewIntent must run before populate, since populate reads the stored intent.
 */
package com.tencent.map.app;

import android.content.Intent;
import android.view.View;

import com.tencent.map.plugin.comm.PluginWorkerManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MapStatePluginAgent extends MapState{

	private Intent intent;
	private View view;
	private boolean started = false;

	public MapStatePluginAgent(MapActivity activity, MapState next,
			Intent backIntent) {
		super(activity, next, backIntent);
	}

	@Override
	protected View inflateContentView(int layoutId) {
		if(view == null){
			// The same View is reused on every later inflation.
			view = new View(mMapActivity);
		}
		return view;
	}

	@Override
	public void populate() {
		if (intent.hasExtra("is_from_protocal")) {
			startPluginByType();
		} else {
			startPluginByType();
		}
	}

	private void startPluginByType(){
		// plugin_type defaults to 0, which matches no branch, so nothing is started when the extra
		// is missing.
		if (3 == intent.getIntExtra("plugin_type", 0)) {
			// For this type the list holds false followed by the plugin_discount_from flag, for
			// example [false, true] when that extra is true.
			List<Boolean> params = new ArrayList<Boolean>();
			params.add(false);
			if(intent.getBooleanExtra("plugin_discount_from", false)){
				params.add(true);
			}else{
				params.add(false);
			}
			PluginWorkerManager.getInstance().startPluginHome(3, params, mMapActivity);
		} else if (4 == intent.getIntExtra("plugin_type", 0)) {
			PluginWorkerManager.getInstance().startPluginHome(4, mMapActivity);
		} else if (5 == intent.getIntExtra("plugin_type", 0)) {
			PluginWorkerManager.getInstance().startPluginHome(5, mMapActivity);
		} else if (7 == intent.getIntExtra("plugin_type", 0)) {
			PluginWorkerManager.getInstance().startPluginHome
			(7, null, mMapActivity, mBackIntent);
		} else if (1 == intent.getIntExtra("plugin_type", 0)) {
			PluginWorkerManager.getInstance().startTaxiHome(mMapActivity);
		} else if (2 == intent.getIntExtra("plugin_type", 0)) {
			PluginWorkerManager.getInstance().startPluginHome(
					2, null, mMapActivity, mBackIntent);
		} else if (8 == intent.getIntExtra("plugin_type", 0)) {
			// routeInfo is null when the extra is absent; it is passed as the single list element
			// either way.
			Serializable routeInfo = intent.getSerializableExtra("EXTRA_PUSH_ROUTEINFO");
			List<Serializable> params = new ArrayList<Serializable>();
			params.add(routeInfo);
			PluginWorkerManager.getInstance().startPluginHome(8,params , mMapActivity);
		}
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		// Stores the intent so that a later populate uses it to pick the plugin.
		this.intent = intent;
		super.onNewIntent(intent);
	}
}
