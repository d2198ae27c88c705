/*
 * Runs on the UI thread after each good poll reply and updates the waiting panel. Without a
 * current location it shows the nearby text, and for a booking it redraws the countdown. Otherwise
 * it measures the device-to-taxi distance and sends message 311 with it, or 312 when the car is
 * within about 0.1 km.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import android.view.View;

import com.tencent.map.location.LocationObserver;
import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.map.plugin.worker.taxi.maptaxiprotocol.SCGetRealTimeTaxiInfoRsp;

class DistanceUpdateTask implements Runnable {
	final CallingPollTask poller;
	final SCGetRealTimeTaxiInfoRsp rsp;

	DistanceUpdateTask(CallingPollTask poller, SCGetRealTimeTaxiInfoRsp rsp) {
		this.poller = poller;
		this.rsp = rsp;
	}

	@Override
	public void run() {
		LocationObserver.LocationResult locationResult = PluginUtil.getCurrentLocation();
		if (locationResult == null) {
			poller.owner.distanceTimeLayout.setVisibility(View.GONE);
			poller.owner.bookTimeLayout.setVisibility(View.GONE);
			poller.owner.callingNearbyText.setVisibility(View.VISIBLE);
			return;
		} else {
			if (poller.owner.booked) {
				poller.owner.handler.sendEmptyMessage(310);
			} else {
				float[] distance = new float[1];
				CallingStateView.computeDistance(locationResult.latitude,
						locationResult.longitude, rsp.stTaxiInfo.fLat,
						rsp.stTaxiInfo.fLng, distance);
				// 距离 /千米
				double roundedDist = Math.round(distance[0] / 1000 * 10) / 10.0;
				int actDistance = (int) Math.round(0.5 + roundedDist);
				// For example, 120 m rounds to 0.1 and counts as nearby, while 160 m rounds to 0.2
				// and still shows a distance.
				if (roundedDist > 0.1) {
					poller.owner.handler.obtainMessage(311, actDistance, 0,
							roundedDist).sendToTarget();
				} else {
					poller.owner.handler.sendEmptyMessage(312);
				}
			}
		}
	}
}
