/*
 * Opens the street activity for the panel's POI on click, but only while the panel's status is 3,
 * the same status the confirm button requires.
 */
package com.tencent.map.common.view;

import android.view.View;

import com.tencent.map.ama.street.main.StreetActivity;

class StreetEntryClickListener implements View.OnClickListener{
    final MapStateSelectPoint.StreetRoadPanel holder;

    StreetEntryClickListener(MapStateSelectPoint.StreetRoadPanel panel) {
        this.holder = panel;
    }

    @Override
    public void onClick(View v) {
        if (3 == this.holder.status) {
            this.holder.activity.startActivity(StreetActivity.newIntentFromOuter(this.holder.activity, this.holder.poi, true));
        }
    }
}
