/*
 * Click handler for the list page that drops the pending route and dismisses progress; while a
 * load is running it also clears the loading flag and then leaves private traffic.
 */
package com.tencent.map.plugin.worker.privatetraffic.view;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {
    final PrivateTrafficListPage owner;

    ButtonClickListener(PrivateTrafficListPage owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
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
