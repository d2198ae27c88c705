/*
 * Observer that scheduleStop registers on MapReceiver. It casts the data to an Intent, stops
 * LocationAPI only for the stop-locate action and discards any Exception from stopLocation.
 */
package com.tencent.map.ama.locationx;

import android.content.Intent;

import com.tencent.map.common.Observer;
import com.tencent.map.location.LocationAPI;

class StopLocationReceiver
        implements Observer
{
    final GpsLocationKeeper keeper;

    StopLocationReceiver(GpsLocationKeeper keeper)
    {
        this.keeper = keeper;
    }

    @Override
    public void onResult(int reqId, Object data)
    {
        Intent intent = (Intent)data;
        if ("com.tencent.map.stoplocate".equals(intent.getAction())) {
            try {
                LocationAPI.getInstance().stopLocation();
            } catch (Exception e) {
            }
        }
    }
}
