/*
 * Handles a click on a progress dialog's cancel control in three steps. It cancels the request
 * held by map service 6, dismisses the dialog, and then leaves walking navigation through the
 * owning state object.
 */
package com.tencent.map.ama.navigation.ui.walk;

import android.view.View;

import com.tencent.map.common.view.CustomerProgressDialog;
import com.tencent.map.service.MapService;

class CancelProgressClickListener implements View.OnClickListener {
    final CustomerProgressDialog progressDialog;
    final MapStateWalkNav walkNav;

    CancelProgressClickListener(MapStateWalkNav walkNav, CustomerProgressDialog customerProgressDialog) {
        this.walkNav = walkNav;
        this.progressDialog = customerProgressDialog;
    }

    @Override
    public void onClick(View v) {
        MapService.getService(6).cancel();
        this.progressDialog.dismiss();
        this.walkNav.exitNavigation();
    }
}
