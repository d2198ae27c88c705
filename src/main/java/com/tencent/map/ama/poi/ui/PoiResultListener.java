/*
 * Receives the result of a single-POI query made for the detail manager's current POI and then
 * resets the manager. On status 0 it caches the POI under the current point and shows it, or shows
 * a no-result toast when the result is null. Status 1 shows a network-error toast. Status 2 caches
 * a placeholder built from the current POI's name and point.
 */
package com.tencent.map.ama.poi.ui;

import android.widget.Toast;

import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.common.Listener;
import com.tencent.qrom.map.R;

class PoiResultListener implements Listener {

  private final PoiDetailManager owner;

  PoiResultListener(PoiDetailManager owner) {
    this.owner = owner;
  }

  public void onResult(int id, int status, Object obj) {
    // Nothing happens, not even the reset, unless a context, a current POI and its point all
    // exist.
    if (!(owner.context == null) && owner.currentPoi != null && owner.currentPoi.point != null) {
      switch (status) {
      case 0:
        if (obj == null) {
          Toast.makeText(owner.context, R.string.no_result, Toast.LENGTH_SHORT).show();
        } else {
          Poi poi = (Poi) obj;
          // The cache is capped by clearing it entirely once it holds 50 entries: at 50 it
          // empties, and this POI becomes the only entry.
          if (owner.poiCache.size() >= 50) {
            owner.poiCache.clear();
          }
          // The returned POI takes the current POI's point so that it matches its cache key.
          poi.point = owner.currentPoi.point;
          owner.poiCache.put(owner.currentPoi.point, poi);
          owner.showPoi(poi);
        }
        break;
      case 1:
        Toast.makeText(owner.context, R.string.net_error, Toast.LENGTH_SHORT).show();
        break;
      case 2:
        Poi poi = new Poi();
        poi.poiType = 0;
        poi.name = owner.currentPoi.name;
        poi.point = owner.currentPoi.point;
        if (owner.poiCache.size() >= 50) {
          owner.poiCache.clear();
        }
        owner.poiCache.put(owner.currentPoi.point, poi);
        break;
      }
      owner.reset();
    }
  }

}
