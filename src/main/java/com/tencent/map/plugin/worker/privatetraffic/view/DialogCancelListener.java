/*
 * Cancel handler for the list page that does what the button handler does: the pending route is
 * dropped and progress dismissed, and a running load is ended by clearing the flag and leaving
 * private traffic.
 */
package com.tencent.map.plugin.worker.privatetraffic.view;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final PrivateTrafficListPage owner;

    DialogCancelListener(PrivateTrafficListPage owner) {
        this.owner = owner;
    }

    public void onCancel(DialogInterface dialog) {
        if (this.owner.loading) {
            this.owner.loading = false;
            this.owner.pendingRoute = null;
            this.owner.dismissProgress();
            this.owner.exitPrivateTraffic();
        } else {
            this.owner.pendingRoute = null;
            this.owner.dismissProgress();
        }

    }
}
