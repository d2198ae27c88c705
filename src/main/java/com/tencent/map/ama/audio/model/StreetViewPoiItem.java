/*
 * Wraps a Poi with the extra data a street-view search returns: uid, phone, city, accuracy and
 * level. One constructor adopts an existing Poi and leaves the item invalid. The other builds a
 * new Poi and its StreetViewPoi from a search result item and marks the item valid.
 */
package com.tencent.map.ama.audio.model;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.data.StreetViewPoi;
import com.tencent.map.ama.poi.data.StreetViewResult;

public class StreetViewPoiItem {
    public int accuracy;
    public String city;
    public int level;
    public Poi poi;
    public String phone;
    public String uid;
    /**
     * True only when the fields were filled from a non-null StreetViewResult.Item; a null item
     * leaves it false and every other field unset.
     */
    public boolean valid;

    /**
     * Keeps the caller's Poi by reference, so later changes to it show through this item.
     */
    public StreetViewPoiItem(Poi poi) {
        this.poi = poi;
        this.valid = false;
    }

    /**
     * Every string field of info is copied with new String, which throws on null, so each one must
     * be set. The street-view name reuses the item's name.
     */
    public StreetViewPoiItem(StreetViewResult.Item info) {
        if (info != null) {
            this.poi = new Poi();
            this.poi.uid = new String(info.poiId);
            this.poi.name = new String(info.name);
            this.poi.addr = new String(info.address);
            this.poi.point = new GeoPoint(info.point);
            this.poi.streetViewInfo = new StreetViewPoi();
            this.poi.streetViewInfo.streetViewId = new String(info.streetViewId);
            this.poi.streetViewInfo.streetViewName = new String(info.name);
            this.uid = new String(info.uid);
            this.phone = new String(info.phone);
            this.city = new String(info.city);
            this.accuracy = info.accuracy;
            this.level = info.level;
            this.valid = true;
        }
    }

    /**
     * False when poi is null, which happens after either constructor gets null.
     */
    public boolean hasStreetViewPoi() {
        return this.poi != null && this.poi.hasStreetView();
    }
}
