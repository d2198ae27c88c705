/*
 * Filters and extrapolates a stream of positions using up to three recent fixes kept in one shared
 * singleton history. getRegularLocation is the entry point: a state above 1 records the point
 * through insertLocation and echoes it back. A state of 1 or below never records; it predicts a
 * point from the three stored fixes when the direction test and the one-minute age test pass, and
 * otherwise echoes the input. No locking guards the shared list.
 */
package com.tencent.map.location;

import android.location.Location;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.LinkedList;
import java.util.Locale;

public class LocationForcast {
    /**
     * Age limit in milliseconds (one minute), used both to drop the whole history and to refuse
     * prediction from a stale newest fix.
     */
    private static final long VILID_TIME = 60000;

    private static LocationForcast mInstance = null;

    /**
     * Oldest-first queue of LocationNode holding at most three entries; once it is full, index 2
     * is the newest fix.
     */
    private LinkedList mLocationLink = new LinkedList();

    public static LocationForcast getInstance() {
        if (mInstance == null) mInstance = new LocationForcast();
        return mInstance;
    }

    private void insertLocation(double latitude, double longitude) {
        // 如果上次记录时间超过1min,清除所有记录
        if (mLocationLink.size() > 0
                && System.currentTimeMillis()
                        - ((LocationNode) mLocationLink.getLast()).mTime > VILID_TIME) {
            mLocationLink.clear();
        }

        // 如果当前点以上一点相比移动距离不够40m,丢弃
        if (mLocationLink.size() > 0) {
            // distanceBetween writes the distance in metres to results[0]; only that slot is read
            // here.
            float[] results = new float[10];
            Location.distanceBetween(
                    ((LocationNode) mLocationLink.getLast()).mLatitude,
                    ((LocationNode) mLocationLink.getLast()).mLongitude,
                    latitude, longitude, results);
            if (results[0] < 40) {
                return;
            }
        }

        // 队列中保存3个数据
        if (mLocationLink.size() >= 3) {
            // Evicting before adding keeps the size at three, so a fourth accepted point pushes
            // out the oldest.
            mLocationLink.removeFirst();
        }

        // The timestamp comes from the clock at insertion, not from the fix, so every age and time
        // span below is measured in insertion time.
        LocationNode node = new LocationNode(latitude, longitude);
        mLocationLink.add(node);
    }

    public LocationNode getRegularLocation(double latitude, double longitude,
            int state) {
        LocationNode locationNode = null;

        // Prediction only reads history, so it depends on points recorded by earlier calls made
        // with a higher state.
        if (state <= 1) {
            boolean bNeedForcast = false;
            if (mLocationLink.size() == 3) {
                // 计算中间点坐标
                double midLongitude = (((LocationNode) mLocationLink.get(0)).mLongitude + ((LocationNode) mLocationLink
                        .get(1)).mLongitude) / 2;
                double midLatitude = (((LocationNode) mLocationLink.get(0)).mLatitude + ((LocationNode) mLocationLink
                        .get(1)).mLatitude) / 2;
                // Midpoint of the two oldest fixes, converted to client coordinates so the angle
                // is measured in one plane.
                double midClientX = LocationUtil.longitude2ClientX(midLongitude);
                double midClientY = LocationUtil.latitude2ClientY(midLatitude);

                // 装换中间1、2点到当前点坐标系中,计算角度的余弦值 cos C
                double longitude1 = ((LocationNode) mLocationLink.get(2)).mLongitude;
                double latitude1 = ((LocationNode) mLocationLink.get(2)).mLatitude;
                double clientX1 = LocationUtil.longitude2ClientX(longitude1);
                double clientY1 = LocationUtil.latitude2ClientY(latitude1);

                double clientX2 = LocationUtil.longitude2ClientX(longitude);
                double clientY2 = LocationUtil.latitude2ClientY(latitude);
                double xDist = Math.sqrt(Math.pow(clientX2 - clientX1, 2)
                        + Math.pow(clientY2 - clientY1, 2));

                // Angle in degrees at the newest stored fix between the vector to the new point
                // and the vector to the midpoint, from acos of the normalised dot product.
                // Example: newest at (0,0), midpoint at (10,0), new point at (10,1) gives about
                // 5.7 degrees, which is under 50. If either vector has zero length the result is
                // NaN, the comparison is false and no prediction is made.
                double direction = Math.acos(((clientX2 - clientX1)
                        * (midClientX - clientX1) + (clientY2 - clientY1)
                        * (midClientY - clientY1))
                        / (Math.sqrt(Math.pow(midClientX - clientX1, 2)
                                + Math.pow(midClientY - clientY1, 2)) * xDist))
                        / Math.PI * 180;
                if (direction < 50) bNeedForcast = true;
            }

            // 只有方向差小于50且时间小于1分钟才补点
            if (bNeedForcast
                    && System.currentTimeMillis()
                            - ((LocationNode) mLocationLink.get(2)).mTime < VILID_TIME) {
                // 计算平均速度
                double longtitudePerSecond = ((((LocationNode) mLocationLink
                        .get(2)).mLongitude - ((LocationNode) mLocationLink
                        .get(1)).mLongitude) + (((LocationNode) mLocationLink
                        .get(1)).mLongitude - ((LocationNode) mLocationLink
                        .get(0)).mLongitude))
                        / ((((LocationNode) mLocationLink.get(2)).mTime - ((LocationNode) mLocationLink
                                .get(0)).mTime) * 1000);
                // The two step differences add up to newest minus oldest, which is then divided by
                // the stored time span times 1000.
                double latitudePerSecond = ((((LocationNode) mLocationLink
                        .get(2)).mLatitude - ((LocationNode) mLocationLink
                        .get(1)).mLatitude) + (((LocationNode) mLocationLink
                        .get(1)).mLatitude - ((LocationNode) mLocationLink
                        .get(0)).mLatitude))
                        / ((((LocationNode) mLocationLink.get(2)).mTime - ((LocationNode) mLocationLink
                                .get(0)).mTime) * 1000);

                // 预测的位置点为最后一个定位点加平均速度
                double lastLongitude = ((LocationNode) mLocationLink.get(2)).mLongitude
                        + longtitudePerSecond
                        * (System.currentTimeMillis() - ((LocationNode) mLocationLink
                                .get(2)).mTime) * 1000;
                // The factor 1000 cancels the one in the rate, so the step is delta times elapsed
                // over span. Example: latitude rose 0.001 over a 10 s span and 5 s have passed
                // since the newest fix, so 0.0005 is added.
                double lastLatitude = ((LocationNode) mLocationLink.get(2)).mLatitude
                        + latitudePerSecond
                        * (System.currentTimeMillis() - ((LocationNode) mLocationLink
                                .get(2)).mTime) * 1000;

                // 辅点精确度要保持
                DecimalFormat df = new DecimalFormat("#0.000000", new DecimalFormatSymbols(Locale.US));
                // US symbols keep the decimal separator a dot, so Double.parseDouble can read the
                // six-decimal text whatever the default locale is.
                locationNode = new LocationNode(Double.parseDouble(df
                        .format(lastLatitude)), Double.parseDouble(df
                        .format(lastLongitude)));
            } else {
                // Fallback echoes the input and records nothing.
                locationNode = new LocationNode(latitude, longitude);
            }
        } else {
            insertLocation(latitude, longitude);
            locationNode = new LocationNode(latitude, longitude);
        }

        return locationNode;
    }

    /**
     * Non-static inner class, so each node needs an enclosing LocationForcast instance to be
     * created.
     */
    public class LocationNode {
        public double mLatitude;
        public double mLongitude;
        public long mTime;

        public LocationNode(double latitude, double longitude) {
            mLatitude = latitude;
            mLongitude = longitude;
            mTime = System.currentTimeMillis();
        }
    }
}
