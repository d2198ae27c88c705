/*
 * Plugin entry point that sets its identity fields and produces the group-buy map state for the
 * host activity. The state is created once and then reused. Later calls only repoint its back
 * state at the activity's current state. initWorker schedules creation on the UI thread, while
 * doWork with function 1 creates the state inline if it is still missing, initializes it and
 * returns it in the output parameters.
 */
package com.tencent.map.plugin.worker.groupbuy;

import android.content.Context;

import com.tencent.map.app.MapActivity;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.PluginWorkerInPara;
import com.tencent.map.plugin.comm.PluginWorkerOutPara;
import com.tencent.map.plugin.comm.inf.SimplePluginWorker;
import com.tencent.qrom.map.R;

/**
 * 团购插件的入口类，负责创建并返回团购的地图状态。
 */
public class GroupBuy extends SimplePluginWorker {
	GroupBuyMapState mapView = null;

	public GroupBuy() {
		id = 2; // 插件id
		sort = 2;
		ver = 2; // 版本号
		// 插件属性标志位
		type = 2 | 256 | 1048576;
		// 是否全屏
		screen = true;
	}

	@Override
	public void initWorker(Context context) {
		// 插件名称和简介初始化
		name = PluginRes.getIns().getString(2, R.string.groupbuy_app_name);
		detail = PluginRes.getIns().getString(2, R.string.groupbuy_app_detail);
		// Only a MapActivity host gets a map state; any other context just receives the name and
		// detail strings.
		if (context instanceof MapActivity) {
			MapActivity mapAct = (MapActivity) context;
			if (null == mapView) {
				// 在UI线程中创建地图状态
				mapAct.runOnUiThread(new MapCreateRunnable(this, mapAct));
			} else {
				mapView.setBackState(mapAct.getState());
			}
		}
	}
	
	@Override
	protected PluginWorkerOutPara doWork(PluginWorkerInPara para) {
		PluginWorkerOutPara outPutPara = new PluginWorkerOutPara(para);
		switch (para.funcID) {

		case 1: {
			// The first parameter is cast to MapActivity, so any other type throws
			// ClassCastException here.
			MapActivity mapAct = (MapActivity) para.getFirstPara();
			if (null == mapView) {
				mapView = new GroupBuyMapState(mapAct, mapAct
						.getState(), null, this);
			} else {
				mapView.setBackState(mapAct.getState());
			}
			
			// Initialization runs on every function-1 call, including when an existing state is
			// reused.
			mapView.initMapState(null);
			outPutPara.addPara(mapView);

			break;
		}
		
		// Any other function id returns the output parameters with nothing added.
		default:
			break;
		}
		return outPutPara;
	}
}
