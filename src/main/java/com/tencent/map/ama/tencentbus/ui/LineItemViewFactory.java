/*
 * Builds line rows for the line adapter. It reuses a recycled row or inflates
 * list_item_double_text, and shows the line name as title and its endpoints as subtitle.
 */
package com.tencent.map.ama.tencentbus.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.map.ama.tencentbus.data.TencentBusLine;
import com.tencent.map.common.view.ItemViewProvider;
import com.tencent.qrom.map.R;

class LineItemViewFactory
    implements ItemViewProvider
{
    final CityBusSelectActivity activity;
    

	LineItemViewFactory( CityBusSelectActivity activity ){
        super();
        this.activity = activity;
    }

    public View getView( int position, View currentView, ViewGroup parent, Object item )
    {
        View view;
        if(currentView == null)
            view = activity.getLayoutInflater().inflate(R.layout.list_item_double_text, null);
        else
            view = currentView;
        // The subtitle joins from and to with " --- ", so from A and to B read "A --- B".
        TencentBusLine line = (TencentBusLine)item;
        ((TextView)view.findViewById(R.id.title)).setText(line.name);
        ((TextView)view.findViewById(R.id.des)).setText((new StringBuilder()).append(line.from).append(" --- ").append(line.to).toString());
        return view;
    }
}
