/*
 * Refreshes the list after a load by hiding the spinner and filling the adapter that showingCities
 * picks.
 */
package com.tencent.map.ama.tencentbus.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class CityListHandler
    extends Handler
{
    final CityBusSelectActivity activity;

	CityListHandler( CityBusSelectActivity activity ){
        super();
        this.activity = activity;
    }

	public void handleMessage( Message message )
    {
        activity.progressBar.setVisibility(View.INVISIBLE);
        
        // Reads the activity's fields, not message.obj.
        if (activity.showingCities)
            activity.getCityAdapter().setItems(activity.cities);
        else
            activity.getLineAdapter().setItems(activity.lines);
    }
}
