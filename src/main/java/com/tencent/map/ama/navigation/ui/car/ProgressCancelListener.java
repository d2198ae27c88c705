/*
 * When the dialog is cancelled, for example with the back key, stops the route search and then
 * requests a navigation stop, if a controller exists.
 */
package com.tencent.map.ama.navigation.ui.car;

import android.content.DialogInterface;

class ProgressCancelListener implements DialogInterface.OnCancelListener {
	
	final MapStateCarNav nav;
	
	ProgressCancelListener(MapStateCarNav nav) {
		this.nav = nav;
	}
	
	@Override
    public void onCancel(DialogInterface dialog) {
        if (nav.navController != null) {
        	nav.navController.stopRouteSearch();
        	nav.navController.onStopNavRequest();
        }
    }
	
}
