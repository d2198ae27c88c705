/*
 * Sits between one LocationSource, chosen by the constructor from trackStatus, and one
 * GpsListener. setListener registers this object with the source; stop unregisters it and sets a
 * flag that makes both callbacks return early. Valid locations are copied into lastLocation and
 * forwarded, while satellite counts and wireless state are reported only when they change.
 */
package com.tencent.map.ama.navigation.gps;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.navigation.data.RouteNavData;
import com.tencent.map.ama.route.data.Route;
import com.tencent.map.ama.util.TransformUtil;
import com.tencent.map.location.LocationObserver;
import com.tencent.map.location.PhoneWirelessStatusObserver;

public class NavLocationManager implements LocationObserver,PhoneWirelessStatusObserver {
	
	private LocationSource source;
	
	private GpsListener listener;
	
	public LocationResult lastLocation;
	
	private boolean hasWirelessStatus = false;
	private boolean hasValidGps = false;
	
	private boolean lastWirelessState = true;
	private int  lastWirelessStatus = 3;
	
	/**
	 * Set once and never cleared, so the invalid-location notice fires at most once per instance,
	 * and it is lost if no listener was set at that moment.
	 */
	private boolean firstUnvalidSent = false;
	
	private boolean stopped = false;
	
	private int usedStars = 0;
	private int viewStars = 0;
	
	public static boolean simulateLocation = false;
	
	public NavLocationManager(int trackStatus,int limitSpeed) {
		// Other trackStatus values leave source null; setListener and stop then skip registration,
		// and buildLocation reports speed 0.
		createSource(trackStatus);
	}
	
	public synchronized void setListener(GpsListener listener) {
		this.listener = listener;
		stopped = false;
		if (source != null) {
			// The wireless observer is added first, so the status that GpsLocationSource and
			// SimulatedLocationSource report on registration reaches the listener before location
			// registration starts.
			source.addWirelessObserver(this);
			source.addLocationObserver(this);
		}
	}

	public synchronized void stop()  {
		stopped = true;
		this.listener = null;
		if (source != null) {
			source.removeWirelessObserver(this);
			source.removeLocationObserver(this);
		}
	}
	
	public LocationSource getSource() {
		return source;
	}

	public LocationResult buildLocation(Route route) {
		// Two points are needed because the heading runs from the first route point toward the
		// second; E6 values are divided by 1e6, so 39908000 becomes 39.908 degrees.
		if (route == null || route.points == null || route.points.size() < 2) {
			return null;
		}
		GeoPoint start = route.points.get(0);
		if (start == null) {
			return null;
		}
		LocationResult location = new LocationResult();
		location.latitude = start.getLatitudeE6() / 1E6;
		location.longitude = start.getLongitudeE6() / 1E6;
		GeoPoint end = route.points.get(1);
		location.direction = TransformUtil.getDirection(start, end);
		location.speed = source == null ? 0 : source.getSpeed();
		return location;
	}

	public LocationResult getLastLocation() {
		return lastLocation;
	}

	public int getUsedStars() {
		return usedStars;
	}
	
	public boolean isSystemSource() {
		return source instanceof SystemLocationSource;
	}

	public boolean isSimulatedSource() {
		return source instanceof SimulatedLocationSource;
	}

	@Override
	public void onGetLocation(LocationResult location) {
		if (stopped) {
			return;			
		}
		// Runs before the status test, so satellite counts are reported even from locations that
		// are not valid.
		updateStars(location);

		if ( location.status == 2) {
			hasValidGps = true;
			if(lastLocation == null)
				lastLocation = new LocationResult();
			// The same lastLocation object is overwritten field by field and handed to the
			// listener, so a receiver that keeps it sees it change on the next valid location.
			lastLocation.accuracy = location.accuracy;
			lastLocation.accuracyRevised = location.accuracyRevised;
			lastLocation.altitude = location.altitude;
			lastLocation.direction = location.direction;
			lastLocation.latitude = location.latitude;
			lastLocation.locAddr = location.locAddr;
			lastLocation.locName = location.locName;
			lastLocation.locSvid = location.locSvid;
			lastLocation.longitude = location.longitude;
			lastLocation.speed = location.speed;
			lastLocation.status = location.status;
			lastLocation.usedMac = location.usedMac;
			lastLocation.usedStar = location.usedStar;
			lastLocation.viewStar = location.viewStar;
			
			if (listener != null) {
				listener.onGetGpsLocation(lastLocation);				
			}
		} else if (!hasValidGps && !firstUnvalidSent) {
			if (listener != null) {
				listener.onGetFirstUnvalidGpsLocation();
			}
			firstUnvalidSent = true;
		}
	}

	@Override
	public void onPhoneWirelessStatusChanged(int connType, int state, int subtype) {
		if (stopped) {
			return;
		}
		boolean isOpened =  state == 1 ? true : false;
		if (hasWirelessStatus) {
			if (lastWirelessState != isOpened || lastWirelessStatus != subtype) {
				// A switch change wins over a subtype change: going from on with subtype 3 to off
				// with subtype 2 raises only onGpsSwtiched(false), and since subtype 2 is still
				// stored below, that subtype change is never reported.
				if (lastWirelessState != isOpened) {
					if (listener != null) {
						listener.onGpsSwtiched(isOpened);						
					}
				}else if ( lastWirelessStatus != subtype) {
					if (listener != null) {
						listener.onGpsStatusChanged(subtype);
					}
				}
			}
		}else {
			// On the very first report, an off state raises a switch callback, while an on state
			// raises only the subtype; any state other than 1 counts as off.
			hasWirelessStatus = true;
			if (!isOpened) {
				if (listener != null) {
					listener.onGpsSwtiched(isOpened);						
				}
			} else {
				if (listener != null) {
					listener.onGpsStatusChanged(subtype);
				}
			}
		}
		lastWirelessState = isOpened;
		lastWirelessStatus = subtype;
	}

	private void updateStars(LocationResult location) {
		if (location == null) {
			return;
		}
		// Both counts start at 0, so a first location with zero satellites raises no callback.
		if (usedStars != location.usedStar) {
			usedStars = location.usedStar;
			if (listener != null) {
				listener.onGetValidStars(usedStars);
			}
		}
		if (viewStars != location.viewStar) {
			viewStars = location.viewStar;
			if (listener != null) {
				listener.onGetVisibleStars(viewStars);
			}
		}
	}

	private void createSource(int trackStatus) {
		switch (trackStatus) {
		case 0:
			if (simulateLocation) {
				source = new SimulatedLocationSource(RouteNavData.getInstance().getRoute());				
			}else {
				source = new SystemLocationSource();
			}
			break;
		case 1:
			source = new SimulatedLocationSource(RouteNavData.getInstance().getRoute());
			break;
		case 2:
			source = new GpsLocationSource();
			break;
		default:
			break;
		}
	}

}
