/*
 * Writes the map's traffic update time to the float log; the enable and disable events do nothing.
 */
package com.tencent.map.ama.navigation.ui.car;

import com.tencent.map.ama.basemap.listener.MapEventListener;
import com.tencent.map.ama.navigation.support.NavLog;
import com.tencent.map.ama.util.StringUtil;

class CarTrafficListener implements MapEventListener {

	final CarNavController controller;

	CarTrafficListener(CarNavController carNavController) {
		controller = carNavController;
	}

	@Override
	public void onTrafficUpdate(String str) {
		// The string is read as seconds and multiplied by 1000 to get milliseconds, for example
		// "120" gives 120000. Non-numeric text throws NumberFormatException.
		long milis = Long.parseLong(str) * 1000;
		NavLog.getInstance().updateFloatLog("map",
				"map traffic:" + StringUtil.toDateFormat(milis));
	}

	@Override
	public void onTrafficEnabled() {
	}

	@Override
	public void onTrafficDisabled() {
	}

}
