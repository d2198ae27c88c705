/*
 * Plain holder for one search-suggestion entry: its type, name, address, city, uid, position and
 * navigation info. The full constructor stores each argument exactly as given, nulls included, and
 * the empty constructor leaves every field at its default.
 */
package com.tencent.map.ama.poi.data;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.service.poi.PoiNavInfo;

public class Suggestion {

    /**
     * 类型
     */
    public int type;

    /**
     * POI名称
     */
    public String name;

    /**
     * POI地址
     */
    public String address;

    /**
     * POI所在城市
     */
    public String city;

    /**
     * POI ID
     */
    public String uid;
    public GeoPoint point;

    /**
     * 导航信息
     */
    public PoiNavInfo navInfo;

    public Suggestion() {

    }

    public Suggestion(int type, String name, String address, String city, String uid, GeoPoint point, PoiNavInfo info) {
        this.type = type;
        this.name = name;
        this.address = address;
        this.city = city;
        this.uid = uid;
        this.point = point;
        this.navInfo = info;
    }
}
