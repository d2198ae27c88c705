/*
 * On each screen-off broadcast, calls checkGpsAndBackground, which may speak the background notice
 * and pause a running session outside isSimulate mode.
 */
package com.tencent.map.ama.navigation.ui.car;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CarScreenOffReceiver extends BroadcastReceiver {

	final CarNavController controller;


	CarScreenOffReceiver(CarNavController carNavController) {
		controller = carNavController;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		controller.checkGpsAndBackground();
	}
}
