/*
 * On confirm, clears history type 2, reloads the route search's history list to match, then
 * dismisses the confirm dialog if it is showing.
 */
package com.tencent.map.ama.route.ui;

import android.view.View;

import com.tencent.map.common.data.SearchHistory;

class ClearHistoryConfirmListener implements View.OnClickListener {
    final MapStateRouteSearch routeSearch;

    ClearHistoryConfirmListener(MapStateRouteSearch search) {
        this.routeSearch = search;
    }

    @Override
    public void onClick(View view) {
        SearchHistory.getInstance(this.routeSearch.mMapActivity).clear(2);
        this.routeSearch.historyList.reload();
        if (this.routeSearch.clearHistoryDialog != null && this.routeSearch.clearHistoryDialog.isShowing()) {
            // A failing dismiss is ignored, since the history is already cleared by then.
            try {
                this.routeSearch.clearHistoryDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }
}
