package com.tencent.map.ama.locationx;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.gl.JNI;
import com.tencent.map.service.poi.PoiSearchEngine;

public class CoordinateEncryptor
{
    // Applies the native GPS offset only inside the covered area; other points are copied unchanged
    public static void encrypt(double lon, double lat, double[] lonEnc, double[] latEnc)
    {
        // GeoPoint takes latitude first, the reverse of this method's parameter order.
        GeoPoint point = new GeoPoint((int)(1000000.0D * lat), (int)(1000000.0D * lon));
        if (PoiSearchEngine.getInstance().isInCity(point))
            JNI.QMapGpsEncrypt(lon, lat, lonEnc, latEnc);
        else {
            // Only index 0 is written; each array needs length at least 1.
            lonEnc[0] = lon;
            latEnc[0] = lat;
        }
    }
}
