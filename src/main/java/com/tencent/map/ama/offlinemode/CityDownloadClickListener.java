/*
 * Handles a click in the city-data dialog. It reports the clicked view to an optional callback,
 * then opens the offline data download screen for the given city names in update-only mode.
 * Finally it closes the helper's city dialog.
 */
package com.tencent.map.ama.offlinemode;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tencent.map.ama.offlinedata.ui.OfflineDataDownloadActivity;

import java.util.ArrayList;

final class CityDownloadClickListener implements View.OnClickListener {

    CityDownloadClickListener(OfflineModeHelper helper, OfflineModeHelper.OfflineDialogCallback offlineDialogCallback, String[] names, Context context) {
        this.helper = helper;
        callback = offlineDialogCallback;
        cityNames = names;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // When a callback is present, it gets the clicked view's id before the download screen
        // starts.
        if (callback != null) {
            callback.onDialogFinished(view.getId());
        }

        // Copies the names array into an ArrayList so it can travel as a serializable intent
        // extra. An empty array gives an empty list.
        ArrayList cityList = new ArrayList(cityNames.length);
        String names[];
        int count = (names = cityNames).length;
        for (int i = 0; i < count; i++) {
            String name = names[i];
            cityList.add(name);
        }

        Intent intent = OfflineDataDownloadActivity.createIntent(context);
        intent.putExtra("city_names", cityList);
        intent.putExtra("only_update", true);
        context.startActivity(intent);
        // Any exception from dismiss is caught and dropped, so it cannot escape the click after
        // the download screen has been started.
        try {
            helper.cityDialog.dismiss();
        } catch (Exception ex) {

        }
    }

    private final OfflineModeHelper helper;

    private final OfflineModeHelper.OfflineDialogCallback callback;

    private final String cityNames[];

    private final Context context;
}
