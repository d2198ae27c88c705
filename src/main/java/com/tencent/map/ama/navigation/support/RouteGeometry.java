/*
 * Builds the short stretch of route geometry around one segment's start point, and the bounding
 * box of such a stretch. extractSegmentPoints collects the route points before and after that
 * start. mergePoints clips each side to a distance budget with clipPolyline and joins them in
 * travel order. boundingRect encloses a point list with a margin.
 */
package com.tencent.map.ama.navigation.support;

import android.graphics.Rect;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.navigation.data.NavSegment;
import com.tencent.map.ama.route.data.BaseRouteData;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.route.data.TollRouteInfo;
import com.tencent.map.ama.util.TransformUtil;

import java.util.ArrayList;

public class RouteGeometry {
    /**
     * The distance kept behind the start point, which is also added to the forward budget, in the
     * units of TransformUtil.distanceBetweenPoints.
     */
    private static final float matchDistance = 20;

    /**
     * The result runs from the farthest backward point through position and on through the forward
     * points. The backward points come listed nearest first, and each is inserted at the front. If
     * pathTop is empty, that same list is returned with the points added.
     */
    public static ArrayList mergePoints(GeoPoint position, ArrayList pathTop, ArrayList pathBottom, int segLong) {
        ArrayList<GeoPoint> pathPoints = clipPolyline(position, pathTop, segLong + matchDistance);
        ArrayList<GeoPoint> reversePoints = clipPolyline(position, pathBottom, matchDistance);
        pathPoints.add(0, position);
        for (int i = 0; i < reversePoints.size(); ++i) {
            pathPoints.add(0, reversePoints.get(i));
        }
        return pathPoints;
    }

    /**
     * Returns the path from its first point up to where the distance walked from position reaches
     * limitDistance, ending with an interpolated point; a path shorter than the limit comes back
     * whole. Example: limit 20, position to first point 5, first segment 30 long; the total of 35
     * passes 20, beta = (20-5)/30 = 0.5, so the list ends at that segment's midpoint.
     */
    private static ArrayList clipPolyline(GeoPoint position, ArrayList pathPoints, float limitDistance) {
        if (pathPoints.isEmpty()) {
            return pathPoints;
        }

        ArrayList navPoints = new ArrayList();
        float distance = TransformUtil.distanceBetweenPoints(position, (GeoPoint) pathPoints.get(0));
        // The first point is already past the limit, so a single point is returned on the line
        // from position toward it; 50 away with a limit of 20 gives beta 0.4.
        if (distance >= limitDistance) {
            float beta = limitDistance / distance;
            float lat = position.getLatitudeE6() - (position.getLatitudeE6() - ((GeoPoint) pathPoints.get(0)).getLatitudeE6()) * beta;
            float lon = position.getLongitudeE6() - (position.getLongitudeE6() - ((GeoPoint) pathPoints.get(0)).getLongitudeE6()) * beta;
            navPoints.add(new GeoPoint((int) lat, (int) lon));
            return navPoints;
        }

        for (int i = 1; i < pathPoints.size(); ++i) {
            navPoints.add(pathPoints.get(i - 1));
            float segLen = TransformUtil.distanceBetweenPoints((GeoPoint) pathPoints.get(i - 1), (GeoPoint) pathPoints.get(i));
            distance += segLen;

            if (distance >= limitDistance) {
                float beta = (limitDistance - (distance - segLen)) / segLen;
                float lat = ((GeoPoint) pathPoints.get(i - 1)).getLatitudeE6() - (((GeoPoint) pathPoints.get(i - 1)).getLatitudeE6() - ((GeoPoint) pathPoints.get(i)).getLatitudeE6()) * beta;
                float lon = ((GeoPoint) pathPoints.get(i - 1)).getLongitudeE6() - (((GeoPoint) pathPoints.get(i - 1)).getLongitudeE6() - ((GeoPoint) pathPoints.get(i)).getLongitudeE6()) * beta;
                navPoints.add(new GeoPoint((int) lat, (int) lon));
                return navPoints;
            }
        }

        navPoints.add(pathPoints.get(pathPoints.size() - 1));
        if (!navPoints.isEmpty()) {
            pathPoints = navPoints;
        }
        return pathPoints;
    }

    public static ArrayList extractSegmentPoints(Route route, int segImgID) {
        // Index 0 is treated as 1.
        if (0 == segImgID) {
            segImgID = 1;
        }
        ArrayList iterRes = null;
        if (null != route && null != route.segments && route.segments.size() != 0 && segImgID >= 0 && segImgID < route.segments.size()) {
            // The getVersion() value of a segment is used as that segment's starting index in
            // route.points.
            int currTopIdx = ((BaseRouteData)route.segments.get(segImgID)).getVersion();
            int segLong = 0;
            ArrayList prTop = new ArrayList(), prBottom = new ArrayList();
            // Forward points run from just after the current start up to and including the next
            // segment's start; the last segment has none.
            if (segImgID < route.segments.size() - 1) {
                int nextTopIdx = ((BaseRouteData)route.segments.get(segImgID + 1)).getVersion();
                for (int i = currTopIdx + 1; i <= nextTopIdx; ++i) {
                    prTop.add(route.points.get(i));
                }
            }
            if (segImgID > 0) {
                int preBottomIdx = ((BaseRouteData)route.segments.get(segImgID - 1)).getVersion();
                BaseRouteData segmentData = ((BaseRouteData)route.segments.get(segImgID - 1));
                // Backward points run from just before the current start down to the previous
                // segment's start, nearest first.
                for (int i = currTopIdx - 1; i >= preBottomIdx; --i) {
                    prBottom.add(route.points.get(i));
                }
                // Only a TollRouteInfo with navigation data sets the forward budget; otherwise the
                // budget is 0 plus matchDistance.
                if (segmentData instanceof TollRouteInfo) {
                    NavSegment navSegment = ((TollRouteInfo)segmentData).getNavigationData();
                    if (null != navSegment) {
                        segLong = navSegment.actionLength;
                    }
                }
            }
            iterRes = mergePoints(route.points.get(currTopIdx), prTop, prBottom, segLong);
        }
        return iterRes;
    }

    public static Rect boundingRect(ArrayList pathPoints) {
        if (null == pathPoints || pathPoints.size() < 2) {
            return null;
        }
        int minLat = ((GeoPoint)pathPoints.get(0)).getLatitudeE6();
        int maxLat = ((GeoPoint)pathPoints.get(0)).getLatitudeE6();
        int minLon = ((GeoPoint)pathPoints.get(0)).getLongitudeE6();
        int maxLon = ((GeoPoint)pathPoints.get(0)).getLongitudeE6();
        for (int i = 1; i < pathPoints.size(); ++i) {
            int pLat = ((GeoPoint)pathPoints.get(i)).getLatitudeE6();
            int pLon = ((GeoPoint)pathPoints.get(i)).getLongitudeE6();
            minLat = Math.min(minLat, pLat);
            maxLat = Math.max(maxLat, pLat);
            minLon = Math.min(minLon, pLon);
            maxLon = Math.max(maxLon, pLon);
        }
        // Center and half-extents in E6 units; >> 1 halves the sums.
        int geoCenterLon = (minLon + maxLon) >> 1;
        int geoCenterLat = (minLat + maxLat) >> 1;
        int geoWidth = (maxLon - minLon) >> 1;
        int geoHeight = (maxLat - minLat) >> 1;
        // Widened by 20% and truncated back to int: a half-width of 50 becomes 60, so longitudes
        // 100 to 200 give left 90 and right 210.
        geoWidth *= 1.2F;
        geoHeight *= 1.2F;
        // x is longitude and y is latitude, with top holding the smaller latitude.
        return new Rect(geoCenterLon - geoWidth, geoCenterLat - geoHeight, geoCenterLon + geoWidth, geoCenterLat + geoHeight);
    }
}
