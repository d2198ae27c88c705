/*
 * Shared model and service hub for the private traffic views. It holds the POI found for the
 * current location, three radii filled by the route list request, and an icon helper whose bitmap
 * cache is cleared on return to the map. Each route operation runs on a new thread through a task
 * that calls back with the result. It also formats durations and computes Vincenty distances and
 * bearings.
 */
package com.tencent.map.plugin.worker.privatetraffic;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.poi.data.Poi;
import com.tencent.map.ama.protocol.common.POI;
import com.tencent.map.common.Listener;
import com.tencent.map.location.LocationObserver;
import com.tencent.map.plugin.comm.IconHelper;
import com.tencent.map.plugin.comm.PluginRes;
import com.tencent.map.plugin.comm.PluginUtil;
import com.tencent.map.plugin.comm.PluginViewStateManager;
import com.tencent.map.plugin.comm.inf.PluginWorkerMapState;
import com.tencent.map.plugin.util.PositionParser;
import com.tencent.map.plugin.worker.privatetraffic.trafficprotocol.RouteInfo;
import com.tencent.qrom.map.R;

public class TrafficStateManager extends PluginViewStateManager{
	/**
	 * Set by PoiResultCallback after locateCurrentPosition and read through getPoi.
	 */
	Poi poi;
	private IconHelper iconHelper = null;
	/**
	 * Set by GetRouteListTask from the list response; each radius is zero until a list load has
	 * run.
	 */
	long homeRadius;
	long companyRadius;
	long otherRadius;
	
	public TrafficStateManager(PluginWorkerMapState workerState) {
		super(workerState);
		iconHelper = new IconHelper(); 
	}
	
	public PrivateTrafficState getPrivateTrafficState() {
		return (PrivateTrafficState) workerState;
	}
	
	public long getHomeRadius() {
		return homeRadius;
	}

	public long getCompanyRadius() {
		return companyRadius;
	}

	public long getOtherRadius() {
		return otherRadius;
	}

	public IconHelper getIconHelper() {
		return iconHelper;
	}
	
	public Poi getPoi(){
		return poi;
	}
	
    public void locateCurrentPosition()
    {
    	LocationObserver.LocationResult lLastLocResult = PluginUtil.getCurrentLocation();
    	if(lLastLocResult != null){
    		// Degrees become integer micro-degrees, so a latitude of 30.5 becomes 30500000. The
    		// POI arrives later through PoiResultCallback, and nothing happens when no location is
    		// known.
    		GeoPoint point = new GeoPoint((int) (lLastLocResult.latitude * 1E06), (int) (lLastLocResult.longitude * 1E06));
    		PositionParser.parser(workerState.getMapActivity(), point, new PoiResultCallback(this));
    	}
    }

    @Override
	public void back2Map() {
    	// Cached icon bitmaps are released before the base class returns to the map.
    	if(iconHelper != null){
    		iconHelper.clearCacheBitmap();
    	}
		super.back2Map();
	}
	
	/**
	 * Formats a count of minutes. Below 1 gives the less-than-a-minute text (negatives included),
	 * below 60 gives minutes, and anything else gives hours plus any leftover minutes. For
	 * example, 135 becomes "2" + hours text + " 15" + minutes text, while 120 gives only "2" +
	 * hours text.
	 */
	public String formatDuration(int duration)
	  {
	    String result = "";

	    if (duration < 1) {
	      result = PluginRes.getIns().getString(8, R.string.privatetraffic_less_minute);
	    } else if (duration < 60) {
	      result = "" + duration + PluginRes.getIns().getString(8, R.string.privatetraffic_minutes);
	    } else {
	      int hours = duration / 60;
	      result = "" + hours + PluginRes.getIns().getString(8, R.string.privatetraffic_hours);
	      int mins = duration % 60;

	      if (mins != 0)
	        result = result + " " + mins + PluginRes.getIns().getString(8, R.string.privatetraffic_minutes);
	    }
	    return result;
	  }
	/**
	 * Puts the distance in metres in results[0], and the initial and final bearings in degrees in
	 * results[1] and results[2] when the array is long enough; a null or empty array throws
	 * IllegalArgumentException.
	 */
	public void computeDistance(double startLatitude, double startLongitude,double endLatitude, double endLongitude, float[] results)
    {
        if (results == null || results.length < 1)
            throw new IllegalArgumentException("results is null or has length < 1");
        vincentyDistance(startLatitude, startLongitude, endLatitude, endLongitude, results);
    }

    // Vincenty's inverse formula on the WGS84 ellipsoid: distance, initial and final bearing
    private static void vincentyDistance(double startLatitude, double startLongitude, double endLatitude, double endLongitude, float results[])
    {
        // a and b are the equatorial and polar radii in metres; f is the flattening, and bSqEqSq
        // is the second eccentricity squared that feeds uSquared.
        double a = 6378137D;
        double b = 6356752.3142000002D;
        double f = (a - b) / a;
        double bSqEqSq = (a * a - b * b) / (b * b);
        // 0.017453292519943295 is pi/180, which turns degrees into radians; u1 and u2 are the
        // reduced latitudes.
        double deltaLongitude = 0.017453292519943295D * endLongitude - 0.017453292519943295D * startLongitude;
        double u1 = Math.atan(Math.tan(0.017453292519943295D * startLatitude) * (1.0D - f));
        double u2 = Math.atan(Math.tan(0.017453292519943295D * endLatitude) * (1.0D - f));
        double cosU1 = Math.cos(u1);
        double cosU2 = Math.cos(u2);
        double sinU1 = Math.sin(u1);
        double sinU2 = Math.sin(u2);
        double cosUCosU = cosU1 * cosU2;
        double sinUSinU = sinU1 * sinU2;
        double lambda = deltaLongitude;
        double sinLambda = 0.0D;
        double cosLambda = 0.0D;
        double deltaSigma = 0.0D;
        double sigma = 0.0D;
        double bigA = 0.0D;
        // Lambda is refined for at most 20 passes and stops once its relative change drops below
        // 1e-12. When both points share a longitude the ratio is 0/0, which never passes the test,
        // so all 20 passes run.
        for (int iterations = 0; iterations < 20; iterations++)
        {
            cosLambda = Math.cos(lambda);
            sinLambda = Math.sin(lambda);
            double u1u2 = cosU2 * sinLambda;
            double u1u2sqr = cosU1 * sinU2 - sinU1 * cosU2 * cosLambda;
            double sinSigma = Math.sqrt(u1u2 * u1u2 + u1u2sqr * u1u2sqr);
            double cosSigma = sinUSinU + cosUCosU * cosLambda;
            sigma = Math.atan2(sinSigma, cosSigma);
            double sinAlpha = sinSigma == 0D ? 0D : cosUCosU * sinLambda / sinSigma;
            double cosSqAlpha = 1.0D - sinAlpha * sinAlpha;
            double cosCos2SigmaM = cosSqAlpha == 0D ? 0D : cosSigma - 2D * sinUSinU / cosSqAlpha;
            double uSquared = cosSqAlpha * bSqEqSq;
            bigA = 1.0D + uSquared / 16384D * (4096D + (-768D + (320D - 175D * uSquared) * uSquared) * uSquared);
            double bigB = (uSquared * (-128D + (74D - 47D * uSquared) * uSquared) + 256D) * (uSquared / 1024D);
            double bigC = f / 16D * cosSqAlpha * ((4D - cosSqAlpha * 3D) * f + 4D);
            double cos2SMSq = cosCos2SigmaM * cosCos2SigmaM;
            deltaSigma = (((-1D + 2D * cos2SMSq) * cosSigma - (cos2SMSq * 4D + -3D) * (bigB / 6D * cosCos2SigmaM * (-3D + 4D * sinSigma * sinSigma)))
                    * (bigB / 4D) + cosCos2SigmaM) * (bigB * sinSigma);
            double nextLambda = deltaLongitude
                    + ((cosCos2SigmaM + cosSigma * bigC * (-1D + 2D * cosCos2SigmaM * cosCos2SigmaM)) * (sinSigma * bigC) + sigma) * (sinAlpha * ((1.0D - bigC) * f));
            if (Math.abs((nextLambda - lambda) / nextLambda) < 1E-12D)
            {
                break;
            }
            lambda = nextLambda;
        }

        // The last pass's sigma, deltaSigma and bigA give the geodesic length b·A·(sigma −
        // deltaSigma).
        float dist = (float)((sigma - deltaSigma) * (bigA * b));
        results[0] = dist;
        if (results.length > 1)
        {
            float initialBearing = (float)Math.atan2(cosU2 * sinLambda, cosU1 * sinU2 - sinU1 * cosU2 * cosLambda);
            // 57.295779513082323 converts radians back to degrees, so bearings fall between -180
            // and 180.
            initialBearing *= 57.295779513082323D;
            results[1] = initialBearing;
            if (results.length > 2)
            {
                float finalBearing = (float)Math.atan2(sinLambda * cosU1, cosLambda * (cosU1 * sinU2) + -sinU1 * cosU2);
                finalBearing *= 57.295779513082323D;
                results[2] = finalBearing;
            }
        }
    }
	
	public int searchRoutes(Listener listener, POI end_poi, POI start_poi){
	    return PluginUtil.searchRoutes(listener, end_poi, start_poi);
	}
    
    public void deleteRoute(RouteCallback callback, String route_id){
    	// onDeleteStarted runs on the caller's thread before the worker thread starts; the other
    	// operations report only when they finish.
    	callback.onDeleteStarted(route_id);
    	new Thread(new DelRouteTask(this, route_id, callback)).start();
    }
    
    public void modifyRoute(RouteCallback callback, int modType, RouteInfo route){
    	// Each operation gets its own new thread with no queue, so several requests can run at
    	// once and their callbacks may arrive in any order.
    	new Thread(new ModRouteTask(this, modType, route, callback)).start();
    }
    
    public void addRoute(RouteCallback callback, RouteInfo route){
    	new Thread(new AddRouteTask(this, route, callback)).start();
    }
    
    public void getRouteList(RouteCallback callback){
    	new Thread(new GetRouteListTask(this, callback)).start();
    }
}
