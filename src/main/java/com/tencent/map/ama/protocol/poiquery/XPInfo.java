/*
 * Holds nine fields as a JCE struct that can be encoded, decoded, compared and printed: six
 * strings (heading, pitch, src, svid, zoom, road_name), two Point values and a RoomSight. readFrom
 * and writeTo share tags 0 to 8 in the same ascending order. Every field is optional on both
 * sides: writeTo skips nulls and readFrom requires no tag. The three nested struct fields are
 * decoded through static prototypes that are created on first use and shared by all instances.
 */
package com.tencent.map.ama.protocol.poiquery;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.Point;

public final class XPInfo extends JceStruct implements Cloneable {
    /**
     * Type template for mpoint at tag 1. mpoint and point each have their own prototype, even
     * though both are Points.
     */
    static Point cache_mpoint;
    static Point cache_point;
    /**
     * Type template for the RoomSight read at tag 8, created on the first decode.
     */
    static RoomSight cache_room_sight;
    public String heading;
    public Point mpoint;
    public Point point;
    public String pitch;
    public String road_name;
    public RoomSight room_sight;
    public String src;
    public String svid;
    public String zoom;

    public final String className() {
        return "poiquery.XPInfo";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.poiquery.XPInfo";
    }

    /**
     * Strings start as "" and the three struct fields as null. A default instance therefore writes
     * tags 0, 2, 3, 4, 6 and 7 and omits tags 1, 5 and 8.
     */
    public XPInfo() {
        this.heading = "";
        this.mpoint = null;
        this.pitch = "";
        this.src = "";
        this.svid = "";
        this.point = null;
        this.zoom = "";
        this.road_name = "";
        this.room_sight = null;
    }

    /**
     * The argument order matches the tag order, with heading first and room_sight last. Values are
     * stored as given, with no null checks.
     */
    public XPInfo(String heading, Point mpoint, String pitch, String src, String svid, Point point, String zoom, String road_name, RoomSight room_sight) {
        this.heading = heading;
        this.mpoint = mpoint;
        this.pitch = pitch;
        this.src = src;
        this.svid = svid;
        this.point = point;
        this.zoom = zoom;
        this.road_name = road_name;
        this.room_sight = room_sight;
    }

    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        XPInfo xPInfo = (XPInfo) obj;
        // All nine fields must match through JceUtil.equals for two instances to be equal.
        if (!(JceUtil.equals(this.heading, xPInfo.heading) && JceUtil.equals(this.mpoint, xPInfo.mpoint) && JceUtil.equals(this.pitch, xPInfo.pitch) && JceUtil.equals(this.src, xPInfo.src) && JceUtil.equals(this.svid, xPInfo.svid) && JceUtil.equals(this.point, xPInfo.point) && JceUtil.equals(this.zoom, xPInfo.zoom) && JceUtil.equals(this.road_name, xPInfo.road_name) && JceUtil.equals(this.room_sight, xPInfo.room_sight))) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        try {
            // Thrown and caught at once, so each call prints a stack trace and yields 0.
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public final Object clone() {
        Object obj = null;
        try {
            // If the superclass copy throws CloneNotSupportedException, the assert fails only with
            // assertions enabled; otherwise the method returns null.
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return obj;
    }

    public final String getHeading() {
        return this.heading;
    }

    public final void setHeading(String heading) {
        this.heading = heading;
    }

    public final Point getMpoint() {
        return this.mpoint;
    }

    public final void setMpoint(Point mpoint) {
        this.mpoint = mpoint;
    }

    public final String getPitch() {
        return this.pitch;
    }

    public final void setPitch(String pitch) {
        this.pitch = pitch;
    }

    public final String getSrc() {
        return this.src;
    }

    public final void setSrc(String src) {
        this.src = src;
    }

    public final String getSvid() {
        return this.svid;
    }

    public final void setSvid(String svid) {
        this.svid = svid;
    }

    public final Point getPoint() {
        return this.point;
    }

    public final void setPoint(Point point) {
        this.point = point;
    }

    public final String getZoom() {
        return this.zoom;
    }

    public final void setZoom(String zoom) {
        this.zoom = zoom;
    }

    public final String getRoad_name() {
        return this.road_name;
    }

    public final void setRoad_name(String road_name) {
        this.road_name = road_name;
    }

    public final RoomSight getRoom_sight() {
        return this.room_sight;
    }

    public final void setRoom_sight(RoomSight room_sight) {
        this.room_sight = room_sight;
    }

    public final void readFrom(JceInputStream jceInputStream) {
        this.heading = jceInputStream.readString(0, false);
        // The prototype for tag 1 is built once and reused on every later decode of any XPInfo.
        if (cache_mpoint == null) {
            cache_mpoint = new Point();
        }
        this.mpoint = (Point) jceInputStream.read(cache_mpoint, 1, false);
        // Tags 2 to 4 are read before point, keeping the ascending tag order that writeTo also
        // follows.
        this.pitch = jceInputStream.readString(2, false);
        this.src = jceInputStream.readString(3, false);
        this.svid = jceInputStream.readString(4, false);
        if (cache_point == null) {
            cache_point = new Point();
        }
        this.point = (Point) jceInputStream.read(cache_point, 5, false);
        this.zoom = jceInputStream.readString(6, false);
        this.road_name = jceInputStream.readString(7, false);
        // The last field, room_sight at tag 8, decodes through cache_room_sight, which is created
        // here when first needed.
        if (cache_room_sight == null) {
            cache_room_sight = new RoomSight();
        }
        // The cast to RoomSight relies on the stream returning an object of the prototype's type.
        this.room_sight = (RoomSight) jceInputStream.read(cache_room_sight, 8, false);
    }

    public final void writeTo(JceOutputStream jceOutputStream) {
        // Every field is a reference type, so each tag is written only when its field is non-null.
        // An instance whose fields are all null writes nothing.
        if (this.heading != null) {
            jceOutputStream.write(this.heading, 0);
        }
        if (this.mpoint != null) {
            jceOutputStream.write(this.mpoint, 1);
        }
        if (this.pitch != null) {
            jceOutputStream.write(this.pitch, 2);
        }
        if (this.src != null) {
            jceOutputStream.write(this.src, 3);
        }
        if (this.svid != null) {
            jceOutputStream.write(this.svid, 4);
        }
        if (this.point != null) {
            jceOutputStream.write(this.point, 5);
        }
        if (this.zoom != null) {
            jceOutputStream.write(this.zoom, 6);
        }
        if (this.road_name != null) {
            jceOutputStream.write(this.road_name, 7);
        }
        if (this.room_sight != null) {
            jceOutputStream.write(this.room_sight, 8);
        }
    }

    /**
     * Prints each field with its name at indent level i, in tag order.
     */
    public final void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.heading, "heading");
        jceDisplayer.display(this.mpoint, "mpoint");
        jceDisplayer.display(this.pitch, "pitch");
        jceDisplayer.display(this.src, "src");
        jceDisplayer.display(this.svid, "svid");
        jceDisplayer.display(this.point, "point");
        jceDisplayer.display(this.zoom, "zoom");
        jceDisplayer.display(this.road_name, "road_name");
        jceDisplayer.display(this.room_sight, "room_sight");
    }

    /**
     * Values only, unlabeled. The separator flag is false only for room_sight, the last field.
     */
    public final void displaySimple(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.displaySimple(this.heading, true);
        jceDisplayer.displaySimple(this.mpoint, true);
        jceDisplayer.displaySimple(this.pitch, true);
        jceDisplayer.displaySimple(this.src, true);
        jceDisplayer.displaySimple(this.svid, true);
        jceDisplayer.displaySimple(this.point, true);
        jceDisplayer.displaySimple(this.zoom, true);
        jceDisplayer.displaySimple(this.road_name, true);
        jceDisplayer.displaySimple(this.room_sight, false);
    }
}
