/*
 * Immutable pair of a display name and a geographic point, both set once in the constructor.
 */
package com.tencent.map.model;

import com.tencent.map.ama.basemap.GeoPoint;

public class NamedGeoPoint {
    
    private GeoPoint point;
    private String name;
    
    public NamedGeoPoint(String name,GeoPoint point){
        this.point = point;
        this.name = name;
    }
    
    /**
     * 描述	获得点的经纬度
     */
    public GeoPoint getPoint() {
        return point;
    }
    
    /**
     * 描述	获得点的名字
     */
    public String getName() {
        return name;
    }
}
