/*
 * Holds a latitude and longitude pair as plain ints and passes it between components as a
 * Parcelable. Two points are equal when both coordinates match, and hashCode follows the same two
 * fields. toString and formString convert to and from the same comma-separated text form.
 */
package com.tencent.map.ama.basemap;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A point on the map in microdegrees (degrees * 1E6), latitude first.
 */
public class GeoPoint implements Parcelable {

    private int latitudeE6;
    private int longitudeE6;

    public static final Parcelable.Creator<GeoPoint> CREATOR = new Parcelable.Creator<GeoPoint>() {
        public GeoPoint createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so latitude is read first, matching the
            // order in writeToParcel.
            return new GeoPoint(in.readInt(), in.readInt());
        }

        public GeoPoint[] newArray(int size) {
            return new GeoPoint[size];
        }
    };

    public GeoPoint() {
    }

    public GeoPoint(int latitudeE6, int longitudeE6) {
        this.latitudeE6 = latitudeE6;
        this.longitudeE6 = longitudeE6;
    }

    /**
     * Copies the values, so changing the copy later does not change the source point.
     */
    public GeoPoint(GeoPoint other) {
        this(other.latitudeE6, other.longitudeE6);
    }

    public int getLatitudeE6() {
        return latitudeE6;
    }

    public void setLatitudeE6(int latitudeE6) {
        this.latitudeE6 = latitudeE6;
    }

    public int getLongitudeE6() {
        return longitudeE6;
    }

    public void setLongitudeE6(int longitudeE6) {
        this.longitudeE6 = longitudeE6;
    }

    /**
     * Parses the form written by toString ("latE6,lonE6"); null when the text is not that form.
     */
    public static GeoPoint formString(String s) {
        if (s == null) {
            return null;
        }
        // split drops trailing empty strings, so "12," gives one part and returns null, and
        // "1,2,3" gives three parts and returns null.
        String[] parts = s.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            // Surrounding spaces are trimmed, so " 39904200 , 116407400 " parses. Text outside the
            // int range fails the parse and returns null.
            return new GeoPoint(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GeoPoint)) {
            return false;
        }
        GeoPoint p = (GeoPoint) o;
        return latitudeE6 == p.latitudeE6 && longitudeE6 == p.longitudeE6;
    }

    @Override
    public int hashCode() {
        // The int arithmetic may wrap around, which still gives equal hashes for equal points.
        return latitudeE6 * 31 + longitudeE6;
    }

    @Override
    public String toString() {
        return latitudeE6 + "," + longitudeE6;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The write order, latitude then longitude, must stay in step with CREATOR.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(latitudeE6);
        out.writeInt(longitudeE6);
    }
}
