/*
 * Toggles a group row of the expandable list on click. For a type 1 or 3 group with content but no
 * children, it also opens the detail screen with a content-free copy of the item.
 */
package com.tencent.map.ama.offlinedata.ui;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.tencent.map.ama.citydownload.data2.CityData;
import com.tencent.map.ama.offlinedata.download.OfflineDataItem;

class GroupClickListener implements View.OnClickListener {

    final OfflineDataAdapter adapter;
    final int position;
    final OfflineDataItem item;

    GroupClickListener(OfflineDataAdapter adapter, int position, OfflineDataItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listView.isGroupExpanded(position)) {
            adapter.listView.collapseGroup(position);
        } else {
            // The animated expandGroup(int, boolean) exists only from API 14, so older devices use
            // the plain overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                adapter.listView.expandGroup(position, true);
            } else {
                adapter.listView.expandGroup(position);
            }
        }

        if ((item.type == 1 || item.type == 3) && (CityData) item.content != null) {
            // A group with children is only expanded; a childless group has nothing to expand, so
            // the click goes to the detail screen instead.
            if (adapter.getChildrenCount(position) == 0) {
                Intent intent = new Intent(adapter.activity, OfflineDataDetailActivity.class);
                OfflineDataItem clone = item.copy();
                clone.content = null;
                intent.putExtra("offlinedata", clone);
                adapter.activity.startActivity(intent);
            }
        }

    }

}
