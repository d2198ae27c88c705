/*
 * Simulates GPS fixes by walking the current navigation route and reporting points to a
 * LocationObserver from its own thread. The constructor flattens the route's points into
 * RouteNodes, marks each segment's last point as a stop, and starts the thread only when a route
 * with segments and points exists. The run loop calls pollPoint over and over. pollPoint tops up a
 * buffer of PlanPoints through buildOutputPoints, which interpolates along each node pair, and
 * takes the next point to report. Each report waits 200 ms, or 1000 ms when checkStop detects a
 * stop. The loop ends when the buffer is empty and no point came back, or when destroy is called.
 */
package com.tencent.map.ama.navigation.simulate;

import com.tencent.map.ama.basemap.DoublePoint;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.core.DaemonThread;
import com.tencent.map.ama.navigation.data.RouteNavData;
import com.tencent.map.ama.route.data.BaseRouteData;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.util.TransformUtil;
import com.tencent.map.location.LocationObserver;

import java.util.ArrayList;

public class LocationSimulator
    extends DaemonThread {
    public static boolean debugMode = false;
    private boolean running;
    /**
     * The last non-terminal point polled; checkStop compares it with the next terminal point.
     */
    private PlanPoint pendingPoint;
    private long sleepMillis;
    /**
     * Reset to zero by each pollPoint; counts the points removed during that call.
     */
    private int polledCount;
    private int minPoints;
    private int stopRadius;
    private int maxPendingCount;
    private ArrayList outputPoints;
    private boolean hasStarted;
    private ArrayList routeNodes;
    /**
     * Index of the next node not yet turned into PlanPoints. It ends one past the last node once
     * the final point has been emitted.
     */
    private int nodeIndex;
    /**
     * Points emitted since the last stop node; isNearStop reads it.
     */
    private int sinceStopCount;
    private boolean paused;
    /**
     * Monitor that guards sleepMillis; pausing uses this object's own monitor instead.
     */
    private byte[] lock;
    private LocationObserver observer;

    public LocationSimulator(LocationObserver observer) {
        super();
        this.minPoints = 0x8;
        this.stopRadius = 0x1c;
        this.maxPendingCount = 0x23;
        this.outputPoints = new ArrayList();
        this.hasStarted = false;
        this.routeNodes = new ArrayList();
        this.nodeIndex = 0;
        this.sinceStopCount = 0;
        this.paused = false;
        this.lock = new byte[1];
        this.observer = observer;
        // Starts the thread inside the constructor when the route is usable, so reports may begin
        // before the constructor returns.
        this.loadRoute();
    }

    public void destroy() {
        // The loop sees the cleared flag only after its current sleep and pause check.
        this.running = false;
    }

    public boolean isHeadingChanged(float newHeading, float curHeading) {
        if(newHeading > curHeading) {
            // True when the headings differ by more than 30 degrees both ways round the circle.
            // 100 and 40 differ by 60, so true; 350 and 10 are only 20 apart across north, so
            // false.
            return newHeading - curHeading > 30f && curHeading + 360f - newHeading > 30f;
        }
        else {
            return curHeading - newHeading > 30f && newHeading + 360f - curHeading > 30f;
        }
    }

    @Override
    public void run() {
        while(this.running) {
            PlanPoint p = this.pollPoint();
            // The loop ends only when no point came back and nothing is left in the buffer. A null
            // poll with points still buffered just tries again.
            if((this.outputPoints.isEmpty()) && (p == null)) {
                this.running = false;
            }
            if(p != null && p.position != null) {
                // A detected stop holds the point for one second instead of the usual 200 ms.
                if(this.checkStop(p)) {
                    synchronized(this.lock) {
                        this.sleepMillis = 1000L;
                    }
                }
                else {
                    synchronized(this.lock) {
                        this.sleepMillis = 0L;
                    }
                }
                LocationObserver.LocationResult result = new LocationObserver.LocationResult();
                result.status = 2;
                result.speed = 30.0;
                result.direction = p.heading;
                // DoublePoint keeps longitude in x and latitude in y.
                result.latitude = p.position.y;
                result.longitude = p.position.x;
                this.observer.onGetLocation(result);
                try {
                    if(this.sleepMillis > 0L) {
                        Thread.sleep(this.sleepMillis);
                    }
                    else {
                        Thread.sleep(200L);
                    }
                }
                catch(InterruptedException e) {
                }
                // Blocks on this object's monitor while paused; a notify on it is needed to
                // resume.
                this.waitIfPaused();
            }
        }
    }

    private boolean checkStop(PlanPoint eqaul) {
        boolean bStop = false;
        // A terminal point that follows a pending point is a stop when hasStarted is set and more
        // than 16 points were polled. Otherwise it is a stop when its heading differs by more than
        // 30 degrees from the pending point's. Either way the pending point is then cleared.
        if((((PlanPoint)eqaul).terminal)) {
            if(this.pendingPoint != null) {
                if((((this.hasStarted)) && (this.polledCount > this.minPoints * 2))) {
                    bStop = true;
                }
                else {
                    bStop = this.isHeadingChanged(this.pendingPoint.heading, ((PlanPoint)eqaul).heading);
                }
            }

            this.pendingPoint = null;
        }
        else {
            // Non-terminal points are remembered and never trigger a stop themselves.
            this.pendingPoint = ((PlanPoint)eqaul);
        }
        return bStop;
    }

    private void buildOutputPoints() {
        int geopointNum = 0;
        float heading = 0f;
        float dist = 0f;
        RouteNode routeNode = null;
        int speed_m_per_5sec = 9;
        double latitude = 0;
        double longitude = 0;
        PlanPoint p = null;
        // The code reads index 0 as the distance and index 1 as the heading; the array size is
        // speed_m_per_5sec plus one.
        float[] distances = new float[speed_m_per_5sec + 1];
        // The limit of 20 is checked only before each segment, so one long segment can push the
        // buffer well past 20.
        while(this.nodeIndex < this.routeNodes.size() - 1 && this.outputPoints.size() < 20) {
            RouteNode currentNode = (RouteNode)this.routeNodes.get(this.nodeIndex);
            RouteNode nextNode = (RouteNode)this.routeNodes.get(this.nodeIndex + 1);
            // A repeated point is skipped, and its stop flag passes to the duplicate so a segment
            // end is not lost.
            if(nextNode.point.equals(currentNode.point)) {
                if(currentNode.stop) {
                    if(!nextNode.stop) {
                        nextNode.stop = true;
                    }
                }
                ++this.nodeIndex;
            }
            else {
                latitude = ((double)currentNode.point.getLatitudeE6()) / 1E+06;
                longitude = ((double)currentNode.point.getLongitudeE6()) / 1E+06;
                TransformUtil.distanceBetween(latitude, longitude, ((double)nextNode.point.getLatitudeE6())
                        / 1E+06, ((double)nextNode.point.getLongitudeE6()) / 1E+06, distances);
                dist = distances[0];
                heading = distances[1];
                // Brings a negative bearing into 0 to 360; -90 becomes 270.
                while(heading < 0f) {
                    heading += 360f;
                }

                p = new PlanPoint();
                p.position = new DoublePoint(longitude, latitude);
                p.heading = heading;
                p.stop = currentNode.stop;
                // Only stop nodes produce terminal points, which checkStop treats as candidate
                // stops.
                p.terminal = currentNode.stop;
                this.outputPoints.add(p);
                if(currentNode.stop) {
                    this.sinceStopCount = 0;
                }
                else {
                    ++this.sinceStopCount;
                }

                RouteNode stop = this.findNextStop();
                // interpolate intermediate points along the segment
                geopointNum = (int)(dist / (((float)speed_m_per_5sec)));
                if(geopointNum > 0) {
                    // Interpolation is linear in E6 degree units, not along the earth's surface.
                    double deltaA = nextNode.point.getLatitudeE6() - currentNode.point.getLatitudeE6();
                    double deltaB = nextNode.point.getLongitudeE6() - currentNode.point.getLongitudeE6();
                    deltaA /= ((double)geopointNum);
                    deltaB /= ((double)geopointNum);
                    int i;
                    for(i = 0; true; ++i) {
                        if(i >= geopointNum - 1) {
                            break;
                        }
                        double stepLatitudeE6 = currentNode.point.getLatitudeE6() + (((double)(i + 1))) * deltaA;
                        double stepLongitudeE6 = currentNode.point.getLongitudeE6() + (((double)(i + 1))) * deltaB;
                        p = new PlanPoint();
                        p.position = new DoublePoint(stepLongitudeE6 / 1E+06, stepLatitudeE6 / 1E+06);
                        p.heading = heading;
                        // Intermediate points count as stops soon after the previous stop or near
                        // the next stop node, and this keeps them through pollPoint.
                        p.stop = this.isNearStop(p.position, stop);
                        p.terminal = false;
                        ++this.sinceStopCount;
                        this.outputPoints.add(p);
                    }
                }

                ++this.nodeIndex;
            }
        }

        // Emits the last node once as a terminal stop, with the heading last computed in this call
        // (0 if none). nodeIndex then moves past the end, so neither this branch nor the loop runs
        // again.
        if(this.nodeIndex == this.routeNodes.size() - 1) {
            routeNode = (RouteNode)this.routeNodes.get(this.nodeIndex);
            p = new PlanPoint();
            p.position = new DoublePoint(((double)routeNode.point.getLongitudeE6()) / 1E+06, ((double)routeNode.point.getLatitudeE6())
                    / 1E+06);
            p.heading = heading;
            p.stop = true;
            p.terminal = true;
            this.outputPoints.add(p);
            ++this.nodeIndex;
        }
    }

    private RouteNode findNextStop() {
        // Searches strictly after the current node and returns the next segment end ahead, or null
        // when none remains.
        int i = this.nodeIndex + 1;
        while(i < this.routeNodes.size()) {
            RouteNode node = (RouteNode)this.routeNodes.get(i);
            if(node.stop) {
                return node;
            }

            ++i;
        }

        return null;
    }

    private PlanPoint pollPoint() {
        this.buildOutputPoints();
        PlanPoint point = null;
        this.polledCount = 0;
        // Stop points are kept at once. While hasStarted is false, the first 7 non-stop points
        // removed are dropped and the 8th is kept, so plain stretches report one point in eight.
        // When hasStarted is true, every non-stop point is dropped.
        while((this.outputPoints.size() > 0) && (point == null)) {
            PlanPoint temp = (PlanPoint)this.outputPoints.remove(0);
            if(temp != null) {
                // skip non-stop points until enough points have been polled
                if(!temp.stop && (this.hasStarted || this.polledCount < this.minPoints - 1)) {
                    temp = point;
                }

                ++this.polledCount;
                point = temp;
            }
        }

        // Refilling after removal keeps points buffered for the run loop's end check while nodes
        // remain.
        this.buildOutputPoints();
        return point;
    }

    private void loadRoute() {
        // Once running, nothing is loaded. A missing or empty route, segment list or point list
        // returns before start and leaves the thread unstarted.
        if(this.running) {
            return;
        }

        Route route = RouteNavData.getInstance().getRoute();
        if(route == null) {
            return;
        }

        ArrayList segments = route.segments;
        if(segments == null || segments.size() == 0) {
            return;
        }

        ArrayList geoPoints = route.points;
        if(geoPoints == null || geoPoints.size() == 0) {
            return;
        }

        int i = 0;
        int j;
        for(j = 0; j < segments.size(); ++j) {
            BaseRouteData seg = (BaseRouteData)segments.get(j);
            if(seg != null) {
                // The value from getVersion is used as the index of this segment's last point.
                // Segments whose index lies behind the nodes already added, or beyond the point
                // list, are skipped.
                int endIndex = seg.getVersion();
                if(endIndex >= i && endIndex < geoPoints.size() && i <= endIndex) {
                    // Example with points 0 to 9 and segment ends 3 and 6: nodes 0 to 2 are plain,
                    // 3 is a stop, 4 and 5 are plain and 6 is a stop. The tail below then adds 7
                    // and 8 as plain nodes and 9 as the final stop.
                    while(i < endIndex) {
                        RouteNode node = new RouteNode();
                        node.point = (GeoPoint)geoPoints.get(i);
                        node.stop = false;
                        this.routeNodes.add(node);
                        ++i;
                    }

                    RouteNode segmentEndNode = new RouteNode();
                    segmentEndNode.point = (GeoPoint)geoPoints.get(i);
                    segmentEndNode.stop = true;
                    this.routeNodes.add(segmentEndNode);
                    ++i;
                }
            }
        }

        // Points after the last segment end become plain nodes, with the final point as a stop. If
        // the last segment already ended at the final point, nothing is added.
        if(i < geoPoints.size()) {
            for(j = i; j < geoPoints.size() - 1; ++j) {
                RouteNode node = new RouteNode();
                node.point = (GeoPoint)geoPoints.get(j);
                node.stop = false;
                this.routeNodes.add(node);
            }

            RouteNode lastNode = new RouteNode();
            lastNode.point = (GeoPoint)geoPoints.get(j);
            lastNode.stop = true;
            this.routeNodes.add(lastNode);
            int nextIndex = j + 1;
        }

        this.running = true;
        this.paused = false;
        this.start();
    }

    private void waitIfPaused() {
        synchronized(this) {
            if(this.paused) {
                try {
                    this.wait();

                }
                catch(InterruptedException e) {
                }
            }

        }
    }

    private boolean isNearStop(DoublePoint point, RouteNode stopNode) {
        // The first 35 points after a stop always count as near it. Later points count only within
        // 252 (stopRadius times 9) of the next stop node.
        if(this.sinceStopCount <= this.maxPendingCount) {
            return true;
        }

        float[] distance = new float[10];
        if(stopNode != null && stopNode.stop) {
            TransformUtil.distanceBetween(((double)stopNode.point.getLatitudeE6()) / 1E+06, ((double)stopNode.point.getLongitudeE6())
                    / 1E+06, point.y, point.x, distance);
            if(distance[0] <= ((float)(this.stopRadius * 9))) {
                return true;
            }
        }

        return false;
    }

    private class PlanPoint {
        /**
         * x holds longitude and y holds latitude.
         */
        DoublePoint position;
        float heading;
        /**
         * stop keeps the point through pollPoint; terminal marks a node's own point for checkStop.
         */
        boolean stop;
        boolean terminal;
    }

    private class RouteNode {
        GeoPoint point;
        boolean stop;
        double x;
        double y;

        public RouteNode() {
        }

        @Override
        public boolean equals(Object o) {
            boolean isEqual = false;
            if(o instanceof RouteNode) {
                RouteNode other = (RouteNode)o;
                // Compares point, x and y only; stop is ignored.
                if(point.equals(other.point) && x == other.x && y == other.y) {
                    isEqual = true;
                }
            }
            return isEqual;
        }
    }
}
