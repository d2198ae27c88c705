/*
 * A bar of category shortcuts. initView inflates the layout and adds five text items (food, hotel,
 * ATM, bus and more) to the container. It then makes the bar the touch listener of every container
 * child and tags each child with its position. onTouch manages pressed state itself. On finger up,
 * it logs the tapped position and tells the registered GeneralSearchListener either that more was
 * tapped or which category name was chosen. With no listener set, taps only change pressed state
 * and log.
 */
package com.tencent.map.ama.poi.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.map.ama.statistics.UserActionStat;
import com.tencent.qrom.map.R;

public class GeneralRequestBar extends LinearLayout implements View.OnTouchListener {

    /**
     * Receives the tapped item's text for ordinary items. onMoreClick is called instead for the
     * item whose text equals the more string.
     */
    public interface GeneralSearchListener {
        void onCategorySelected(String s);

        void onMoreClick();
    }

    private LinearLayout container;
    private GeneralSearchListener searchListener;

    public GeneralRequestBar(Context context) {
        super(context);
        initView();
    }

    public GeneralRequestBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void setGeneralSearchListener(GeneralSearchListener l) {
        this.searchListener = l;
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.general_request_bar, this);
        this.container = ((LinearLayout)this.findViewById(R.id.general_request_container));
        this.addCategories();
        // Runs after addCategories so the added items are tagged too. A child's tag is its index
        // in the container, and onTouch logs that index plus one.
        for (int i = 0, view_count = this.container.getChildCount(); i < view_count; ++i) {
            this.container.getChildAt(i).setOnTouchListener(this);
            this.container.getChildAt(i).setTag(i);
        }
    }

    private void addCategories() {
        Resources res = this.getContext().getResources();
        this.addCategoryItem(res.getString(R.string.category_food),
                res.getDrawable(R.drawable.ic_general_request_food));
        this.addCategoryItem(res.getString(R.string.category_hotel),
                res.getDrawable(R.drawable.ic_general_request_hotel));
        this.addCategoryItem(res.getString(R.string.category_atm),
                res.getDrawable(R.drawable.ic_general_request_atm));
        this.addCategoryItem(res.getString(R.string.category_bus),
                res.getDrawable(R.drawable.ic_general_request_station));
        this.addCategoryItem(res.getString(R.string.more),
                res.getDrawable(R.drawable.ic_general_request_more));
    }

    private void addCategoryItem(String name, Drawable iconDrawable) {
        TextView categoryView = new TextView(this.getContext());
        LinearLayout.LayoutParams params;
        categoryView.setTextAppearance(this.getContext(), R.style.GeneralSearchTabText);
        categoryView.setTextColor(this.getResources().getColor(R.color.tos_common_blue));
        categoryView.setText(name);
        categoryView.setGravity(Gravity.CENTER);
        // Compound drawables are drawn only with bounds set. The icon is sized to its minimum
        // width and height and placed above the text.
        iconDrawable.setBounds(0, 0, iconDrawable.getMinimumWidth(), iconDrawable.getMinimumHeight());
        iconDrawable.getState();
        categoryView.setCompoundDrawables(null, iconDrawable, null, null);
        // Every item gets the same weight of 1, so the container shares its space equally among
        // them.
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        params.gravity = Gravity.CENTER;
        this.container.addView(categoryView, params);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        String categoryName;
        int action = motionEvent.getAction();
        // Only UP reaches the listener.
        if(action == MotionEvent.ACTION_DOWN) {
            view.setPressed(true);
        }
        else if(action == MotionEvent.ACTION_UP) {
            view.setPressed(false);
            // The tag must be the Integer set in initView. For example, the third child, with tag
            // 2, is logged as 3.
            UserActionStat
                    .statEvent("map_poi_ft_item_", Integer.toString(((Integer)view.getTag()) + 1));
            if(view instanceof TextView) {
                categoryName = ((TextView)view).getText().toString();
                if(categoryName == null) {
                    return false;
                }

                // More is told apart only by comparing its text with the more string resource, so
                // any item with that same text triggers onMoreClick.
                if(categoryName.equals(this.getContext().getResources().getString(R.string.more))) {
                    if(this.searchListener != null) {
                        this.searchListener.onMoreClick();
                    }
                }
                else if(this.searchListener != null) {
                    this.searchListener.onCategorySelected(categoryName);
                }
            }
        }
        else if(action == MotionEvent.ACTION_CANCEL) {
            view.setPressed(false);
        }
        return true;
    }
}
