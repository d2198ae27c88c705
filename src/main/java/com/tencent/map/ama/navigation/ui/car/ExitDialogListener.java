/*
 * Records a user-action event for either choice. Only the sure choice also asks the nav controller
 * to stop navigation, and only when a controller exists.
 */
package com.tencent.map.ama.navigation.ui.car;

import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.map.common.view.ConfirmDialog;

class ExitDialogListener implements ConfirmDialog.IDialogListener {
	
	final MapStateCarNav nav;
	
	ExitDialogListener(MapStateCarNav nav) {
		this.nav = nav;
	}

	@Override
	public void onSure() {
        UserActionStat.statSimpleEvent("nav_dr_exist_sure");
		if (nav.navController != null) {
			nav.navController.onStopNavRequest();
		}
	}

	@Override
	public void onCancel() {
        UserActionStat.statSimpleEvent("nav_dr_exist");
	}
	
}
