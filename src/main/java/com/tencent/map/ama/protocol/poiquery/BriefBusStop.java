/*
 * Describes a bus stop as a JCE struct with uid, name, poiType, an XPInfo and a Point under tags 0
 * to 4. writeTo encodes non-null references and always the short poiType; readFrom decodes the
 * same tags as optional, using lazily created static prototypes for the two nested structs;
 * equals, clone and the display methods walk the five fields in tag order. The default constructor
 * starts the strings empty, poiType at 0 and both nested structs as null.
 */
package com.tencent.map.ama.protocol.poiquery;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.Point;

public final class BriefBusStop extends JceStruct implements Cloneable {
    public final java.lang.String className() {
        return "poiquery.BriefBusStop";
    }

    public final java.lang.String fullClassName() {
        return "com.tencent.map.ama.protocol.poiquery.BriefBusStop";
    }

    public final java.lang.String getUid() {
        return this.uid;
    }

    public final void setUid(java.lang.String uid) {
        this.uid = uid;
    }

    public final java.lang.String getName() {
        return this.name;
    }

    public final void setName(java.lang.String name) {
        this.name = name;
    }

    public final short getPoiType() {
        return this.poiType;
    }

    public final void setPoiType(short poiType) {
        this.poiType = poiType;
    }

    public final XPInfo getTXPInfo() {
        return this.tXPInfo;
    }

    public final void setTXPInfo(XPInfo xPInfo) {
        this.tXPInfo = xPInfo;
    }

    public final Point getTPoint() {
        return this.tPoint;
    }

    public final void setTPoint(Point point) {
        this.tPoint = point;
    }

    @Override
    public final boolean equals(java.lang.Object obj) {
        if (obj != null) {
            return JceUtil.equals(this.uid, ((BriefBusStop) obj).uid) && JceUtil.equals(this.name, ((BriefBusStop) obj).name) && JceUtil.equals(this.poiType, ((BriefBusStop) obj).poiType) && JceUtil.equals(this.tXPInfo, ((BriefBusStop) obj).tXPInfo) && JceUtil.equals(this.tPoint, ((BriefBusStop) obj).tPoint);
        } else {
            return false;
        }
    }

    // No key fields are defined for this struct, so hashing is reported as unsupported.
    @Override
    public final int hashCode() {
        try {
            throw new java.lang.Exception("Need define key first!");
        } catch (java.lang.Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public final java.lang.Object clone() {
        java.lang.Object obj = null;
        try {
            obj = super.clone();
        } catch (java.lang.CloneNotSupportedException e) {
            assert false;
        }
        return obj;
    }

    @Override
    public final void writeTo(JceOutputStream jceOutputStream) {
        if (this.uid != null) {
            jceOutputStream.write(this.uid, 0);
        }
        if (this.name != null) {
            jceOutputStream.write(this.name, 1);
        }
        jceOutputStream.write(this.poiType, 2);
        if (this.tXPInfo != null) {
            jceOutputStream.write(this.tXPInfo, 3);
        }
        if (this.tPoint != null) {
            jceOutputStream.write(this.tPoint, 4);
        }
    }

    /**
     * Static type templates shared by all instances, filled on the first readFrom call and never
     * reset.
     */
    static XPInfo cache_tXPInfo;

    static Point cache_tPoint;

    @Override
    public final void readFrom(JceInputStream jceInputStream) {
        this.uid = jceInputStream.readString(0, false);
        this.name = jceInputStream.readString(1, false);
        this.poiType = jceInputStream.read(this.poiType, 2, false);
        if (cache_tXPInfo == null) {
            cache_tXPInfo = new XPInfo();
        }
        this.tXPInfo = (XPInfo) jceInputStream.read(cache_tXPInfo, 3, false);
        if (cache_tPoint == null) {
            cache_tPoint = new Point();
        }
        this.tPoint = (Point) jceInputStream.read(cache_tPoint, 4, false);
    }

    @Override
    public final void display(java.lang.StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.uid, "uid");
        jceDisplayer.display(this.name, "name");
        jceDisplayer.display(this.poiType, "poiType");
        jceDisplayer.display(this.tXPInfo, "tXPInfo");
        jceDisplayer.display(this.tPoint, "tPoint");
    }

    @Override
    public final void displaySimple(java.lang.StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.uid, true);
        jceDisplayer.displaySimple(this.name, true);
        jceDisplayer.displaySimple(this.poiType, true);
        jceDisplayer.displaySimple(this.tXPInfo, true);
        jceDisplayer.displaySimple(this.tPoint, false);
    }

    public BriefBusStop() {
        this.uid = "";
        this.name = "";
        this.poiType = 0;
        this.tXPInfo = null;
        this.tPoint = null;
    }

    /**
     * Defaults are set and then replaced by the arguments, so null arguments are kept as null
     * rather than falling back to empty strings.
     */
    public BriefBusStop(java.lang.String uid, java.lang.String name, short poiType, XPInfo xPInfo, Point point) {
        this.uid = "";
        this.name = "";
        this.poiType = 0;
        this.tXPInfo = null;
        this.tPoint = null;
        this.uid = uid;
        this.name = name;
        this.poiType = poiType;
        this.tXPInfo = xPInfo;
        this.tPoint = point;
    }

    public java.lang.String uid;

    public java.lang.String name;

    public short poiType;

    public XPInfo tXPInfo;

    public Point tPoint;
}
