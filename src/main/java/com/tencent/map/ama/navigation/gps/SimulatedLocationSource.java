/*
 * Plays the current navigation route back as simulated locations on its own thread. loadRoute
 * marks segment ends as turns, addLocationObserver starts the thread, and run keeps asking
 * nextPathPoint for a point. nextPathPoint refills a queue of 9-metre steps through expandRoute
 * and drops flat stretches. Each point is sent with status 2, followed by a sleep from
 * computeDelay. pause, unpause and removeLocationObserver steer the loop through wait and notify
 * on this object.
 */
package com.tencent.map.ama.navigation.gps;

import com.tencent.map.ama.basemap.DoublePoint;
import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.navigation.data.RouteNavData;
import com.tencent.map.ama.route.data.BaseRouteData;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.util.TransformUtil;
import com.tencent.map.location.LocationObserver;
import com.tencent.map.location.PhoneWirelessStatusObserver;

import java.util.ArrayList;

public class SimulatedLocationSource extends Thread implements LocationSource {

	protected LocationObserver locationListener;

	protected PhoneWirelessStatusObserver wirelessListener;

	/**
	 * In normal mode, the number of points popped per nextPathPoint call, so of eight straight
	 * points one is emitted; doubled, it is the fast-mode threshold in computeDelay.
	 */
	private int minPoints = 8;

	/**
	 * Counted in 9-metre steps: 28 steps means within 252 m of the next turn.
	 */
	private int turnDistance = 28;

	/**
	 * Points after a turn that stay flagged as near it, about 315 m at 9-metre spacing.
	 */
	private int maxFlatPoints = 35;

	private ArrayList pathPoints = new ArrayList(); // interpolated points waiting to be emitted
	
	private PathPoint lastPoint;

	private boolean fastMode = false;

	private ArrayList routePoints = new ArrayList();

	/**
	 * Start index of the next segment to expand; it moves one past the end once the final point is
	 * queued.
	 */
	private int routeIndex = 0;

	private boolean running;

	private int emittedCount;

	private int sinceTurnCount = 0;
	
	private boolean paused = false;
	
	public SimulatedLocationSource(Route r) {
		loadRoute();
	}

	public void unpause(){
		synchronized(this){
			paused = false;
			notify();
		}
	}
	
	public void pause(){
		synchronized(this){
			paused = true;
		}
	}
	
	public void setFastMode(boolean fastMode) {
		this.fastMode = fastMode;
	}

	@Override
	public void addLocationObserver(LocationObserver listener) {
		this.locationListener = listener;
		// A Thread can be started only once, so start runs only while it is still NEW; running is
		// set first so the loop in run is entered.
		if(!running){
			running = true;
			synchronized(this){
				paused = false;
			}
			if (getState() == Thread.State.NEW) {
				start();
			}
		}
	}

	@Override
	public void addWirelessObserver(PhoneWirelessStatusObserver listener) {
		wirelessListener  = listener;
		if (wirelessListener != null)
		    wirelessListener.onPhoneWirelessStatusChanged(0, 1, 3);
	}

	@Override
	public void removeLocationObserver(LocationObserver listener) {
		this.locationListener = null;
		synchronized(this){
			running = false;
			paused = false;
			// notify wakes a paused thread so it sees running false and leaves its loop.
			notify();
		}
	}

	@Override
	public void removeWirelessObserver(PhoneWirelessStatusObserver listener) {
		wirelessListener = null;
	}

	@Override
	public double getSpeed() {
		return 30.0;
	}


    @Override
	public void run() {
		while (running) {
			PathPoint point = nextPathPoint();
			// The second expandRoute in nextPathPoint keeps the queue filled, so an empty queue
			// with no point means the route is used up; the while test then ends the loop.
			if (pathPoints.isEmpty() && point == null) {
				running = false;
			}
			// A null point also comes back when fast mode drained the queue without a turn point;
			// the loop retries at once without sleeping.
			if ( (point == null) || (point.position == null) ) {
				continue;
			}
			long delay = computeDelay(point);
            LocationObserver.LocationResult loc;
            loc = new LocationObserver.LocationResult();
            loc.status = 2;
            loc.speed = 30.0;
            loc.direction = point.bearing;
            loc.latitude = point.position.y;
            loc.longitude = point.position.x;
            if (locationListener != null) {
                locationListener.onGetLocation(loc);
            }
            try {
            	if(delay > 0){
            		Thread.sleep(delay);
            	}else{
            		Thread.sleep(200);
            	}
            } catch (InterruptedException e) {
            }
            
            // A pause takes effect only here, after the current point was sent and the sleep
            // ended.
            waitIfPaused();
            

        }
	}

	private long computeDelay(PathPoint point) {
		long delay = 1000L; // ms

		// Flat points, interpolated points and the first point move every 200 ms; only key points
		// use the angle rule below.
		if (!point.isKeyPoint || lastPoint == null) {
			delay = 200L;
		} else if (fastMode && emittedCount > minPoints * 2) {
			// already fast
		} else {
			// Java's remainder keeps the sign of its left side, so abs comes before folding into
			// 0..180: from 350 to 10 degrees, (10 - 350) % 360 is -340, abs 340, folded to 20.
			float direction = Math.abs((point.bearing - lastPoint.bearing) % 360);
			if (direction > 180) {
				direction = 360 - direction;
			}

			if (direction >= 30) {
				// sharp turns keep the default delay
			} else if (direction < 5) {
				delay = 200;
			} else {
				// Linear between 5 and 30 degrees: 15 gives 500 ms, 20 gives 666 ms, and 5 gives
				// 166, which is raised to 200.
				delay = (long) Math.max(1000.0f * direction / 30.0f, 200L);
			}
		}
		lastPoint = point;
		return delay;
	}

	private class PathPoint {

		/**
		 * x holds longitude and y latitude.
		 */
		DoublePoint position;

		float bearing;

		boolean isTurn;

		boolean isKeyPoint;
	}

	private class RoutePoint {

		GeoPoint point;

		boolean isTurn;

		double latitudeKey;

		double longitudeKey;

		public RoutePoint() {
			super();
		}

		@Override
		public boolean equals(Object exp) {
			if (!(exp instanceof RoutePoint)) {
				return false;
			}
			RoutePoint routePoint = (RoutePoint) exp;
			return point.equals(routePoint.point) && latitudeKey == routePoint.latitudeKey && longitudeKey == routePoint.longitudeKey;
		}
	}

	// Splits route points into path points spaced about 9 meters apart, keeping at most 20 queued
	private void expandRoute() {
		float distanceResult[] = new float[10];
		float distance = 0;
		float bearing = 0;
		// The cap of 20 is checked only before each segment, so one long segment can push the
		// queue well past it.
		while (routeIndex < routePoints.size() - 1) {
			if (pathPoints.size() >= 20) {
				break;
			}

			RoutePoint start = (RoutePoint) routePoints.get(routeIndex);
			RoutePoint end = (RoutePoint) routePoints.get(routeIndex + 1);
			// A repeated point is skipped, but its turn flag moves to the copy that follows, so
			// the turn is not lost.
			if (end.point.equals(start.point)) {
				if (start.isTurn && !end.isTurn) {
					end.isTurn = true;
				}
				routeIndex++;
				continue;
			}
			double sLatitude = start.point.getLatitudeE6() / 1e6;
			double sLongitude = start.point.getLongitudeE6() / 1e6;
			double eLatitude = end.point.getLatitudeE6() / 1e6;
			double eLongitude = end.point.getLongitudeE6() / 1e6;
			// Index 0 is read as the distance and index 1 as the bearing; negative bearings are
			// shifted into 0..360.
			TransformUtil.distanceBetween(sLatitude, sLongitude, eLatitude, eLongitude, distanceResult);
			distance = distanceResult[0];
			bearing = distanceResult[1];
			while (bearing < 0) {
				bearing += 360;
			}
			PathPoint pathPoint = new PathPoint();
			pathPoint.position = new DoublePoint(sLongitude, sLatitude);
			pathPoint.bearing = bearing;
			pathPoint.isTurn = start.isTurn;
			pathPoint.isKeyPoint = start.isTurn;
			pathPoints.add(pathPoint);
			if (start.isTurn) {
				sinceTurnCount = 0;
			} else {
				sinceTurnCount++;
			}
			RoutePoint nextTurn = findNextTurnPoint();
			final float secondseconds = 9.0f; // meters between interpolated points
			// A truncated count of 9-metre steps: a 40 m segment gives 4 steps and interior points
			// at 1/4, 2/4 and 3/4, while one under 18 m gets none. The end point is left to become
			// the next segment's start.
			int stepCount = (int) (distance / secondseconds);
			if (stepCount > 0) {
				double dLatitude = end.point.getLatitudeE6() - start.point.getLatitudeE6();
				double dLongitude = end.point.getLongitudeE6() - start.point.getLongitudeE6();
				dLatitude /= stepCount;
				dLongitude /= stepCount;
				for (int nStep = 0; nStep < stepCount - 1; nStep++) {
					double lat = start.point.getLatitudeE6() + (nStep + 1) * dLatitude;
					double lon = start.point.getLongitudeE6() + (nStep + 1) * dLongitude;
					pathPoint = new PathPoint();
					pathPoint.position = new DoublePoint(lon / 1e6, lat / 1e6);
					pathPoint.bearing = bearing;
					pathPoint.isTurn = isNearTurnPoint(pathPoint.position, nextTurn);
					pathPoint.isKeyPoint = false;
					sinceTurnCount++;
					pathPoints.add(pathPoint);
				}
			}
			routeIndex++;
		}
		// After the last segment, the final route point is queued once as a turn and key point
		// with the last bearing, and routeIndex steps past the end; an empty routePoints never
		// matches, since size minus one is -1.
		if (routeIndex == routePoints.size() - 1) {
			RoutePoint routePoint = (RoutePoint) routePoints.get(routeIndex);
			PathPoint pathPoint = new PathPoint();
			pathPoint.position = new DoublePoint(routePoint.point.getLongitudeE6() / 1e6, routePoint.point.getLatitudeE6() / 1e6);
			pathPoint.bearing = bearing;
			pathPoint.isTurn = true;
			pathPoint.isKeyPoint = true;
			pathPoints.add(pathPoint);
			routeIndex++;
		}
	}

	private RoutePoint findNextTurnPoint() {
		for (int i = routeIndex + 1; i < routePoints.size(); i++) {
			RoutePoint point = (RoutePoint) routePoints.get(i);
			if (point.isTurn) {
				return point;
			}
		}
		return null;
	}

	private PathPoint nextPathPoint() {
		PathPoint result = null;
		// Filled before popping so the first call has points, and refilled after so that run can
		// treat an empty queue as the end.
		expandRoute();
		emittedCount = 0;
		while (pathPoints.size() > 0 && result == null) {
			PathPoint point = (PathPoint) pathPoints.remove(0);

			if (point == null) {
			} else if (!point.isTurn && (fastMode || emittedCount < minPoints - 1)) {
				// skip points that are not near a turn
				emittedCount++;
			} else {
				emittedCount++;
				result = point;
			}
		}
		expandRoute();
		return result;
	}

	private void loadRoute() {
        if(!running){
            Route route = RouteNavData.getInstance().getRoute();
            if (route == null) return;

            ArrayList segments = route.segments;
            if ((segments == null) || (segments.size() == 0)) {
                return;
            }
            ArrayList points = route.points;
            if ((points == null) || (points.size() == 0)) {
                return;
            }
            int segIdx = 0;
            int ptIdx = 0;
            for (; segIdx < segments.size();) {
                BaseRouteData curSeg = (BaseRouteData) segments.get(segIdx);
                if (curSeg == null) {
                    ++segIdx;
                    continue;
                }
                // Each segment's getVersion value is used as the index of its last point; a null
                // segment, an index outside points, or one already passed is skipped.
                int endIdx = curSeg.getVersion();
                if (endIdx < 0 || endIdx >= points.size()) {
                    ++segIdx;
                    continue;
                }
                if (ptIdx > endIdx) {
                    ++segIdx;
                    continue;
                }
                // Points before that index become flat entries and the index itself a turn: with
                // 10 points and segment ends 3 and 7, 0-2 are flat, 3 a turn, 4-6 flat, 7 a turn,
                // then 8 flat and 9 a turn.
                for (; ptIdx < endIdx; ++ptIdx) {
                    RoutePoint tmpPt = new RoutePoint();
                    tmpPt.point = (GeoPoint) points.get(ptIdx);
                    tmpPt.isTurn = false;
                    routePoints.add(tmpPt);
                }
                RoutePoint tmpPt = new RoutePoint();
                tmpPt.point = (GeoPoint) points.get(ptIdx);
                tmpPt.isTurn = true;
                routePoints.add(tmpPt);
                ++segIdx;
                ++ptIdx;
            }

            if (ptIdx < points.size()) {
                for (; ptIdx < points.size() - 1;) {
                    RoutePoint tmpPt = new RoutePoint();
                    tmpPt.point = (GeoPoint) points.get(ptIdx);
                    tmpPt.isTurn = false;
                    routePoints.add(tmpPt);
                    ++ptIdx;
                }
                RoutePoint tmpPt = new RoutePoint();
                tmpPt.point = (GeoPoint) points.get(ptIdx);
                tmpPt.isTurn = true;
                routePoints.add(tmpPt);
                ++ptIdx;
            }
        }
	}

	/**
	 * Blocks the playback thread while paused.
	 */
	private void waitIfPaused() {
		synchronized(this){
			if(paused){
				try {
					wait();
				} catch (InterruptedException e) {
				}
			}
		}
	}
	/**
	 * Whether an interpolated point is kept: shortly after a turn, or within reach of the next turn.
	 */
	private boolean isNearTurnPoint(DoublePoint position, RoutePoint nextTurn) {
		boolean near = false;
		// Within maxFlatPoints of the last turn, a point counts as near; later points must lie
		// within turnDistance times 9, that is 252 m, of the next turn.
		if (sinceTurnCount <= maxFlatPoints) {
			near = true;
		} else {
			float []  turnresult = new float[10];
			if (nextTurn != null && nextTurn.isTurn) {
				TransformUtil.distanceBetween(nextTurn.point.getLatitudeE6() / 1e6, nextTurn.point.getLongitudeE6() / 1e6, position.y, position.x, turnresult);
				if (turnresult[0] <= turnDistance * 9.0f) {
					near = true;
				}
			}
		}
		return near;
	}
}
