/*
 * Shows a single tip image inside a RelativeLayout and positions it by setting its top and left
 * margins. updateLayoutParams stores the layout mode and computes the margins from that mode and
 * the current tip type. setImageType re-runs the placement with the stored mode. copyFrom copies
 * the image resource, type and visibility from another instance.
 */
package com.tencent.map.ama.navigation.ui.car;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.map.gl.GLRenderUtil;
import com.tencent.qrom.map.R;

public class CarNavTipView extends RelativeLayout {
    private ImageView tipImage;

    /**
     * Image resource id; only positive values are applied to the image.
     */
    private int resId;
    /**
     * 0 selects one placement; any non-zero type selects the other, and in non-2 modes 1 differs
     * from other non-zero values.
     */
    private int tipType;
    /**
     * Mode from the last updateLayoutParams call, 0 until then, reused by setImageType.
     */
    private int layoutMode;

    public CarNavTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the layout's root layout_* attributes are ignored and
        // addView supplies default params.
        View view = inflater.inflate(R.layout.car_nav_tip_view, null);
        addView(view);
        tipImage = (ImageView) findViewById(R.id.tip);
    }

    /**
     * Dereferences tipView without a null check, so callers must pass an instance.
     */
    public void copyFrom(CarNavTipView tipView) {
        setResId(tipView.resId);
        tipType = tipView.tipType;
        setVisibility(tipView.getVisibility());
    }

    public void setResId(int resId) {
        this.resId = resId;
        // A zero or negative id is stored but leaves the current image as it is.
        if (this.resId > 0) {
            tipImage.setImageResource(resId);
        }
    }

    public void setImageType(int type) {
        tipType = type;
        updateLayoutParams(layoutMode);
    }

    public void updateLayoutParams(int layoutMode) {
        this.layoutMode = layoutMode;
        if (tipImage == null) {
            return;
        }
        // Requires the image's parent in car_nav_tip_view to be a RelativeLayout, or this cast
        // throws.
        RelativeLayout.LayoutParams params = (LayoutParams) tipImage.getLayoutParams();

        Resources resources = getContext().getResources();
        // The tip position depends on the layout mode and the image type
        if (layoutMode == 2) {
            if (tipType != 0) {
                params.topMargin = resources.getDimensionPixelSize(R.dimen.car_nav_lane_top_margin);
                params.leftMargin =  GLRenderUtil.SCREEN_WIDTH2 ;
                params.leftMargin += resources.getDimensionPixelSize(R.dimen.car_nav_component_margin);
            } else {
                params.topMargin = resources.getDimensionPixelSize(R.dimen.car_nav_lane_top_margin);
                params.topMargin += resources.getDimensionPixelSize(R.dimen.menu_size);
                params.topMargin += resources.getDimensionPixelSize(R.dimen.component_margin);
                params.leftMargin = resources.getDimensionPixelSize(R.dimen.car_nav_crossing_seg_signs);
                params.leftMargin += resources.getDimensionPixelSize(R.dimen.component_margin);
            }
        } else {
            // In other modes, top margins stack from the signpost height. Type 1 adds the crossing
            // height and other non-zero types add the drawn crossing height. Type 0 stacks
            // signpost, lane top margin, lane height and a big margin.
            if (tipType != 0) {
                params.topMargin  = resources.getDimensionPixelSize(R.dimen.signpost_small_height);
                if (tipType == 1) {
                    params.topMargin += resources.getDimensionPixelSize(R.dimen.car_nav_crossing_protrait_hight);
                } else {
                    params.topMargin  += resources.getDimensionPixelSize(R.dimen.car_nav_crossing_protrait_draw_hight);
                }
                params.topMargin += resources.getDimensionPixelSize(R.dimen.car_nav_component_margin);
                params.leftMargin = resources.getDimensionPixelSize(R.dimen.car_nav_component_margin);
            } else {
                params.topMargin  = resources.getDimensionPixelSize(R.dimen.signpost_height);
                params.topMargin += resources.getDimensionPixelSize(R.dimen.car_nav_lane_top_margin);
                params.topMargin += resources.getDimensionPixelSize(R.dimen.car_nav_lane_height);
                params.topMargin += resources.getDimensionPixelSize(R.dimen.component_margin_big);
                params.leftMargin = resources.getDimensionPixelSize(R.dimen.component_margin);
            }
        }

        // Setting the params again requests a new layout; changing the margins on the object alone
        // would not.
        tipImage.setLayoutParams(params);
    }

}
