/*
 * A row view for one discount entry. Its child views are looked up in onFinishInflate, so it has
 * to be inflated from a layout that contains those ids before setDiscountInfo is called.
 * setDiscountInfo sets a fixed icon, the description and an optional count badge.
 */
package com.tencent.map.ama.poi.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.map.ama.poi.data.PoiDiscountInfo;
import com.tencent.qrom.map.R;

public class DiscountInfoView extends LinearLayout {
    private TextView countView;
    private TextView descriptionView;
    private ImageView iconView;

    public DiscountInfoView(Context context, AttributeSet set) {
        super(context, set);
        this.iconView = null;
        this.descriptionView = null;
        this.countView = null;
    }

    @Override
    protected void onFinishInflate() {
        this.iconView = ((ImageView)this.findViewById(R.id.discount_icon));
        this.descriptionView = (TextView)this.findViewById(R.id.discount_des);
        this.countView = (TextView)this.findViewById(R.id.discount_count);
    }

    public void setDiscountInfo(PoiDiscountInfo item) {
        // A null item leaves the icon, text and badge exactly as they were.
        if(item != null) {
            this.iconView.setImageResource(R.drawable.ic_favorable);
            this.descriptionView.setText(item.mDescirbe);
            // Counts of 1 or less hide the badge. A count of 3, for example, shows the badge with
            // the text 3.
            if(item.mCount < 2) {
                this.countView.setVisibility(View.GONE);
            }
            else {
                this.countView.setVisibility(View.VISIBLE);
                this.countView.setText(item.mCount + "");
            }
        }
    }
}
