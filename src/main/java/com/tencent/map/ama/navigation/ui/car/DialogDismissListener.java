/*
 * Whenever the dialog is dismissed, by whatever means, asks the nav controller, if one exists, to
 * start a route search again.
 */
package com.tencent.map.ama.navigation.ui.car;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {

	final MapStateCarNav nav;
	
	DialogDismissListener(MapStateCarNav nav) {
		this.nav = nav;
	}
	
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (nav.navController != null) {
			nav.navController.startRouteSearch();
		}
    }

}
