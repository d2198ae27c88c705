package com.tencent.map.location;

/**
 * Receives every location fix the location manager distributes.
 */
public interface LocationObserver {

    void onGetLocation(LocationResult result);

    /**
     * One location fix. status is -1 until the location manager sets it (2 marks a GPS fix).
     */
    public static class LocationResult {
        public double latitude;
        public double longitude;
        public double altitude;
        /** Bearing in degrees. */
        public double direction;
        /** Speed in metres per second. */
        public double speed;
        /** Accuracy radius in metres. */
        public double accuracy;
        public double accuracyRevised;
        public int status = -1;
        public int usedStar;
        public int viewStar;
        /** Number of Wi-Fi access points the network fix matched. */
        public int usedMac;
        public String locName;
        public String locAddr;
        public String locSvid;

        /**
         * Forgets the previous fix; status is kept.
         */
        public void clearResult() {
            latitude = 0;
            longitude = 0;
            altitude = 0;
            direction = 0;
            speed = 0;
            accuracy = 0;
            accuracyRevised = 0;
            usedStar = 0;
            viewStar = 0;
            usedMac = 0;
            locName = null;
            locAddr = null;
            locSvid = null;
        }
    }
}
