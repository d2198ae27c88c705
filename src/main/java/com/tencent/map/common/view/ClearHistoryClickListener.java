/*
 * Clears search history of type 2, reloads the input view's history list, hides its gap view and
 * closes the confirm dialog if it is still showing.
 */
package com.tencent.map.common.view;

import android.view.View;

import com.tencent.map.common.data.SearchHistory;

class ClearHistoryClickListener implements View.OnClickListener{
    final LocationInputView inputView;

    ClearHistoryClickListener(LocationInputView view) {
        this.inputView = view;
    }

    @Override
    public void onClick(View v) {
        SearchHistory.getInstance(this.inputView.getContext()).clear(2);
        this.inputView.historyList.reload();
        this.inputView.gapView.setVisibility(View.GONE);
        if (this.inputView.confirmDialog != null && this.inputView.confirmDialog.isShowing()) {
            // Any exception from dismiss is swallowed, so the history clear above still stands.
            try {
                this.inputView.confirmDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }
}
