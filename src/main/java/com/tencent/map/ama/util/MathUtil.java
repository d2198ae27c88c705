package com.tencent.map.ama.util;

import android.graphics.Rect;

import com.tencent.map.ama.basemap.GeoPoint;

import java.math.BigDecimal;

/**
 * Small numeric helpers.
 */
public class MathUtil {

    /**
     * value rounded half up to decimals places, e.g. (2.345f, 2) gives 2.35f.
     */
    public static float getFloatByDecimalNum(float value, int decimals) {
        return new BigDecimal(Float.toString(value)).setScale(decimals, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * The same turn as angle (degrees) taken the short way round, in (-180, 180]: 270 gives -90.
     */
    public static double calShortestAngleDistance(double angle) {
        double a = angle % 360;
        if (a > 180) {
            a -= 360;
        } else if (a <= -180) {
            a += 360;
        }
        return a;
    }

    /**
     * Widens an E6 bound (left/right longitude, top the larger latitude) so that center lies in
     * its middle while it still holds the whole bound.
     */
    public static Rect getExtendedBound(GeoPoint center, Rect bound) {
        int lat = center.getLatitudeE6();
        int lon = center.getLongitudeE6();
        int dLat = Math.max(Math.abs(bound.top - lat), Math.abs(lat - bound.bottom));
        int dLon = Math.max(Math.abs(bound.right - lon), Math.abs(lon - bound.left));
        return new Rect(lon - dLon, lat + dLat, lon + dLon, lat - dLat);
    }
}
