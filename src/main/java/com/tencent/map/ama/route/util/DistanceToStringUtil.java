/*
 * Turns distances in meters into display strings: meters below 1000, and kilometers with one
 * decimal from 1000 up, with a trailing ".0" dropped. One variant returns an empty string for 25
 * meters or less.
 */
package com.tencent.map.ama.route.util;

import android.content.Context;

import com.tencent.map.app.MapApplication;
import com.tencent.qrom.map.R;

public class DistanceToStringUtil {

    /**
     * Values of 25 or less, including zero and negatives, yield "". For 1500 the format gives
     * "1.5" plus the kilometer string; for 2000 it gives "2.0", which is trimmed to "2".
     */
    public static String distanceToStringIgnoreSmallValue(int distance) {
        String result = "";
        String p;
        if (distance > 25) {
            if (distance < 1000) {
                result = distance + MapApplication.getInstance().getString(R.string.meter);
            } else {
                p = String.format("%.1f", distance / 1000.0);
                if (p.endsWith(".0")) {
                    result = p.substring(0, p.length() - 2);
                } else {
                    result += p;
                }
                result += MapApplication.getInstance().getString(R.string.kilometer);
            }
        }
        return result;
    }

    /**
     * 距离(米)转变成字符串
     */
    public static String distance2string(int value) {
        return distance2string(MapApplication.getInstance(), value);
    }

    public static String distance2string(Context context, int value) {
        String result = "";
        // There is no lower bound here, so zero or negative values are printed as meters.
        if (value < 1000) {
            result = value + context.getString(R.string.meter);
        } else {
            String p = String.format("%.1f", value / 1000.0);
            if (p.endsWith(".0")) {
                result = p.substring(0, p.length() - 2);
            } else {
                result += p;
            }
            result += context.getString(R.string.kilometer);
        }
        return result;
    }


}
