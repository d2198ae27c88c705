/*
 * Holds the result of snapping a location onto the route: the raw point, the attached point, the
 * segment and preceding point indexes, validity, speed and direction.
 */
package com.tencent.map.ama.navigation.core;

import com.tencent.map.ama.basemap.GeoPoint;

/**
 * [吸附之后的点]
 */
public class MatchedLocation {

    public GeoPoint location;
    
    public GeoPoint attached;
    
    public int segmentIndex;
    
    public boolean valid;// 是否是有效的吸附点
    
    public int prePointIndex;// 吸附点前一点的索引
    
    public float speed;// 当前速度
    
    public float direction;
    
    @Override
    public String toString() {
        // Returns null unless both points are set, and speed and valid are left out of the string.
        if(this.location!=null&&this.attached!=null){
            StringBuilder sb = new StringBuilder();
            sb.append("[location:(");
            sb.append(location.toString());
            sb.append("),attached:(");
            sb.append(attached.toString());
            sb.append("),segmentIndex:");
            sb.append(segmentIndex);
            sb.append(",prePointIndex:");
            sb.append(prePointIndex);
            sb.append(",direction:");
            sb.append(direction);
            sb.append("]");
            return sb.toString();
        }
        return null;
    }
}
