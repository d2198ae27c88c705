/*
 * Lays out a list as a fixed, non-scrolling grid of three text cells per row, with each row a
 * child added to this LinearLayout. setAdapter builds the rows and tags each filled cell with its
 * list index, and onClick passes that index to the category listener.
 */
package com.tencent.map.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qrom.map.R;

public class NonScrollGridView extends LinearLayout implements View.OnClickListener {

    /**
     * The index arithmetic relies on three, matching the three cells looked up in each row item.
     */
    private int columns = 3;
    private int rowCount = 0;
    private Paint dividerPaint;
    private Context context;
    private SearchCategoryView.CategoryClickListener listener;

    public NonScrollGridView(Context context) {
        super(context);
        this.context = context;
    }

    public NonScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public void setListener(SearchCategoryView.CategoryClickListener listener) {
        this.listener = listener;
    }

    public void setAdapter(ListWrapper list) {
        // Rounded up, so a partial last row is built. For example, 8 items give 3 rows and
        // the unused last cell is hidden.
        rowCount = (list.size() + columns - 1) / columns;

        // Row i holds items 3i to 3i+2; its first cell is always filled because a row exists only
        // when 3i is below the size, and an empty list builds no rows.
        for (int i = 0; i < rowCount; i++) {
            LinearLayout item = (LinearLayout) LayoutInflater.from(context).inflate(
                    R.layout.nonscroll_gridview_item, null);

            TextView item_cell1 = (TextView) item.findViewById(R.id.item_cell1);
            item_cell1.setText((CharSequence) list.get(columns * i + 0));
            item_cell1.setOnClickListener(this);
            item_cell1.setTag(columns * i + 0);

            TextView item_cell2 = (TextView) item.findViewById(R.id.item_cell2);
            if (columns * i + 1 < list.size()) {
                item_cell2.setText((CharSequence) list.get(columns * i + 1));
                item_cell2.setOnClickListener(this);
                item_cell2.setTag(columns * i + 1);
            } else {
                // INVISIBLE rather than GONE keeps the empty cell's space in the row.
                item_cell2.setVisibility(View.INVISIBLE);
            }

            TextView item_cell3 = (TextView) item.findViewById(R.id.item_cell3);
            if (columns * i + 2 < list.size()) {
                item_cell3.setText((CharSequence) list.get(columns * i + 2));
                item_cell3.setOnClickListener(this);
                item_cell3.setTag(columns * i + 2);
            } else {
                item_cell3.setVisibility(View.INVISIBLE);
            }

            // Rows are appended to any existing children, so each call adds another full set.
            this.addView(item);
        }

        dividerPaint = new Paint();
        dividerPaint.setColor(0xFFD6D6D6);

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public void onClick(View v) {
        // setListener must be called before any cell can be clicked; the tag is the list index set
        // in setAdapter.
        listener.onCategoryClick(v, (Integer) v.getTag());
    }

}
