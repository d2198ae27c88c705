/*
 * Horizontal scrolling row that lays out every item of a BaseAdapter at once. populate rebuilds
 * the row and passes the adapter any views kept from earlier runs for reuse. refreshItem asks the
 * adapter to rebind one existing child in place. Clicks become the adapter's item-click callback
 * when the adapter implements one.
 */
package com.tencent.map.ama.street.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class StreetGallery extends HorizontalScrollView implements View.OnClickListener {
    private BaseAdapter adapter;
    private ArrayList cachedViews;
    private LinearLayout container;
    private int selectedIndex = -1;

    public StreetGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.container = new LinearLayout(context);
        this.container.setOrientation(LinearLayout.HORIZONTAL);
        this.container.setGravity(Gravity.CENTER_VERTICAL);
        addView(this.container);
        this.cachedViews = new ArrayList();
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    public void populate() {
        if (this.adapter != null && this.adapter.getCount() > 0) {
            clearItems();
            this.selectedIndex = -1;
            int i = 0;
            while (i < this.adapter.getCount()) {
                View cachedView = null;
                if (i < this.cachedViews.size()) {
                    cachedView = (View) this.cachedViews.get(i);
                }
                // The adapter may bind into the cached view or return a different one; only the
                // returned view is added and clickable.
                View itemView = this.adapter.getView(i, cachedView, this.container);
                itemView.setOnClickListener(this);
                this.container.addView(itemView);
                // Keep at most ten item views for reuse
                if (i == this.cachedViews.size() && i < 10) {
                    this.cachedViews.add(itemView);
                }
                i++;
            }
        }
    }

    public void refreshItem(int index) {
        // Rebinds by passing the existing child as the convertView and discards the returned view,
        // so a change shows only if the adapter updates that view in place.
        if (this.adapter != null && this.adapter.getCount() > 0 && index < this.container.getChildCount()) {
            this.adapter.getView(index, this.container.getChildAt(index), this.container);
        }
    }

    public void setSelection(int index) {
        // The old selection is rebound before the new one so both can redraw; an index of -1 or
        // less only clears the stored selection.
        if (this.selectedIndex != -1) {
            refreshItem(this.selectedIndex);
        }
        if (index <= -1) {
            this.selectedIndex = -1;
            return;
        }
        refreshItem(index);
        this.selectedIndex = index;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter instanceof AdapterView.OnItemClickListener) {
            int position = -1;
            for (int i = 0; i < this.container.getChildCount(); i++) {
                if (view == this.container.getChildAt(i)) {
                    position = i;
                    break;
                }
            }
            if (position != -1) {
                ((AdapterView.OnItemClickListener) this.adapter).onItemClick(null, null, position, (long) position);
            }
        }
    }

    public void clearItems() {
        if (this.container.getChildCount() != 0) {
            this.container.removeAllViews();
        }
    }
}
