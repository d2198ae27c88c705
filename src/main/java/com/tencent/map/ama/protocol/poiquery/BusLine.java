/*
 * Holds one bus line record as a Jce struct that can be turned into a tagged binary stream and
 * back. The record has a brief line header, three strings, a list of stops and a list of points.
 * writeTo emits each non-null field under tags 0 to 5, and readFrom reads the same tags back, so
 * both methods must keep identical tag numbers for a record to round-trip. Static prototype
 * objects tell the stream which element and struct types to decode. They are created on the first
 * readFrom and shared by every instance. display and displaySimple print the same six fields in
 * tag order.
 */
package com.tencent.map.ama.protocol.poiquery;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.Point;

import java.util.ArrayList;
import java.util.Collection;

public final class BusLine extends JceStruct implements Cloneable {
    /**
     * Starts null and is written only once set, so a default instance sends no tag 0 at all.
     */
    public BriefLine tBriefLine = null;
    public String dist = "";
    public String price = "";
    public String reverse = "";
    public ArrayList<BriefBusStop> vStops = null;
    public ArrayList<Point> points = null;

    public BusLine() {
    }

    public BusLine(BriefLine tBriefLine, String dist, String price, String reverse, ArrayList<BriefBusStop> vStops, ArrayList<Point> points) {
        this.tBriefLine = tBriefLine;
        this.dist = dist;
        this.price = price;
        this.reverse = reverse;
        this.vStops = vStops;
        this.points = points;
    }

    public final String className() {
        return "poiquery.BusLine";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.poiquery.BusLine";
    }

    public final BriefLine getTBriefLine() {
        return this.tBriefLine;
    }

    public final void setTBriefLine(BriefLine tBriefLine) {
        this.tBriefLine = tBriefLine;
    }

    public final String getDist() {
        return this.dist;
    }

    public final void setDist(String dist) {
        this.dist = dist;
    }

    public final String getPrice() {
        return this.price;
    }

    public final void setPrice(String price) {
        this.price = price;
    }

    public final String getReverse() {
        return this.reverse;
    }

    public final void setReverse(String reverse) {
        this.reverse = reverse;
    }

    public final ArrayList<BriefBusStop> getVStops() {
        return this.vStops;
    }

    public final void setVStops(ArrayList<BriefBusStop> vStops) {
        this.vStops = vStops;
    }

    public final ArrayList<Point> getPoints() {
        return this.points;
    }

    public final void setPoints(ArrayList<Point> points) {
        this.points = points;
    }

    /**
     * Compares all six fields pairwise through JceUtil.equals, so two separately decoded lines
     * with the same contents are equal. A null argument gives false.
     */
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        BusLine busLine = (BusLine) obj;
        return JceUtil.equals(this.tBriefLine, busLine.tBriefLine) && JceUtil.equals(this.dist, busLine.dist) && JceUtil.equals(this.price, busLine.price) && JceUtil.equals(this.reverse, busLine.reverse) && JceUtil.equals(this.vStops, busLine.vStops) && JceUtil.equals(this.points, busLine.points);
    }

    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Object.clone makes a shallow copy, so the clone shares the same BriefLine and both list
     * objects with the original; changing a list through one is seen through the other.
     */
    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    /**
     * Null fields are skipped rather than written, so the reader finds the tag absent. The strings
     * start as "" and so are written unless set to null.
     */
    public final void writeTo(JceOutputStream jceOutputStream) {
        if (this.tBriefLine != null) {
            jceOutputStream.write((JceStruct) this.tBriefLine, 0);
        }
        if (this.dist != null) {
            jceOutputStream.write(this.dist, 1);
        }
        if (this.price != null) {
            jceOutputStream.write(this.price, 2);
        }
        if (this.reverse != null) {
            jceOutputStream.write(this.reverse, 3);
        }
        if (this.vStops != null) {
            jceOutputStream.write(this.vStops, 4);
        }
        if (this.points != null) {
            jceOutputStream.write(this.points, 5);
        }
    }

    /**
     * Shared prototypes used only to tell the stream what type to build; the decoded values
     * returned are separate objects.
     */
    static BriefLine cache_tBriefLine;
    static ArrayList<BriefBusStop> cache_vStops;
    static ArrayList<Point> cache_points;

    /**
     * Every tag is read as optional, so a stream lacking a field does not fail. An absent struct,
     * list or string leaves that field null rather than its declared default.
     */
    public final void readFrom(JceInputStream jceInputStream) {
        if (cache_tBriefLine == null) {
            cache_tBriefLine = new BriefLine();
        }
        this.tBriefLine = (BriefLine) jceInputStream.read((JceStruct) cache_tBriefLine, 0, false);
        this.dist = jceInputStream.readString(1, false);
        this.price = jceInputStream.readString(2, false);
        this.reverse = jceInputStream.readString(3, false);
        // The list gets a single BriefBusStop so the stream has an element template for decoding
        // each stop in tag 4; one with two stops still yields a two-element list.
        if (cache_vStops == null) {
            cache_vStops = new ArrayList<>();
            BriefBusStop stop = new BriefBusStop();
            cache_vStops.add(stop);
        }
        this.vStops = (ArrayList) jceInputStream.read((Object) cache_vStops, 4, false);
        if (cache_points == null) {
            cache_points = new ArrayList<>();
            Point point = new Point();
            cache_points.add(point);
        }
        this.points = (ArrayList) jceInputStream.read((Object) cache_points, 5, false);
    }

    public final void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display((JceStruct) this.tBriefLine, "tBriefLine");
        jceDisplayer.display(this.dist, "dist");
        jceDisplayer.display(this.price, "price");
        jceDisplayer.display(this.reverse, "reverse");
        jceDisplayer.display((Collection) this.vStops, "vStops");
        jceDisplayer.display((Collection) this.points, "points");
    }

    /**
     * Each true appends a separator after its value; the last field passes false so the line ends
     * without one.
     */
    public final void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple((JceStruct) this.tBriefLine, true);
        jceDisplayer.displaySimple(this.dist, true);
        jceDisplayer.displaySimple(this.price, true);
        jceDisplayer.displaySimple(this.reverse, true);
        jceDisplayer.displaySimple((Collection) this.vStops, true);
        jceDisplayer.displaySimple((Collection) this.points, false);
    }
}
