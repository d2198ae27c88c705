package com.tencent.map.ama.bus.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.map.ama.bus.cache.BusLine;
import com.tencent.map.common.view.ItemViewProvider;
import com.tencent.qrom.map.R;

/**
 * Binds a BusLine to a list row: the name goes on the first line and the description on the
 * second.
 */
class BusLineItemAdapter implements ItemViewProvider {
    final BusLinesActivity activity;

    BusLineItemAdapter(BusLinesActivity busLinesActivity) {
        this.activity = busLinesActivity;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent, Object obj) {
        // Recycled rows are fully rebound. obj must be a BusLine.
        if (view == null) {
            view = this.activity.getLayoutInflater().inflate(R.layout.listitem_icon_2textview, null);
        }
        ((ImageView) view.findViewById(R.id.iv)).setImageResource(R.drawable.icon_bus);
        ((TextView) view.findViewById(R.id.line1TV)).setText(((BusLine) obj).name);
        ((TextView) view.findViewById(R.id.line2TV)).setText(((BusLine) obj).direction);
        // The up button is always hidden in this list.
        view.findViewById(R.id.up_btn).setVisibility(View.GONE);
        return view;
    }
}
