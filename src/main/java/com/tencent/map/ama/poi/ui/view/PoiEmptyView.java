/*
 * A placeholder layout. It stacks vertically an empty spacer and then an image with the mini-card
 * background. The spacer's height is the display height minus the card height, which pushes the
 * card image toward the bottom. The context must be an Activity, because its window manager
 * supplies the display height.
 */
package com.tencent.map.ama.poi.ui.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.qrom.map.R;

public class PoiEmptyView extends LinearLayout {

    private Context context;

    public PoiEmptyView(Context context) {
        super(context);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        addPlaceholders();
    }

    private void addPlaceholders() {
        Activity activity = (Activity) context;

        // 0. empty space above the card.
        int height = activity.getWindowManager().getDefaultDisplay().getHeight();
        int cardHeight = context.getResources().getDimensionPixelSize(R.dimen.flip_card_height);
        View view = new View(context);
        // For example, a 1920 px display with a 400 px card height gives a 1520 px spacer.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, height - cardHeight);
        this.addView(view, params);

        // 1. card view placeholder.
        ImageView imgview = new ImageView(context);
        imgview.setBackgroundResource(R.drawable.poi_mini_card_bg);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.addView(imgview, params);
    }

}
