/*
 * Handles taps on POI markers: it reads the Poi stored as the tapped marker's tag and passes it,
 * with the tap index, to the category view.
 */
package com.tencent.map.ama.world;

import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.model.BitmapMarkerElement;
import com.tencent.map.model.ElementAdapter;
import com.tencent.map.model.ElementOverlay;
import com.tencent.map.model.MapElement;

// POI覆盖物单击响应
class PoiClickListener implements ElementOverlay.ItemClickListener {

    final MapStateWorldMap owner;

    PoiClickListener(MapStateWorldMap owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(ElementAdapter elementAdapter, MapElement mapElement, int i) {
        // Every element in this overlay must be a bitmap marker tagged with a Poi, or the casts
        // throw ClassCastException.
        BitmapMarkerElement pic = (BitmapMarkerElement) mapElement;
        Poi poi = (Poi) pic.getTag();
        // If the category view accepts the item, the POI detail opens; otherwise any open detail
        // view is hidden.
        if (owner.categoryView.setItem(i, poi)) {
            owner.showPoiDetail(poi);
        } else {
            owner.mMapActivity.hideDetailView();
        }
    }
}
