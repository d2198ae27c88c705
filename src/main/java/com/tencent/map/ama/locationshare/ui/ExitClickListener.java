/*
 * Records the map-exit statistics event and then shows the state's exit dialog if one exists; the
 * event is logged even when there is no dialog.
 */
package com.tencent.map.ama.locationshare.ui;

import android.view.View;

import com.tencent.map.ama.statistics.UserActionStat;

class ExitClickListener implements View.OnClickListener
{
    final MapStateLocationShare state;

    ExitClickListener(MapStateLocationShare state) {
        this.state = state;
    }


    @Override
    public void onClick(View v) {
        UserActionStat.statSimpleEvent("per_lo_map_exit");
        if (this.state.exitDialog != null) {
            this.state.exitDialog.show();
        }
    }
}
