/*
 * Feeds the interpolator from the navigator's live tunnel state. Route points come from the
 * owner's route and the interval from its average speed. The current position and start index come
 * from one matched location fixed at construction.
 */
package com.tencent.map.ama.navigation.guidance;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.navigation.core.MatchedLocation;

import java.util.ArrayList;

/**
 * 推算数据源实现类
 */
class  InertialDataSource implements LocationInterpolator.PointsProvider {
    final MatchedLocation  matchResult;
    final InertialNavigator owner;

    InertialDataSource(InertialNavigator owner, MatchedLocation locationMatcherResult) {
        this.owner = owner;
        this.matchResult = locationMatcherResult;
    }

    @Override
    public GeoPoint getPoint(int index) {
        GeoPoint point = null;
        if (owner.inTunnel && owner.remainTunnelLength > 0 && owner.route != null) {
            ArrayList<GeoPoint> points = owner.route.points;
            // Skips forward past null entries: if index 3 is null and index 4 is set, point 4 is
            // returned. Outside the tunnel, with no distance left, or past the end of the list it
            // returns null.
            while (point == null && points != null && points.size() > 0 && index >= 0 && index < points.size()) {
                point = points.get(index);
                index++;
            }
        }
        return point;
    }

    @Override
    public int getInterval() {
        return (int) owner.averageSpeed;
    }

    @Override
    public GeoPoint getCurrentPoint() {
        return matchResult.attached;
    }

    @Override
    public int getStartIndex() {
        int startIdx = matchResult.prePointIndex;
        // A negative previous-point index such as -1 yields 0 rather than a negative start.
        if(startIdx < 0) startIdx = 0;
        return startIdx;
    }
}
