/*
 * Handles the offline-mode dialog for a nearby search. The first button shows the circum progress
 * dialog, if there is one, and runs the stored search over the network with the circum state as
 * callback. The second button opens the offline data download screen, passing the search city as
 * current_city_name.
 */
package com.tencent.map.ama.discovery;

import android.content.Intent;

import com.tencent.map.ama.offlinedata.ui.OfflineDataDownloadActivity;
import com.tencent.map.ama.offlinemode.OfflineModeHelper;
import com.tencent.map.service.MapService;
import com.tencent.map.service.poi.NearbySearchParam;
import com.tencent.qrom.map.R;

class DownloadDialogListener implements OfflineModeHelper.OfflineDialogCallback {
	final MapStateCircum circum;
	final MapService service;
	final NearbySearchParam poiService;
	
	DownloadDialogListener(MapStateCircum circum, MapService service, NearbySearchParam poiService) {
		this.circum = circum;
		this.service = service;
		this.poiService = poiService;
	}
	
	@Override
	public void onDialogFinished(int which) {
		if (which == R.id.btn1) {
			// 继续进行网络搜索
			if (circum.progressDialog != null)
				circum.progressDialog.show();
			
			service.searchNet(poiService, circum);
			
		} else if (which == R.id.btn2) {
			Intent intent = OfflineDataDownloadActivity.createIntent(circum.mMapActivity);
			intent.putExtra("current_city_name", poiService.city);
			circum.mMapActivity.startActivity(intent);
			
		}
	}
	
}
