/*
 * Handles a POI lookup result. A POI with a street view id is turned into a street intent and
 * handled by the activity, which then reloads its street data. A POI without that id, code 2 or
 * any other failing code shows a short toast instead.
 */
package com.tencent.map.ama.street.main;

import android.content.Intent;
import android.widget.Toast;

import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.Listener;
import com.tencent.qrom.map.R;

class PoiResultListener implements Listener {

	final StreetActivity activity;

	PoiResultListener(StreetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int type, int code, Object data) {
		if (code == 0 && data != null) {
			Poi poi = (Poi) data;
			if (poi.streetViewInfo == null || StringUtil.isEmpty(poi.streetViewInfo.streetViewId)) {
				android.widget.Toast.makeText(activity, R.string.no_street_view, android.widget.Toast.LENGTH_SHORT).show();
			} else {
				// The flag is raised only around handleIntent and dropped before loadStreetData,
				// so it covers just the intent step.
				activity.anglesLocked = true;
				Intent intent = StreetActivity.newIntentFromPoi(activity, poi);
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				activity.handleIntent(intent);
				activity.anglesLocked = false;
				activity.loadStreetData();
			}
		} else if (2 == code) {
			android.widget.Toast.makeText(activity, R.string.no_street_view, android.widget.Toast.LENGTH_SHORT).show();
		} else {
			android.widget.Toast.makeText(activity, R.string.net_error, android.widget.Toast.LENGTH_SHORT).show();
		}
	}
}
