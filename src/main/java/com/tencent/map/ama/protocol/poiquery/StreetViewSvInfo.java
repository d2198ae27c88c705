/*
 * Describes one street-view record: a short type, an id string, an optional Point and three name
 * strings. It converts to and from JCE binary form with tags 0 to 5. Every tag is read as
 * optional, and reference fields are written only when non-null. readFrom decodes the Point
 * through a shared static template, and display and displaySimple print the six fields in tag
 * order.
 */
package com.tencent.map.ama.protocol.poiquery;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.Point;

public final class StreetViewSvInfo extends JceStruct implements Cloneable {
    /**
     * This template is shared by all instances and created lazily by readFrom. It tells the stream
     * that tag 2 holds a Point.
     */
    static Point cache_tPoint;
    /**
     * The only field written without a null check, because a primitive short cannot be null. Tag 0
     * is therefore present in every encoded record.
     */
    public short type = 0;
    public String svid = "";
    public Point tPoint = null;
    public String rd_name = "";
    public String group_name = "";
    public String admin = "";

    public StreetViewSvInfo() {
    }

    public StreetViewSvInfo(short type, String svid, Point tPoint, String rd_name, String group_name, String admin) {
        this.type = type;
        this.svid = svid;
        this.tPoint = tPoint;
        this.rd_name = rd_name;
        this.group_name = group_name;
        this.admin = admin;
    }

    public final String className() {
        return "poiquery.StreetViewSvInfo";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.poiquery.StreetViewSvInfo";
    }

    public final short getType() {
        return this.type;
    }

    public final void setType(short type) {
        this.type = type;
    }

    public final String getSvid() {
        return this.svid;
    }

    public final void setSvid(String svid) {
        this.svid = svid;
    }

    public final Point getTPoint() {
        return this.tPoint;
    }

    public final void setTPoint(Point tPoint) {
        this.tPoint = tPoint;
    }

    public final String getRd_name() {
        return this.rd_name;
    }

    public final void setRd_name(String rd_name) {
        this.rd_name = rd_name;
    }

    public final String getGroup_name() {
        return this.group_name;
    }

    public final void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public final String getAdmin() {
        return this.admin;
    }

    public final void setAdmin(String admin) {
        this.admin = admin;
    }

    /**
     * Compares all six fields pairwise through JceUtil.equals. A null argument gives false.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        StreetViewSvInfo t = (StreetViewSvInfo) o;
        return JceUtil.equals(this.type, t.type) && JceUtil.equals(this.svid, t.svid) && JceUtil.equals(this.tPoint, t.tPoint) && JceUtil.equals(this.rd_name, t.rd_name) && JceUtil.equals(this.group_name, t.group_name) && JceUtil.equals(this.admin, t.admin);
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
     * Tag 0 is always emitted; tags 1 to 5 are emitted only for non-null fields. For example, a
     * record with type 2, svid "x", tPoint null and the three names left as their "" defaults
     * writes tags 0, 1, 3, 4 and 5.
     */
    @Override
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.type, 0);
        if (this.svid != null) {
            _os.write(this.svid, 1);
        }
        if (this.tPoint != null) {
            _os.write(this.tPoint, 2);
        }
        if (this.rd_name != null) {
            _os.write(this.rd_name, 3);
        }
        if (this.group_name != null) {
            _os.write(this.group_name, 4);
        }
        if (this.admin != null) {
            _os.write(this.admin, 5);
        }
    }

    /**
     * Unlike the response structs, this reads every tag, including tag 0, with false. The current
     * type value is passed in for tag 0, and the reads follow the ascending order of writeTo.
     */
    @Override
    public final void readFrom(JceInputStream _is) {
        this.type = _is.read(this.type, 0, false);
        this.svid = _is.readString(1, false);
        // The template is created once, on the first decode, then shared by every later call.
        if (cache_tPoint == null) {
            cache_tPoint = new Point();
        }
        this.tPoint = (Point) _is.read(cache_tPoint, 2, false);
        this.rd_name = _is.readString(3, false);
        this.group_name = _is.readString(4, false);
        this.admin = _is.readString(5, false);
    }

    @Override
    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.type, "type");
        _ds.display(this.svid, "svid");
        _ds.display(this.tPoint, "tPoint");
        _ds.display(this.rd_name, "rd_name");
        _ds.display(this.group_name, "group_name");
        _ds.display(this.admin, "admin");
    }

    /**
     * admin, the final field, is the only one passed false. A field appended after admin must take
     * that false, and admin must switch to true.
     */
    @Override
    public final void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.svid, true);
        _ds.displaySimple(this.tPoint, true);
        _ds.displaySimple(this.rd_name, true);
        _ds.displaySimple(this.group_name, true);
        _ds.displaySimple(this.admin, false);
    }
}
