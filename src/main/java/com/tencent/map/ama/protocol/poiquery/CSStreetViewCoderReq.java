/*
 * Holds five request fields as a JCE struct: a Point, a short, two Point bounds and a boolean. It
 * encodes them under tags 0 through 4, and writeTo and readFrom pair the same tag with the same
 * field. readFrom treats every tag as optional, so missing fields do not stop decoding. The three
 * Point fields are decoded through static cache instances shared by all objects of the class.
 */
package com.tencent.map.ama.protocol.poiquery;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.Point;

public final class CSStreetViewCoderReq extends JceStruct implements Cloneable {
    /**
     * Static and lazily created on first read, so all instances and all readFrom calls share one
     * Point per cached field as the struct each tag is decoded against.
     */
    static Point cache_tMapScopeLeftTop = null;
    static Point cache_tMapScopeRightButtom = null;
    static Point cache_tPoint = null;
    public Point tPoint = null;
    public short shFrom = 0;
    public Point tMapScopeLeftTop = null;
    public Point tMapScopeRightButtom = null;
    public boolean bNeedUrl = false;

    public final String className() {
        return "poiquery.CSStreetViewCoderReq";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.poiquery.CSStreetViewCoderReq";
    }

    public CSStreetViewCoderReq() {
    }

    public CSStreetViewCoderReq(Point tPoint, short shFrom, Point tMapScopeLeftTop, Point tMapScopeRightButtom, boolean bNeedUrl) {
        this.tPoint = tPoint;
        this.shFrom = shFrom;
        this.tMapScopeLeftTop = tMapScopeLeftTop;
        this.tMapScopeRightButtom = tMapScopeRightButtom;
        this.bNeedUrl = bNeedUrl;
    }

    public final Point getTPoint() {
        return this.tPoint;
    }

    public final void setTPoint(Point tPoint) {
        this.tPoint = tPoint;
    }

    public final short getShFrom() {
        return this.shFrom;
    }

    public final void setShFrom(short shFrom) {
        this.shFrom = shFrom;
    }

    public final Point getTMapScopeLeftTop() {
        return this.tMapScopeLeftTop;
    }

    public final void setTMapScopeLeftTop(Point tMapScopeLeftTop) {
        this.tMapScopeLeftTop = tMapScopeLeftTop;
    }

    public final Point getTMapScopeRightButtom() {
        return this.tMapScopeRightButtom;
    }

    public final void setTMapScopeRightButtom(Point tMapScopeRightButtom) {
        this.tMapScopeRightButtom = tMapScopeRightButtom;
    }

    public final boolean getBNeedUrl() {
        return this.bNeedUrl;
    }

    public final void setBNeedUrl(boolean bNeedUrl) {
        this.bNeedUrl = bNeedUrl;
    }

    /**
     * Equal only when all five fields match pairwise through JceUtil.equals, checked in tag order
     * and stopping at the first mismatch. A null argument returns false.
     */
    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        CSStreetViewCoderReq t = (CSStreetViewCoderReq) o;
        if (JceUtil.equals(this.tPoint, t.tPoint) && JceUtil.equals(this.shFrom, t.shFrom) && JceUtil.equals(this.tMapScopeLeftTop, t.tMapScopeLeftTop) && JceUtil.equals(this.tMapScopeRightButtom, t.tMapScopeRightButtom) && JceUtil.equals(this.bNeedUrl, t.bNeedUrl)) {
            return true;
        }
        return false;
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
     * Shallow copy via Object.clone. The clone and the original share the same three Point
     * objects.
     */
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
     * shFrom (tag 1) and bNeedUrl (tag 4) are always written. Each Point is written only when
     * non-null. For example, a request whose only null field is tPoint produces a stream that
     * starts at tag 1.
     */
    public final void writeTo(JceOutputStream _os) {
        if (this.tPoint != null) {
            _os.write((JceStruct) this.tPoint, 0);
        }
        _os.write(this.shFrom, 1);
        if (this.tMapScopeLeftTop != null) {
            _os.write((JceStruct) this.tMapScopeLeftTop, 2);
        }
        if (this.tMapScopeRightButtom != null) {
            _os.write((JceStruct) this.tMapScopeRightButtom, 3);
        }
        _os.write(this.bNeedUrl, 4);
    }

    /**
     * Mirrors writeTo's tag order with every tag optional. shFrom and bNeedUrl pass their current
     * values as defaults, so they keep those values when their tags are absent.
     */
    public final void readFrom(JceInputStream _is) {
        if (cache_tPoint == null) {
            cache_tPoint = new Point();
        }
        this.tPoint = (Point) _is.read((JceStruct) cache_tPoint, 0, false);
        this.shFrom = _is.read(this.shFrom, 1, false);
        if (cache_tMapScopeLeftTop == null) {
            cache_tMapScopeLeftTop = new Point();
        }
        this.tMapScopeLeftTop = (Point) _is.read((JceStruct) cache_tMapScopeLeftTop, 2, false);
        if (cache_tMapScopeRightButtom == null) {
            cache_tMapScopeRightButtom = new Point();
        }
        this.tMapScopeRightButtom = (Point) _is.read((JceStruct) cache_tMapScopeRightButtom, 3, false);
        this.bNeedUrl = _is.read(this.bNeedUrl, 4, false);
    }

    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display((JceStruct) this.tPoint, "tPoint");
        _ds.display(this.shFrom, "shFrom");
        _ds.display((JceStruct) this.tMapScopeLeftTop, "tMapScopeLeftTop");
        _ds.display((JceStruct) this.tMapScopeRightButtom, "tMapScopeRightButtom");
        _ds.display(this.bNeedUrl, "bNeedUrl");
    }

    /**
     * Values only, in tag order. Only bNeedUrl, the last field, passes false, so no separator
     * follows it.
     */
    public final void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple((JceStruct) this.tPoint, true);
        _ds.displaySimple(this.shFrom, true);
        _ds.displaySimple((JceStruct) this.tMapScopeLeftTop, true);
        _ds.displaySimple((JceStruct) this.tMapScopeRightButtom, true);
        _ds.displaySimple(this.bNeedUrl, false);
    }
}
