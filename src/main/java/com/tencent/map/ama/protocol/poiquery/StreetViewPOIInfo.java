/*
 * Describes one point of interest attached to a street-view response: three strings (uid, name,
 * addr) and an optional Point. It converts to and from JCE binary form with tags 0 to 3, all
 * optional in both directions. readFrom decodes the Point through a shared static template, and
 * the display methods print the fields in tag order.
 */
package com.tencent.map.ama.protocol.poiquery;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.Point;

public final class StreetViewPOIInfo extends JceStruct implements Cloneable {
    /**
     * This template is shared by every instance and created on the first readFrom call. It only
     * tells the stream to decode a Point at tag 3.
     */
    static Point cache_tPoint;
    public String uid = "";
    public String name = "";
    public String addr = "";
    public Point tPoint = null;

    public StreetViewPOIInfo() {
    }

    public StreetViewPOIInfo(String uid, String name, String addr, Point tPoint) {
        this.uid = uid;
        this.name = name;
        this.addr = addr;
        this.tPoint = tPoint;
    }

    public final String className() {
        return "poiquery.StreetViewPOIInfo";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.poiquery.StreetViewPOIInfo";
    }

    public final String getUid() {
        return this.uid;
    }

    public final void setUid(String uid) {
        this.uid = uid;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getAddr() {
        return this.addr;
    }

    public final void setAddr(String addr) {
        this.addr = addr;
    }

    public final Point getTPoint() {
        return this.tPoint;
    }

    public final void setTPoint(Point tPoint) {
        this.tPoint = tPoint;
    }

    /**
     * Compares all four fields pairwise through JceUtil.equals, including the nested Point. A null
     * argument gives false.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        StreetViewPOIInfo t = (StreetViewPOIInfo) o;
        return JceUtil.equals(this.uid, t.uid) && JceUtil.equals(this.name, t.name) && JceUtil.equals(this.addr, t.addr) && JceUtil.equals(this.tPoint, t.tPoint);
    }

    @Override
    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public final Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    /**
     * Every field is guarded by a null check, so each tag is optional on the wire. For example, an
     * instance with uid "a", name "b", addr "" and tPoint null emits tags 0, 1 and 2. The empty
     * string is still written; only null is skipped.
     */
    @Override
    public final void writeTo(JceOutputStream _os) {
        if (this.uid != null) {
            _os.write(this.uid, 0);
        }
        if (this.name != null) {
            _os.write(this.name, 1);
        }
        if (this.addr != null) {
            _os.write(this.addr, 2);
        }
        if (this.tPoint != null) {
            _os.write(this.tPoint, 3);
        }
    }

    /**
     * All four reads pass false, so input missing any tag is accepted by these calls. The tags
     * must stay in the same ascending order writeTo uses.
     */
    @Override
    public final void readFrom(JceInputStream _is) {
        this.uid = _is.readString(0, false);
        this.name = _is.readString(1, false);
        this.addr = _is.readString(2, false);
        // The template is built only once, when the shared field is still null, and then reused by
        // all later decodes on any instance.
        if (cache_tPoint == null) {
            cache_tPoint = new Point();
        }
        this.tPoint = (Point) _is.read(cache_tPoint, 3, false);
    }

    @Override
    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.uid, "uid");
        _ds.display(this.name, "name");
        _ds.display(this.addr, "addr");
        _ds.display(this.tPoint, "tPoint");
    }

    /**
     * tPoint, the last field, is the only one given false. A field appended after it must take
     * that false.
     */
    @Override
    public final void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.uid, true);
        _ds.displaySimple(this.name, true);
        _ds.displaySimple(this.addr, true);
        _ds.displaySimple(this.tPoint, false);
    }
}
