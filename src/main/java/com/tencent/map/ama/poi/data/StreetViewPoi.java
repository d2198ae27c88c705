/*
 * Holds the street-view scene linked to a place: its id, name, location and description. It can be
 * sent through an Android Parcel or written to a binary stream, and each format has its own read
 * and write pair that must keep the same field order. indoorSvid is not part of either format.
 */
package com.tencent.map.ama.poi.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.map.ama.basemap.GeoPoint;
import com.tencent.map.ama.util.FileOperateUtil;
import com.tencent.map.ama.util.StringUtil;
import com.tencent.map.common.data.Storable;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class StreetViewPoi implements Parcelable, Storable {
    public String streetViewId;
    public String streetViewName;
    public GeoPoint location;
    public String description;
    // The indoor scene of the place, when it has one besides the outdoor streetViewId.
    public String indoorSvid;

    /**
     * Android looks up this static field when rebuilding instances from a Parcel.
     */
    public static final Creator CREATOR = new StreetViewPoiCreator();

    public StreetViewPoi() {
        description = "";
    }

    /**
     * Reads the fields in the order writeToParcel writes them. location is always created, so a
     * null location, which is written as 0,0, comes back as GeoPoint(0, 0) rather than null.
     */
    StreetViewPoi(Parcel in) {
        streetViewId = in.readString();
        streetViewName = in.readString();
        location = new GeoPoint(in.readInt(), in.readInt());
        description = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(streetViewId);
        dest.writeString(streetViewName);
        if (location != null) {
            dest.writeInt(location.getLatitudeE6());
            dest.writeInt(location.getLongitudeE6());
        } else {
            dest.writeInt(0);
            dest.writeInt(0);
        }
        // An empty description is written as an empty string.
        if (StringUtil.isEmpty(description)) {
            dest.writeString("");
        } else {
            dest.writeString(description);
        }
    }

    /**
     * The stream stores longitude before latitude, so the values are swapped back into GeoPoint's
     * latitude-first order. For example, a written longitude of 116 followed by a latitude of 39
     * gives GeoPoint(39, 116). location is left unchanged when the presence flag is false.
     */
    public void fromStream(DataInputStream is) {
        try {
            streetViewId = FileOperateUtil.readShortString(is);
            streetViewName = FileOperateUtil.readShortString(is);
            if (is.readBoolean()) {
                int x = is.readInt();
                int y = is.readInt();
                location = new GeoPoint(y, x);
            }
            description = FileOperateUtil.readShortString(is);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * A presence boolean precedes the coordinates. fromStream expects longitude first, then
     * latitude.
     */
    public void toStream(DataOutputStream os) {
        try {
            FileOperateUtil.writeShortString(os, streetViewId);
            FileOperateUtil.writeShortString(os, streetViewName);
            if (location != null) {
                os.writeBoolean(true);
                os.writeInt(location.getLongitudeE6());
                os.writeInt(location.getLatitudeE6());
            } else {
                os.writeBoolean(false);
            }
            FileOperateUtil.writeShortString(os, description);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // 不声明即可重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked, erased cast throws the original throwable as is. The return type only
        // exists for the "throw sneakyThrow(e)" form and is never produced.
        throw (T) thrown;
    }
}
