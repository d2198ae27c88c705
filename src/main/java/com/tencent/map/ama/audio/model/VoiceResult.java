package com.tencent.map.ama.audio.model;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.poi.data.Sort;

public class VoiceResult {
    public String query;
    public RouteQuery poiInfo;
    public SearchQuery searchQuery;
    public int type;

    /**
     * Types 6 and -1 get no payload; type 5 gets only poiInfo; every other type gets only
     * searchQuery, so readers must pick the field matching type.
     */
    public VoiceResult(int type) {
        this.type = type;
        if (!(type == 6 || type == -1)) {
            if (type == 5) {
                this.poiInfo = new RouteQuery();
            } else {
                this.searchQuery = new SearchQuery();
            }
        }
    }

    /**
     * A spoken route: poi is the "from" text, uid the "to" text, valid the route mode, phone and
     * city the home and company places when they were said.
     */
    public class RouteQuery {
        public String poi;
        public String uid;
        public int valid;
        public Poi phone;
        public Poi city;
    }

    public class SearchQuery {
        public String category;
        public String keyword;
        public GeoPoint location;
        public int radius;
        public Sort sort;
    }
}
