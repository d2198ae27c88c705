/*
 * Cancel button on the progress dialog: dismisses the dialog, then stops the route search and
 * requests a navigation stop, in that order, when a controller exists.
 */
package com.tencent.map.ama.navigation.ui.car;

import android.view.View;

import com.tencent.map.common.view.CustomerProgressDialog;

class ProgressCancelClickListener implements View.OnClickListener {

	final MapStateCarNav nav;
	final CustomerProgressDialog dialog;
	
	ProgressCancelClickListener(MapStateCarNav nav, CustomerProgressDialog dialog) {
		this.nav = nav;
		this.dialog = dialog;
	}
	
	@Override
    public void onClick(View v) {
        dialog.dismiss();
        if (nav.navController != null) {
        	nav.navController.stopRouteSearch();
        	nav.navController.onStopNavRequest();
        }
    }
	
}
