/*
 * Caches network location answers in SQLite, keyed by the serving cell and the set of Wi-Fi BSSIDs
 * in sight. It is a lazily created singleton, and initDB must run first: until then getTunnel
 * returns false and addTunnel does nothing. addTunnel stores the BSSIDs lowercased, sorted and
 * comma-joined, then trims the table to the newest MAX_ROWS rows. getTunnel reads every row for
 * the same cell, newest first, and picks the one sharing the most BSSIDs with the current scan.
 * Every public method is synchronized on the single instance, so reads and writes never
 * interleave.
 */
package com.tencent.map.location;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.wifi.ScanResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Remembers network location answers by the radio surroundings they were asked for (serving cell
 * and the Wi-Fi access points in sight), so the same surroundings can be located again without the
 * server. Kept in a small SQLite database, newest answers first, at most MAX_ROWS of them.
 */
public class LocationTunnel {

    /**
     * A remembered answer.
     */
    public static class MatchResult {
        /**
         * Filled field by field by getTunnel from the row that wins; fields are overwritten
         * whenever a better row is found.
         */
        public double latitude;
        public double longitude;
        public double accuracy;
        public double accuracy_revised;
        public String name;
        public String addr;
    }

    /**
     * After each insert, rows outside the 500 newest by time (ties broken by _id) are deleted.
     */
    private static final int MAX_ROWS = 500;
    private static final String TABLE = "tunnel";

    /**
     * Created without a Context; its helper stays null until initDB is called.
     */
    private static LocationTunnel instance;

    private SQLiteOpenHelper helper;

    public static synchronized LocationTunnel getInstance() {
        if (instance == null) {
            instance = new LocationTunnel();
        }
        return instance;
    }

    /**
     * Only the first call builds the helper; later calls, even with another context, keep it.
     */
    public synchronized void initDB(Context context) {
        if (helper != null) {
            return;
        }
        // The database file is opened on the first getReadableDatabase or getWritableDatabase
        // call; onCreate runs only when the file does not exist yet.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "location_tunnel.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // wifis holds the sorted, comma-joined lowercase BSSIDs written by addTunnel; time
                // holds the insert time in milliseconds, which orders both matching and trimming.
                db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "mcc INTEGER, mnc INTEGER, lac INTEGER, cid INTEGER, wifis TEXT, latitude REAL, "
                        + "longitude REAL, accuracy REAL, accuracy_revised REAL, name TEXT, addr TEXT, time INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Finds the remembered answer for this cell that shares the most access points with wifiList
     * (any answer for the cell when no access point is in sight) and copies it into result.
     * Returns false when there is none.
     */
    public synchronized boolean getTunnel(int mcc, int mnc, int lac, int cid, List wifiList, MatchResult result) {
        if (helper == null) {
            return false;
        }
        Set<String> current = bssids(wifiList);
        Cursor c = null;
        try {
            // Only rows with the exact same four cell values are candidates, newest first.
            c = helper.getReadableDatabase().query(TABLE,
                    new String[]{"wifis", "latitude", "longitude", "accuracy", "accuracy_revised", "name", "addr"},
                    "mcc=? AND mnc=? AND lac=? AND cid=?",
                    new String[]{String.valueOf(mcc), String.valueOf(mnc), String.valueOf(lac), String.valueOf(cid)},
                    null, null, "time DESC");
            // best starts at -1 so that, with no access point in sight, a row with zero common
            // BSSIDs can still win; true is returned only if some row was copied.
            int best = -1;
            while (c.moveToNext()) {
                int common = 0;
                String wifis = c.getString(0);
                // Both sides are lowercase, because bssids lowercases the scan and addTunnel
                // stores that same form.
                if (wifis != null && wifis.length() > 0) {
                    for (String b : wifis.split(",")) {
                        if (current.contains(b)) {
                            common++;
                        }
                    }
                }
                // Example: scan {a,b,c}, rows newest first {a}, {a,b}, {d}: common 1 (best 1),
                // then 2 (best 2), then 0 is skipped, so the second row is returned. With an empty
                // scan every row has common 0 and only the newest is copied.
                if (!current.isEmpty() && common == 0) {
                    continue;
                }
                // Strictly greater, so on a tie the newer row, seen first, is kept.
                if (common > best) {
                    best = common;
                    result.latitude = c.getDouble(1);
                    result.longitude = c.getDouble(2);
                    result.accuracy = c.getDouble(3);
                    result.accuracy_revised = c.getDouble(4);
                    result.name = c.getString(5);
                    result.addr = c.getString(6);
                }
            }
            return best >= 0;
        } catch (Exception e) {
            // Any database failure reads as no match; result may already hold values copied from
            // an earlier row.
            return false;
        } finally {
            // Runs on every path, including the early returns and the exception.
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Remembers a located answer for this cell and these access points.
     */
    public synchronized void addTunnel(int mcc, int mnc, int lac, int cid, List wifiList, double latitude,
                                       double longitude, double accuracy, double accuracyRevised, String name,
                                       String addr) {
        if (helper == null) {
            return;
        }
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            Set<String> set = bssids(wifiList);
            // Sorting makes the stored text independent of scan order: {bb, aa} is stored as
            // "aa,bb".
            String[] sorted = set.toArray(new String[set.size()]);
            Arrays.sort(sorted);
            StringBuilder wifis = new StringBuilder();
            for (String b : sorted) {
                // Commas go only between entries; an empty set yields an empty string, which
                // getTunnel treats as no access points.
                if (wifis.length() > 0) {
                    wifis.append(',');
                }
                wifis.append(b);
            }
            ContentValues v = new ContentValues();
            v.put("mcc", mcc);
            v.put("mnc", mnc);
            v.put("lac", lac);
            v.put("cid", cid);
            v.put("wifis", wifis.toString());
            v.put("latitude", latitude);
            v.put("longitude", longitude);
            v.put("accuracy", accuracy);
            v.put("accuracy_revised", accuracyRevised);
            v.put("name", name);
            v.put("addr", addr);
            v.put("time", System.currentTimeMillis());
            db.insert(TABLE, null, v);
            // The new row has the latest time, so it survives the trim; the table then holds at
            // most MAX_ROWS rows.
            db.delete(TABLE, "_id NOT IN (SELECT _id FROM " + TABLE + " ORDER BY time DESC, _id DESC LIMIT ?)",
                    new String[]{String.valueOf(MAX_ROWS)});
        } catch (Exception e) {
            // Failures are printed, not thrown, so the answer is just not remembered.
            e.printStackTrace();
        }
    }

    /**
     * A null list gives an empty set. The list is copied before iterating, elements that are not
     * ScanResult or have a null BSSID are skipped, and BSSIDs are lowercased so that case does not
     * split one access point into two; duplicates collapse in the set.
     */
    private static Set<String> bssids(List wifiList) {
        Set<String> set = new HashSet<String>();
        if (wifiList != null) {
            for (Object o : new ArrayList(wifiList)) {
                if (o instanceof ScanResult && ((ScanResult) o).BSSID != null) {
                    set.add(((ScanResult) o).BSSID.toLowerCase());
                }
            }
        }
        return set;
    }
}
