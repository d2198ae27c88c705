/*
 * An option row whose title and description text views are looked up by id once the layout is
 * inflated; setTitle and setDescribe write to those views.
 */
package com.tencent.map.ama.world.mapDisplay.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qrom.map.R;

public class WorldMapDetailOptionalView extends LinearLayout implements AdapterView.OnItemClickListener{

    private TextView titleView = null;
    private TextView describeView = null;
    private BaseAdapter adapter = null;

    public WorldMapDetailOptionalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // Until this runs, titleView and describeView are null, so setTitle and setDescribe called
        // earlier do nothing and their text is not kept for later.
        super.onFinishInflate();
        titleView = (TextView)findViewById(R.id.option_title);
        describeView = (TextView)findViewById(R.id.option_des);
    }

    public void setTitle(String title){
        if(titleView != null){
            titleView.setText(title);
        }
    }

    public void setDescribe(String describe){
        if(describeView != null){
            describeView.setText(describe);
        }
    }

    public void setAdapter(BaseAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
