/*
 * Handler-posted stop path for scheduleStop; it stops LocationAPI and discards any Exception
 * thrown by stopLocation.
 */
package com.tencent.map.ama.locationx;

import com.tencent.map.location.LocationAPI;

class StopLocationTask
        implements Runnable
{
    final GpsLocationKeeper keeper;

    StopLocationTask(GpsLocationKeeper keeper)
    {
        this.keeper = keeper;
    }

    @Override
    public void run()
    {
        try {
            LocationAPI.getInstance().stopLocation();
        } catch (Exception e) {
        }
    }
}
