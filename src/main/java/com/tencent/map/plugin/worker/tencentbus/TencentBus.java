/*
 * Plugin worker whose home function hands out one shared map state. initWorker loads the name and
 * detail strings and, when given a map activity, either creates the state on the UI thread or
 * updates its back state. doWork does the same inline and returns the state as its output
 * parameter.
 */
package com.tencent.map.plugin.worker.tencentbus;

import android.content.Context;

import com.tencent.map.app.MapActivity;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.PluginWorkerInPara;
import com.tencent.map.plugin.comm.PluginWorkerOutPara;
import com.tencent.map.plugin.comm.inf.SimplePluginWorker;
import com.tencent.qrom.map.R;

public class TencentBus extends SimplePluginWorker {
	public static final int ID_FUNC_TENCENTBUS_HOME = 4;
	TencentBusMapState mapState = null;

	public TencentBus() {
		// The id, sort order and version all take the home function id, 4.
		id = ID_FUNC_TENCENTBUS_HOME;
		sort = ID_FUNC_TENCENTBUS_HOME;
		ver = ID_FUNC_TENCENTBUS_HOME;
		screen = true;
		type = 1048835;
	}

	@Override
	public void initWorker(Context c) {
		name = PluginRes.getIns().getString(
				ID_FUNC_TENCENTBUS_HOME, R.string.tencentbus_app_name);
		detail = PluginRes.getIns().getString(ID_FUNC_TENCENTBUS_HOME,
				R.string.tencentbus_app_detail);
		if (c instanceof MapActivity) {
			final MapActivity mapActivity = (MapActivity) c;
			// Only the first call creates a state; later calls keep it and point its back state at
			// the activity's current state.
			if (mapState == null) {
				mapActivity.runOnUiThread(new CreateMapStateTask(this, mapActivity));
			} else {
				mapState.setBackState(mapActivity.getState());
			}
		}
	}

	@Override
	protected PluginWorkerOutPara doWork(PluginWorkerInPara data) {
		PluginWorkerOutPara out = new PluginWorkerOutPara(data);
		switch (data.funcID) {
		// The home function, asked for as 1 by startPluginHome or by its own id. Any other funcID
		// returns an output with no parameter added.
		case 1:
		case ID_FUNC_TENCENTBUS_HOME:
			// The first parameter must be a MapActivity, or the cast throws.
			MapActivity mapActivity = (MapActivity) data.getFirstPara();
			if (mapState == null) {
				mapState = new TencentBusMapState(mapActivity,
						mapActivity.getState(), null, this);
			} else {
				mapState.setBackState(mapActivity.getState());
			}
            // This runs on every home request, so the overlay is added to the map each time.
            mapState.initMapState(null);
            out.addPara(mapState);
			break;
		}
		return out;
	}
}
