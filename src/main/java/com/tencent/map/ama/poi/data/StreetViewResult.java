package com.tencent.map.ama.poi.data;

import com.tencent.map.ama.basemap.GeoPoint;

/**
 * What a street-view place lookup answers: its places, each with the street-view point to open.
 */
public class StreetViewResult {

    /**
     * One place: the POI (poiId, name, address, phone, city, point) and the street-view scene
     * (streetViewId) that shows it, with the match's accuracy and level.
     */
    public static class Item {
        public String poiId;
        public String name;
        public String address;
        public GeoPoint point;
        public String streetViewId;
        public String uid;
        public String phone;
        public String city;
        public int accuracy;
        public int level;
    }
}
