/*
 * Forwards any click to the single-filter list's selection listener as a cancel; nothing happens
 * when no listener is set.
 */
package com.tencent.map.common.view;

import android.view.View;

class SingleFilterClickListener implements View.OnClickListener {
    final SingleFilterListView singleFilterView;

    SingleFilterClickListener(SingleFilterListView singleFilterView) {
        this.singleFilterView = singleFilterView;
    }

    @Override
    public void onClick(View v) {
        if (this.singleFilterView.selectionListener != null) {
            this.singleFilterView.selectionListener.onCancel();
        }
    }
}
