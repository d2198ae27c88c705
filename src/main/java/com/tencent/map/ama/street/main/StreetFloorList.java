/*
 * Horizontal scrolling strip of floor buttons. setFloors rebuilds the row only when the key
 * changes, reusing item views inflated on earlier calls. setFocusIndex gives the chosen item the
 * highlight color and turns the previous one back to white. A click finds the tapped floor in the
 * current list, focuses it and starts the street view for that floor's svid. Because item views
 * outlive any one floor list, focusIndex indexes both the current list and the reused view list.
 */
package com.tencent.map.ama.street.main;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.map.ama.street.model.StreetCityInfo;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.qrom.map.R;

import java.util.ArrayList;

public class StreetFloorList extends HorizontalScrollView implements View.OnClickListener {
    private LinearLayout container;
    private ArrayList floors;
    /**
     * Grows to the longest floor list seen and never shrinks; setFloors reuses its views by
     * position.
     */
    private ArrayList itemViews = new ArrayList();
    private String currentKey = "";
    private int focusIndex = -1;

    public StreetFloorList(Context context) {
        super(context);
        initContainer(context);
    }

    public StreetFloorList(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContainer(context);
    }

    public StreetFloorList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initContainer(context);
    }

    private void initContainer(Context context) {
        this.container = new LinearLayout(context);
        this.container.setOrientation(LinearLayout.HORIZONTAL);
        this.container.setGravity(Gravity.CENTER_VERTICAL);
        addView(this.container);
    }

    public void setFloors(String key, ArrayList floorList) {
        // A call with the same key as the current one changes nothing, and the list it passes is
        // ignored.
        if (StringUtil.isEmpty(this.currentKey) || !key.equals(this.currentKey)) {
            this.floors = floorList;
            this.currentKey = key;
            this.container.removeAllViews();
            // The key is recorded and the row cleared before this check, so an empty list or key
            // leaves an empty strip.
            if (this.floors == null || this.floors.size() == 0 || StringUtil.isEmpty(key)) {
                return;
            }
            for (int i = 0; i < this.floors.size(); i++) {
                StreetCityInfo floor = (StreetCityInfo) this.floors.get(i);
                View itemView;
                if (i < this.itemViews.size()) {
                    itemView = (View) this.itemViews.get(i);
                } else {
                    itemView = inflate(getContext(), R.layout.street_floor_item, null);
                    this.itemViews.add(itemView);
                }
                itemView.setTag(floor);
                itemView.setOnClickListener(this);
                ((TextView) itemView.findViewById(R.id.floor_text)).setText(floor.name);
                this.container.addView(itemView);
            }
            // The previously focused view may be reused, so its text goes back to white before
            // focus is cleared; otherwise it would keep the highlight color.
            if (this.focusIndex != -1) {
                ((TextView) ((View) this.itemViews.get(this.focusIndex)).findViewById(R.id.floor_text)).setTextColor(Color.WHITE);
            }
            this.focusIndex = -1;
        }
    }

    public void setFocusIndex(int value) {
        // Ignores a repeat of the current index and any index outside the current floor list.
        if (value != this.focusIndex && value >= 0 && this.floors != null && value < this.floors.size()) {
            ((TextView) ((View) this.itemViews.get(value)).findViewById(R.id.floor_text)).setTextColor(getContext().getResources().getColor(R.color.floor_name));
            if (this.focusIndex != -1) {
                ((TextView) ((View) this.itemViews.get(this.focusIndex)).findViewById(R.id.floor_text)).setTextColor(Color.WHITE);
            }
            this.focusIndex = value;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() != null && (v.getTag() instanceof StreetCityInfo)) {
            StreetCityInfo info = (StreetCityInfo) v.getTag();
            int i = 0;
            while (i < this.floors.size()) {
                // Matches the tag by identity to find the floor's position, which is needed for
                // highlighting.
                if (info == this.floors.get(i)) {
                    setFocusIndex(i);
                    StreetController.getInstance().startStreetBySvid(info.svid);
                    return;
                }
                i++;
            }
        }
    }
}
