/*
 * Opens the detail screen when a child row of type 1 or 3 is clicked, passing a copy of the item
 * through the intent; clicks on other types are ignored.
 */
package com.tencent.map.ama.offlinedata.ui;

import android.content.Intent;
import android.view.View;

import com.tencent.map.ama.offlinedata.download.OfflineDataItem;

class ChildClickListener implements View.OnClickListener {

    final OfflineDataAdapter adapter;
    final OfflineDataItem item;

    ChildClickListener(OfflineDataAdapter adapter, OfflineDataItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item.type == 1 || item.type == 3) {
            Intent intent = new Intent(adapter.activity, OfflineDataDetailActivity.class);
            OfflineDataItem clone = item.copy();
            // Content is cleared before the copy is put into the intent extra, so the extra is
            // sent without it.
            clone.content = null;
            intent.putExtra("offlinedata", clone);
            adapter.activity.startActivity(intent);
        }
    }

}
