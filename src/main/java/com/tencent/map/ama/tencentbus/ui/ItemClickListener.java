/*
 * Routes list taps by mode: in the city list a tap opens that city's lines, and in the line list
 * it asks to confirm that line.
 */
package com.tencent.map.ama.tencentbus.ui;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final CityBusSelectActivity activity;

    ItemClickListener( CityBusSelectActivity activity ){
        super();
        this.activity = activity;
    }

    public void onItemClick( AdapterView parent, View view, int position, long id ){
    	 if(activity.showingCities)
	        activity.showLines(position);
	     else
	    	activity.confirmLine(position);
    }
}
