/*
 * Positive-button handler of the clear-history dialog: it deletes type-3 search history, reloads
 * the suggestion list, then dismisses the dialog if still showing, ignoring any dismiss failure.
 */
package com.tencent.map.ama.discovery.circum.ui;

import android.view.View;

import com.tencent.map.common.data.SearchHistory;

class ClearHistoryClickListener implements View.OnClickListener {
    final CircumSearchActivity activity;

    ClearHistoryClickListener(CircumSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SearchHistory.getInstance(activity).clear(3);
        activity.suggestionList.reload();
        if (activity.clearHistoryDialog != null && activity.clearHistoryDialog.isShowing())
            try {
            	activity.clearHistoryDialog.dismiss();
			} catch (Exception e) {
			}
    }
}
