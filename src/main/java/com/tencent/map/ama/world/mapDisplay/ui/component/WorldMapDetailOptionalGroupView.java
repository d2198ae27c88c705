/*
 * Stacks option views vertically, each stretched to full width, sized to its content height with
 * weight 1, centred, and separated from the next by a bottom margin read from the component_margin
 * dimension.
 */
package com.tencent.map.ama.world.mapDisplay.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.qrom.map.R;

public class WorldMapDetailOptionalGroupView extends LinearLayout {

    private Context context = null;

    public WorldMapDetailOptionalGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
    }

    public void addOptionalView(View view){
        // A null view is ignored, so a caller may pass an optional view that is absent.
        if(view != null){
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT, 1.0f);
            params.gravity = Gravity.CENTER;
            params.bottomMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.component_margin);
            addView(view, params);
        }
    }
}
