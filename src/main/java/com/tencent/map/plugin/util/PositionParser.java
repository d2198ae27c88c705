package com.tencent.map.plugin.util;

import android.app.Activity;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.common.Listener;
import com.tencent.map.service.MapService;
import com.tencent.map.service.poi.LocalSearchParam;

/**
 * Turns a map point into the place there (reverse geocoding through the host's POI service).
 */
public class PositionParser {

	/** Hears the place found at a point; called on the UI thread, only when a place was found. */
	public interface Callback {
		void onResult(GeoPoint point, Poi poi);
	}

	public static void parser(final Activity activity, final GeoPoint point, final Callback callback) {
		MapService.getService(3).searchNet(new LocalSearchParam(point), new Listener() {
			@Override
			public void onResult(int type, int value, Object data) {
				if (value != 0 || !(data instanceof Poi)) {
					return;
				}
				final Poi poi = (Poi) data;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						callback.onResult(point, poi);
					}
				});
			}
		});
	}
}
