/*
 * Keeps one cached network-location answer together with the cell and wifi environment it was
 * computed for. The answer is handed back only while it is fresh, accurate and requested in a
 * matching environment. Callers first record the environment with addHistoryEnrv, which drops any
 * previous answer and stamps the time, and then attach the JSON answer with addHistoryResult.
 * getHistoryLocation checks age and accuracy, then compares the cell and the wifi scan. Every read
 * and write of the cached state happens under mCacheMutex.
 */
package com.tencent.map.location;

import android.net.wifi.ScanResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LocationCache {
    /**
     * Threshold compared against the answer's location.accuracy field; answers at or above it are
     * not served.
     */
    private static final double ACCU = 5000.0d;
    private static LocationCache mInstance = null;
    /**
     * Zero-length array used only as the monitor for the cached fields.
     */
    private byte[] mCacheMutex;
    private String mHistoryResult;
    private long mhistoryTime = 0;
    private List mListCell = new ArrayList();
    private List mListWifi = new ArrayList();
    /**
     * Strongest level in the cached scan. It starts at -100, so readings at or below -100 leave it
     * unchanged; checkReult uses it to pick the lifetime.
     */
    private int mMaxWifiRss = -100;

    private static class CellEntry {
        public int cellId = -1;
        public int lac = -1;
        public int mcc = -1;
        public int mnc = -1;
        public int rssi = -100;

        private CellEntry() {
        }
    }

    private static class WifiEntry {
        public String bssid = null;
        public int rssi = -100;

        private WifiEntry() {
        }
    }

    public static synchronized LocationCache getInstance() {
        if (mInstance == null) {
            mInstance = new LocationCache();
        }
        return mInstance;
    }

    public LocationCache() {
        this.mHistoryResult = null;
        this.mCacheMutex = new byte[0];
    }

    public void addHistoryEnrv(int mcc, int mnc, int lac, int cellid, List listWifi) {
        synchronized (this.mCacheMutex) {
            this.mhistoryTime = System.currentTimeMillis();
            // Clearing the answer here means any answer added earlier is lost, so addHistoryResult
            // must come after this call.
            this.mHistoryResult = null;
            this.mListCell.clear();
            CellEntry cell = new CellEntry();
            cell.mcc = mcc;
            cell.mnc = mnc;
            cell.lac = lac;
            cell.cellId = cellid;
            this.mListCell.add(cell);
            this.mListWifi.clear();
            this.mMaxWifiRss = -100;
            for (int i = 0; listWifi != null && i < listWifi.size(); i++) {
                WifiEntry wifi = new WifiEntry();
                wifi.bssid = ((ScanResult) listWifi.get(i)).BSSID;
                wifi.rssi = ((ScanResult) listWifi.get(i)).level;
                if (wifi.rssi > this.mMaxWifiRss) {
                    this.mMaxWifiRss = wifi.rssi;
                }
                this.mListWifi.add(wifi);
            }
        }
    }

    public void addHistoryResult(String his_res) {
        synchronized (this.mCacheMutex) {
            // The time is not restamped here, so age is measured from the last addHistoryEnrv.
            this.mHistoryResult = his_res;
        }
    }

    public String getHistoryLocation(int mcc, int mnc, int lac, int cellid, List listWifi, boolean bNet) {
        String retStr = null;
        synchronized (this.mCacheMutex) {
            // Strings shorter than 10 characters are ignored as answers.
            if (this.mHistoryResult != null && this.mHistoryResult.length() >= 10) {
                // The checked value is written back, so a stale or inaccurate answer stays
                // discarded until a new one is added.
                this.mHistoryResult = checkReult(this.mHistoryResult, bNet);
                if (this.mHistoryResult != null && isCellValid(mcc, mnc, lac, cellid) && isWifiValid(listWifi)) {
                    retStr = this.mHistoryResult;
                }
            }
        }
        return retStr;
    }

    private boolean isCellValid(int mcc, int mnc, int lac, int cellid) {
        if (this.mListCell == null || this.mListCell.size() <= 0) {
            return false;
        }
        CellEntry cell = (CellEntry) this.mListCell.get(0);
        if (cell.mcc != mcc || cell.mnc != mnc || cell.lac != lac || cell.cellId != cellid) {
            return false;
        }
        return true;
    }

    // The cached wifi scan is rejected when too few access points match and the scans are large or the cache is old.
    private boolean isWifiValid(List listWifi) {
        if ((listWifi == null || listWifi.size() == 0) && (this.mListWifi == null || this.mListWifi.size() == 0)) {
            return true;
        }
        // Exactly one side being empty means the environments differ.
        if ((((listWifi == null || listWifi.size() == 0) ? 1 : 0) ^ ((this.mListWifi == null || this.mListWifi.size() == 0) ? 1 : 0)) != 0) {
            return false;
        }
        int iMatch;
        int i;
        int j;
        if (this.mListWifi != null) {
            iMatch = 0;
            i = 0;
            while (i < this.mListWifi.size()) {
                String bss = ((WifiEntry) this.mListWifi.get(i)).bssid;
                j = 0;
                // A null cached BSSID cannot match, and the break makes each cached entry count at
                // most once.
                while (bss != null && j < listWifi.size()) {
                    if (bss.equals(((ScanResult) listWifi.get(j)).BSSID)) {
                        iMatch++;
                        break;
                    }
                    j++;
                }
                i++;
            }
        } else {
            iMatch = 0;
        }
        int size = listWifi.size();
        boolean bMatchLow;
        // Example: 8 current access points while moving need 8*3/4 = 6 matches, and 5 while moving
        // need 5/2+1 = 3. When still, 3 or 2 matches suffice, and under 4 points 2 are always
        // needed.
        if (size > 6) {
            if (LocationUserEnvDetect.getInstance().mIsMoving) {
                bMatchLow = iMatch < (size * 3) / 4;
            } else {
                bMatchLow = iMatch < 3;
            }
        } else if (size >= 4) {
            if (LocationUserEnvDetect.getInstance().mIsMoving) {
                bMatchLow = iMatch < (size / 2) + 1;
            } else {
                bMatchLow = iMatch < 2;
            }
        } else {
            bMatchLow = iMatch < 2;
        }
        // A low match count is tolerated only when both scans have at most two entries and the
        // cache is at most 15 seconds old.
        if (bMatchLow && (this.mListWifi.size() > 2 || size > 2 || System.currentTimeMillis() - this.mhistoryTime > 15000)) {
            return false;
        }
        return true;
    }

    private String checkReult(String reult, boolean bNet) {
        if (reult == null) {
            return null;
        }
        int iValidTime;
        // Lifetime in seconds is 120 with no cached wifi, 90 if the strongest cached signal is
        // above -75, and otherwise 60; a network request always gets 180. Example: a strongest
        // level of -70 gives 90 seconds.
        if (this.mListWifi == null || this.mListWifi.size() <= 0) {
            iValidTime = 120;
        } else if (this.mMaxWifiRss > -75) {
            iValidTime = 90;
        } else {
            iValidTime = 60;
        }
        if (bNet) {
            iValidTime = 180;
        }
        // Math.abs makes a clock set backwards also age the entry.
        if (Math.abs(System.currentTimeMillis() - this.mhistoryTime) > iValidTime * 1000L) {
            return null;
        }
        if (isLocationAccuConfidence(new StringBuffer(reult))) {
            return reult;
        }
        return null;
    }

    private boolean isLocationAccuConfidence(StringBuffer res) {
        try {
            // Any parse failure or a missing location or accuracy field counts as not confident.
            if (new JSONObject(res.toString()).getJSONObject("location").getDouble("accuracy") < ACCU) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }
}
