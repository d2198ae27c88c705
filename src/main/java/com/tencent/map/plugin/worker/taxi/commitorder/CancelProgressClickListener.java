/*
 * Handles the cancel button of the refresh progress bar: it dismisses the bar first, then leaves
 * the taxi flow and returns to the map.
 */
package com.tencent.map.plugin.worker.taxi.commitorder;

import android.view.View;

import com.tencent.map.plugin.comm.PluginUtil;

class CancelProgressClickListener implements View.OnClickListener {

    final NavMainStateView owner;

    CancelProgressClickListener(NavMainStateView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        PluginUtil.dismissProcessBar();
        owner.getTaxiStateManager().back2Map();
    }

}
