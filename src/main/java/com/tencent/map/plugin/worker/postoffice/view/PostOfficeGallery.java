package com.tencent.map.plugin.worker.postoffice.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A horizontal strip of the adapter's cells (picked photos or recipients). A tap on a cell goes to
 * the adapter when it is also an OnItemClickListener; the adapter's changes rebuild the strip.
 */
public class PostOfficeGallery extends HorizontalScrollView {
    private LinearLayout strip;
    private BaseAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            refresh();
        }
    };

    public PostOfficeGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(BaseAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        refresh();
    }

    /** Rebuilds the cells from the adapter. */
    public void refresh() {
        if (adapter == null) {
            return;
        }
        strip.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            final View cell = adapter.getView(i, null, strip);
            if (adapter instanceof AdapterView.OnItemClickListener) {
                cell.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        ((AdapterView.OnItemClickListener) adapter).onItemClick(null, cell, position, position);
                    }
                });
            }
            strip.addView(cell);
        }
    }

    /** Lays the strip out again, for cells whose size or image changed. */
    public void refreshLayout() {
        strip.requestLayout();
        strip.invalidate();
    }

    /** Scrolls so that the cell at position is in view; out-of-range positions are ignored. */
    public void setSelection(final int position) {
        if (position < 0 || position >= strip.getChildCount()) {
            return;
        }
        post(new Runnable() {
            public void run() {
                if (position < strip.getChildCount()) {
                    smoothScrollTo(strip.getChildAt(position).getLeft(), 0);
                }
            }
        });
    }
}
