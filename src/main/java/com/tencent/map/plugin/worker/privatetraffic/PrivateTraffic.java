/*
 * Plugin worker for the private traffic feature; it owns one PrivateTrafficState, created on first
 * use and otherwise reused with a refreshed back state. initWorker prepares the state on the UI
 * thread. doWork with function id 1 creates or updates the state directly, forwards any pushed
 * route bytes and returns the state to the caller.
 */
package com.tencent.map.plugin.worker.privatetraffic;

import android.content.Context;
import android.os.Bundle;

import com.tencent.map.app.MapActivity;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.PluginWorkerInPara;
import com.tencent.map.plugin.comm.PluginWorkerOutPara;
import com.tencent.map.plugin.comm.inf.SimplePluginWorker;
import com.tencent.qrom.map.R;

import java.io.Serializable;

public class PrivateTraffic extends SimplePluginWorker{
	PrivateTrafficState state = null;
	
	public PrivateTraffic(){
		// The id 8 matches the plugin id that this feature's PluginRes lookups pass.
		id = 8;
		sort = id;
		ver = 8;
		screen = true;
		type = 1048835;
	}
	
	@Override
	public void initWorker(Context context) {
		name = PluginRes.getIns().getString(id, R.string.privatetraffic_app_name);
		detail = PluginRes.getIns().getString(id, R.string.privatetraffic_app_name);
		if(context instanceof MapActivity){
			MapActivity activity = (MapActivity) context;
			if(state == null){
				activity.runOnUiThread(new InitStateRunnable(this, activity));
			}else{
				state.setBackState(activity.getState());
			}
		}
	}

	@Override
	protected PluginWorkerOutPara doWork(PluginWorkerInPara inPara) {
		PluginWorkerOutPara outPara = new PluginWorkerOutPara(inPara);
		switch (inPara.funcID) {
		case 1:
			MapActivity activity = (MapActivity) inPara.getFirstPara();
			if(state == null){
				state = new PrivateTrafficState(activity, activity.getState(), null, this);
			}else{
				state.setBackState(activity.getState());
			}
			// Parameter 1, when present, holds serialized route bytes that initMapState decodes.
			if(inPara.getParaAt(1) != null){
				Bundle bundle = new Bundle();
				bundle.putSerializable("EXTRA_PUSH_ROUTEINFO", (Serializable)inPara.getParaAt(1));
				state.initMapState(bundle);
			}else{
				state.initMapState(null);
			}
			outPara.addPara(state);
			break;
		// Any other function id returns the output without a state.
		default:
			break;
		}	
		return outPara;
	}

	@Override
	public void destoryWorker() {
		super.destoryWorker();
		
	}
}
