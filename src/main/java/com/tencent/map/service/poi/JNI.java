package com.tencent.map.service.poi;

import com.tencent.map.service.poi.model.PoiJsonResult;
import com.tencent.map.service.poi.model.PoiNameHolder;

/**
 * The offline POI engine (native library "poisearch"): POI, bus-line and reverse-geocode searches
 * on the downloaded city data, JCE bytes in and out, plus the world-map handbook lookups. All
 * methods share the JNI.class lock, like the route engine's.
 */
public class JNI {
    public synchronized static native long OlPoiInit(String dataDir);

    public synchronized static native void OlPoiDestroy(long handle);

    public synchronized static native byte[] OlPoiSearch(long handle, byte[] param);

    public synchronized static native byte[] OlSearchLines(long handle, byte[] param);

    public synchronized static native byte[] OlGeoCoder(long handle, byte[] param);

    /**
     * point is a JCE service.bus.GeoPoint; isHomeCity[0] is set to 1 when the point lies in a city
     * the engine knows, whether or not that city's data is loaded.
     */
    public synchronized static native String getCityName(long handle, byte[] point, byte[] isHomeCity);

    /**
     * Fills jsonResults with the handbook POIs of a category (JSON strings) and nameHolders with the
     * category's sub-catalogue names, within range of the point (latE6, lonE6; 0 for none).
     */
    public synchronized static native void handbookLookup(String dataDir, String category, PoiJsonResult[] jsonResults,
            PoiNameHolder[] nameHolders, int range, int latE6, int lonE6);

    public synchronized static native byte[] getPoiRichData(String dir, String name);
}
