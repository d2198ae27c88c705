/*
 * A row showing an icon and one line of detail text, both found by id after inflation. The setters
 * write to these views and getDetailText reads the text back.
 */
package com.tencent.map.ama.world.mapDisplay.ui.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qrom.map.R;

 public class WorldMapPoiDetailItem extends LinearLayout {

    private ImageView iconView = null;
    private TextView detailInfoView = null;

    public WorldMapPoiDetailItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // Before inflation completes, both views are null: setIcon and setText silently do
        // nothing, and getDetailText returns null rather than an empty string.
        super.onFinishInflate();
        iconView = (ImageView)findViewById(R.id.icon);
        detailInfoView = (TextView)findViewById(R.id.detail_info);
    }

    public void setIcon(int resId){
        if(iconView != null){
            iconView.setImageResource(resId);
        }
    }

    /**
     * Takes a ready Drawable, where the other overload takes a resource id.
     */
    public void setIcon(Drawable drawable){
        if(iconView != null){
            iconView.setImageDrawable(drawable);
        }
    }

    public void setText(String text){
        if(detailInfoView != null){
            detailInfoView.setText(text);
        }
    }

     public String getDetailText(){
         return detailInfoView != null ? detailInfoView.getText().toString() : null;
     }
}
