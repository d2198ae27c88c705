/*
 * Confirming asks the nav controller, if one exists, to stop navigation; cancelling does nothing.
 */
package com.tencent.map.ama.navigation.ui.car;

import com.tencent.map.common.view.ConfirmDialog;

class NavConfirmListener implements ConfirmDialog.IDialogListener {
	
	final MapStateCarNav nav;
	
	NavConfirmListener(MapStateCarNav nav) {
		this.nav = nav;
	}

	@Override
	public void onSure() {
		if (nav.navController != null) {
			nav.navController.onStopNavRequest();
		}
	}

	@Override
	public void onCancel() {
		// not support
	}
	
}
