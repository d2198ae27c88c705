/*
 * Carries one positioning result as plain public fields that other code fills and reads directly:
 * two GeoPoints (location and attachedPoint), several int indices and distances, an onRoute flag
 * and a float direction. Apart from a debug string, the class has no logic.
 */
package com.tencent.map.ama.navigation.data;

import com.tencent.map.ama.basemap.GeoPoint;

/**
 * 定位结果的封装
 */
public class MatchedLocation {
    public GeoPoint location;

    public GeoPoint attachedPoint;

    public int segmentIndex;

    public int prePointIndex;

    public int leftDistance;

    public int leftSegmentDistance;

    public int eventPointIndex;

    public int eventActionLength;

    public boolean onRoute;

    public float direction;

    @Override
    public String toString() {
        // Text is produced only when both points are set. If either is null the method returns
        // null instead of a string, so a caller that prints it gets the literal null.
        if (location != null && attachedPoint != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("[location:(").append(location.toString()).append(")").append(",attached:(").append
                    (attachedPoint.toString()).append(")").append(",segmentIndex:").append(segmentIndex).append(
                    ",prePointIndex:").append(prePointIndex).append(",direction:").append(direction)
                    .append(",leftDistance:").append(leftDistance).append(", leftSegmentDistance").append
                    (leftSegmentDistance).append(",eventPointIndex:").append(eventPointIndex).append
                    (",eventActionLength:").append(eventActionLength).append("]");
            return sb.toString();
        } else {
            return null;
        }
    }
}
