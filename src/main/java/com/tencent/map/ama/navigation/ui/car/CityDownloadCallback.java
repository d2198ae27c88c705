/*
 * Handles the result of the offline-mode dialog: one button starts car navigation to the stored
 * POI, the other opens the offline data download screen preloaded with the city names the helper
 * reports as needed. The context and POI are fixed at construction and are used only when the
 * dialog finishes.
 */
package com.tencent.map.ama.navigation.ui.car;

import android.content.Context;
import android.content.Intent;

import com.tencent.map.ama.offlinedata.ui.OfflineDataDownloadActivity;
import com.tencent.map.ama.offlinemode.OfflineModeHelper;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.route.data.RouteEndpoints;
import com.tencent.qrom.map.R;

import java.util.ArrayList;

final class CityDownloadCallback implements OfflineModeHelper.OfflineDialogCallback {

    final Context context;

    final Poi poi;

    CityDownloadCallback(Context context, Poi poi) {
        this.context = context;
        this.poi = poi;
    }

    @Override
    public void onDialogFinished(int buttonId) {
        // Any button id other than btn1 or btn2 is ignored.
        if (buttonId == R.id.btn1) {
            CarNavUtil.startNavToPoi(context, poi, true);
        } else if (buttonId == R.id.btn2) {
            String[] cityNames = OfflineModeHelper.getNeededCityNames();
            // Presized to the array length; the names are sent as an ArrayList extra rather than
            // as the array.
            ArrayList<String> arrayList = new ArrayList<String>(cityNames.length);
            for (String n : cityNames) {
                arrayList.add(n);
            }

            boolean isSpecialCity = false;
            RouteEndpoints routeEndpoints = RouteEndpoints.getInstance();
            // With nonzero flags, start "A" and end "B" gives true, and a null start city also
            // gives true; zero flags leave it false whatever the cities.
            if (routeEndpoints.getFlags() != 0) {
                String startCity = routeEndpoints.getStartCity();
                if (null == startCity || !startCity.equals(routeEndpoints.getEndCity())) {
                    isSpecialCity = true;
                }
            }

            Intent intent = OfflineDataDownloadActivity.createIntent(context);
            intent.putExtra("city_names", arrayList);
            intent.putExtra("download_citys_belongto_province", isSpecialCity);
            context.startActivity(intent);
        }
    }

}
