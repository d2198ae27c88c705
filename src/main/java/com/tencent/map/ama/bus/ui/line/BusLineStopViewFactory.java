/*
 * Builds one stop row for BusLineDetailView's list, reading the owning view's context, adapter and
 * nearestIndex to style it. The row shows a numbered badge whose background marks the first and
 * last stops, the stop name, and a hint that appears only on the stop nearest the user.
 */
package com.tencent.map.ama.bus.ui.line;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.map.ama.bus.cache.BusPoi;
import com.tencent.map.common.view.ItemViewProvider;
import com.tencent.qrom.map.R;

class BusLineStopViewFactory implements ItemViewProvider {

    BusLineStopViewFactory(BusLineDetailView view) {
        owner = view;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent,
            Object item) {

        // Inflates a new row only when no view is given to reuse.
        if (view == null) {
            view = LayoutInflater.from(owner.context).inflate(
                    R.layout.list_item_station, null);
        }
        // Picks the badge background, then numbers the badge from 1, padded to two digits: index 0
        // shows 01, index 8 shows 09, index 9 shows 10.
        int iconRes = R.drawable.station_num_bg;
        // With a single stop, index 0 is also the last index and gets the first-stop badge.
        if (index == 0) {
            iconRes = R.drawable.station_num_first_bg;
        }else if (index == owner.adapter.getCount() - 1) {
            iconRes = R.drawable.station_num_last_bg;
        }
        ((TextView) view.findViewById(R.id.num)).setBackgroundResource(iconRes);
        ((TextView) view.findViewById(R.id.num)).setText((index < 9 ? "0" : "") + (index + 1));
        if (item != null) {
            ((TextView) view.findViewById(R.id.name)).setText(((BusPoi) item).name);
        }
        // The hint is set in both cases, so a reused view does not keep a stale marker.
        if (owner.nearestIndex == index) {
            view.findViewById(R.id.hint).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.hint).setVisibility(View.GONE);
        }
        return view;
    }

    final BusLineDetailView owner;

}
