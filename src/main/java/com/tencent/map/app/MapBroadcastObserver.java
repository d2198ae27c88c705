/*
 * Relays system connectivity changes and two push actions to the app's managers. On a connectivity
 * change it rechecks the network and then notifies plugins, offline data, offline mode and route
 * log upload in turn. Each push action starts the plugin home with 6 and a list that begins with
 * the context; the SDK variant adds false as a second entry.
 */
package com.tencent.map.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.tencent.map.ama.offlinedata.download.OfflineDataManager;
import com.tencent.map.ama.offlinemode.OfflineModeHelper;
import com.tencent.map.ama.route.reportlog.RouteLogReporter;
import com.tencent.map.common.net.NetUtil;
import com.tencent.map.plugin.comm.PluginWorkerManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听网络变化及推送广播
 * 
 *
 */
public class MapBroadcastObserver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any exception, including one from a null action, is swallowed, which also ends handling
		// for that delivery.
		try {
			if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){

				NetUtil.checkNetwork(context);


                PluginWorkerManager.getInstance().onNetStatusChange(context);
                OfflineDataManager.getInstance().onNetworkChanged(context);
                OfflineModeHelper.getInstance().onNetStatusChange(context);
                RouteLogReporter.getInstance().updateUploadState(context);
			}else if(intent.getAction().equals("com.tencent.map.service.PushService")){
				List list = new ArrayList<>();
				list.add(context);
				PluginWorkerManager.getInstance().startPluginHome(6, list);
			}else if(intent.getAction().equals("com.tencent.map.service.PushForSdk")){
                List list = new ArrayList<>();
                list.add(context);
                list.add(Boolean.valueOf(false));
                PluginWorkerManager.getInstance().startPluginHome(6, list);
            }
		} catch (Exception e) {
		}
	}
}
