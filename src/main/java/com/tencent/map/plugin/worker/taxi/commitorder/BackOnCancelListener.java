/*
 * Sends the taxi flow back to the map when the progress dialog that
 * NavMainStateView.showProcessBar registers it on is cancelled.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import android.content.DialogInterface;

class BackOnCancelListener implements DialogInterface.OnCancelListener {

    final NavMainStateView owner;

    BackOnCancelListener(NavMainStateView owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.getTaxiStateManager().back2Map();
    }

}
