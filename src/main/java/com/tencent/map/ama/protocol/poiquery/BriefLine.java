/*
 * Holds eleven fields as a JCE struct under tags 0 to 10: nine strings, a Point at tag 6 and a
 * short poi_type at tag 7. writeTo emits the short unconditionally and every other field only when
 * non-null, readFrom reads the same tags back in ascending order as optional fields, and equals,
 * clone and the display methods cover the fields in that same order. Any new field needs an unused
 * tag and matching changes in writeTo, readFrom, equals, display and displaySimple to keep them
 * consistent.
 */
package com.tencent.map.ama.protocol.poiquery;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.Point;

public final class BriefLine extends JceStruct implements Cloneable {
    public final java.lang.String className() {
        return "poiquery.BriefLine";
    }

    public final java.lang.String fullClassName() {
        return "com.tencent.map.ama.protocol.poiquery.BriefLine";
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

    public final java.lang.String getFrom() {
        return this.from;
    }

    public final void setFrom(java.lang.String from) {
        this.from = from;
    }

    public final java.lang.String getTo() {
        return this.to;
    }

    public final void setTo(java.lang.String to) {
        this.to = to;
    }

    public final java.lang.String getAddr() {
        return this.addr;
    }

    public final void setAddr(java.lang.String addr) {
        this.addr = addr;
    }

    public final java.lang.String getSnum() {
        return this.snum;
    }

    public final void setSnum(java.lang.String snum) {
        this.snum = snum;
    }

    public final Point getPoint() {
        return this.point;
    }

    public final void setPoint(Point point) {
        this.point = point;
    }

    public final short getPoi_type() {
        return this.poi_type;
    }

    public final void setPoi_type(short poi_type) {
        this.poi_type = poi_type;
    }

    public final java.lang.String getCo() {
        return this.co;
    }

    public final void setCo(java.lang.String co) {
        this.co = co;
    }

    public final java.lang.String getSatime() {
        return this.satime;
    }

    public final void setSatime(java.lang.String satime) {
        this.satime = satime;
    }

    public final java.lang.String getEatime() {
        return this.eatime;
    }

    public final void setEatime(java.lang.String eatime) {
        this.eatime = eatime;
    }

    @Override
    public final boolean equals(java.lang.Object obj) {
        if (obj != null) {
            return JceUtil.equals(this.uid, ((BriefLine) obj).uid) && JceUtil.equals(this.name, ((BriefLine) obj).name) && JceUtil.equals(this.from, ((BriefLine) obj).from) && JceUtil.equals(this.to, ((BriefLine) obj).to) && JceUtil.equals(this.addr, ((BriefLine) obj).addr) && JceUtil.equals(this.snum, ((BriefLine) obj).snum) && JceUtil.equals(this.point, ((BriefLine) obj).point) && JceUtil.equals(this.poi_type, ((BriefLine) obj).poi_type) && JceUtil.equals(this.co, ((BriefLine) obj).co) && JceUtil.equals(this.satime, ((BriefLine) obj).satime) && JceUtil.equals(this.eatime, ((BriefLine) obj).eatime);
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
        if (this.from != null) {
            jceOutputStream.write(this.from, 2);
        }
        if (this.to != null) {
            jceOutputStream.write(this.to, 3);
        }
        if (this.addr != null) {
            jceOutputStream.write(this.addr, 4);
        }
        if (this.snum != null) {
            jceOutputStream.write(this.snum, 5);
        }
        if (this.point != null) {
            jceOutputStream.write(this.point, 6);
        }
        jceOutputStream.write(this.poi_type, 7);
        if (this.co != null) {
            jceOutputStream.write(this.co, 8);
        }
        if (this.satime != null) {
            jceOutputStream.write(this.satime, 9);
        }
        if (this.eatime != null) {
            jceOutputStream.write(this.eatime, 10);
        }
    }

    /**
     * Static Point template shared by every BriefLine, created on the first readFrom call and used
     * as the type for decoding tag 6.
     */
    static Point cache_point;

    @Override
    public final void readFrom(JceInputStream jceInputStream) {
        this.uid = jceInputStream.readString(0, false);
        this.name = jceInputStream.readString(1, false);
        this.from = jceInputStream.readString(2, false);
        this.to = jceInputStream.readString(3, false);
        this.addr = jceInputStream.readString(4, false);
        this.snum = jceInputStream.readString(5, false);
        if (cache_point == null) {
            cache_point = new Point();
        }
        this.point = (Point) jceInputStream.read(cache_point, 6, false);
        this.poi_type = jceInputStream.read(this.poi_type, 7, false);
        this.co = jceInputStream.readString(8, false);
        this.satime = jceInputStream.readString(9, false);
        this.eatime = jceInputStream.readString(10, false);
    }

    @Override
    public final void display(java.lang.StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.uid, "uid");
        jceDisplayer.display(this.name, "name");
        jceDisplayer.display(this.from, "from");
        jceDisplayer.display(this.to, "to");
        jceDisplayer.display(this.addr, "addr");
        jceDisplayer.display(this.snum, "snum");
        jceDisplayer.display(this.point, "point");
        jceDisplayer.display(this.poi_type, "poi_type");
        jceDisplayer.display(this.co, "co");
        jceDisplayer.display(this.satime, "satime");
        jceDisplayer.display(this.eatime, "eatime");
    }

    @Override
    public final void displaySimple(java.lang.StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.uid, true);
        jceDisplayer.displaySimple(this.name, true);
        jceDisplayer.displaySimple(this.from, true);
        jceDisplayer.displaySimple(this.to, true);
        jceDisplayer.displaySimple(this.addr, true);
        jceDisplayer.displaySimple(this.snum, true);
        jceDisplayer.displaySimple(this.point, true);
        jceDisplayer.displaySimple(this.poi_type, true);
        jceDisplayer.displaySimple(this.co, true);
        jceDisplayer.displaySimple(this.satime, true);
        jceDisplayer.displaySimple(this.eatime, false);
    }

    /**
     * Strings default to empty rather than null, so a fresh instance writes ten of its eleven
     * tags; only point is skipped.
     */
    public BriefLine() {
        this.uid = "";
        this.name = "";
        this.from = "";
        this.to = "";
        this.addr = "";
        this.snum = "";
        this.point = null;
        this.poi_type = 0;
        this.co = "";
        this.satime = "";
        this.eatime = "";
    }

    /**
     * Takes the fields in tag order 0 to 10; after the defaults are set each argument overwrites
     * its field unconditionally, so a null string argument stays null and that tag is not written.
     */
    public BriefLine(java.lang.String uid, java.lang.String name, java.lang.String from, java.lang.String to, java.lang.String addr, java.lang.String snum, Point point, short poi_type, java.lang.String co, java.lang.String satime, java.lang.String eatime) {
        this.uid = "";
        this.name = "";
        this.from = "";
        this.to = "";
        this.addr = "";
        this.snum = "";
        this.point = null;
        this.poi_type = 0;
        this.co = "";
        this.satime = "";
        this.eatime = "";
        this.uid = uid;
        this.name = name;
        this.from = from;
        this.to = to;
        this.addr = addr;
        this.snum = snum;
        this.point = point;
        this.poi_type = poi_type;
        this.co = co;
        this.satime = satime;
        this.eatime = eatime;
    }

    /**
     * Tag 0; this and the other string fields up to tag 5, plus co, satime and eatime at tags 8 to
     * 10, are omitted from the stream when null.
     */
    public java.lang.String uid;

    public java.lang.String name;

    public java.lang.String from;

    public java.lang.String to;

    public java.lang.String addr;

    public java.lang.String snum;

    /**
     * Tag 6 and the only nested struct; null by default, which leaves it out of writeTo, and
     * shared by reference after clone.
     */
    public Point point;

    /**
     * Tag 7; as a primitive it is written on every writeTo call, even when 0.
     */
    public short poi_type;

    public java.lang.String co;

    public java.lang.String satime;

    public java.lang.String eatime;
}
