/*
 * Handles a bus line lookup result for a station detail. It hides the owner's progress, then shows
 * a toast on a network error or an empty result, or caches the returned line and opens the map
 * activity on its uid.
 */
package com.tencent.map.ama.poi.ui.view;

import android.content.Intent;
import android.widget.Toast;

import com.tencent.map.app.MapActivity;
import com.tencent.map.ama.bus.cache.BusLineCache;
import com.tencent.map.ama.bus.cache.BusLineDetail;
import com.tencent.map.common.Listener;
import com.tencent.qrom.map.R;

class KeywordResultListener implements Listener {
    final BusStationDetailController owner;

    KeywordResultListener(BusStationDetailController owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int i, int j, Object obj) {
        owner.hideProgress();
        if(j == 1)
            Toast.makeText(owner.context, R.string.net_error, Toast.LENGTH_SHORT).show();
        else
        if(j == 2)
            Toast.makeText(owner.context, R.string.no_result, Toast.LENGTH_SHORT).show();
        else
        if(j == 0)
        {
            // Status 0 requires obj to be a non-null BusLineDetail. Any status other than 0, 1 or
            // 2 only hides the progress.
            BusLineCache.getInstance().putDetail((BusLineDetail)obj);
            Intent intent = MapActivity.getIntentToMe(14, owner.context);
            intent.putExtra("EXTRA_KEYWORD", ((BusLineDetail)obj).uid);
            owner.context.startActivity(intent);
        }
    }
}
