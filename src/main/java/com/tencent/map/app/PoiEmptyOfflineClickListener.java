/*
 * Click handler that records a usage statistic and opens the offline-mode flow dialog for the POI
 * empty state.
 */
package com.tencent.map.app;

import android.view.View;

import com.tencent.map.ama.offlinemode.OfflineModeHelper;
import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.qrom.map.R;

class PoiEmptyOfflineClickListener implements View.OnClickListener {
    final MapStatePoiEmpty emptyState;

    PoiEmptyOfflineClickListener(MapStatePoiEmpty mapStatePoiEmpty) {
        this.emptyState = mapStatePoiEmpty;
    }

    @Override
    public void onClick(View view) {
        UserActionStat.statSimpleEvent("sv_btn");
        // The state itself serves as the dialog's callback; the two message resources and the code
        // 12 are passed through unchanged.
        OfflineModeHelper.getInstance().showOfflineModeFlowDialog(this.emptyState.mMapActivity, R.string.offline_mode_dialog_message, R.string.offline_mode_dialog_message_info_110, 12, this.emptyState);
    }
}
