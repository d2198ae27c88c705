/*
 * Defines an annotation search request struct with a map type, a name, a Point and a flag. It is
 * serialized under tags 0 to 3 by writeTo and read back by readFrom. Only maptype is required on
 * read, so a stream without tag 0 fails to decode while the other fields fall back. A static Point
 * prototype created on the first readFrom is shared by all instances for decoding tag 2.
 */
package com.tencent.map.ama.protocol.poiquery;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.Point;

public final class CSAnnoSearchReq extends JceStruct implements Cloneable {
    public int maptype = 0;
    public String strName = "";
    /**
     * Null by default, which makes writeTo omit tag 2 until a point is set.
     */
    public Point tPoint = null;
    public boolean bNeedUrl = false;

    public CSAnnoSearchReq() {
    }

    public CSAnnoSearchReq(int maptype, String strName, Point tPoint, boolean bNeedUrl) {
        this.maptype = maptype;
        this.strName = strName;
        this.tPoint = tPoint;
        this.bNeedUrl = bNeedUrl;
    }

    public final String className() {
        return "poiquery.CSAnnoSearchReq";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.poiquery.CSAnnoSearchReq";
    }

    public final int getMaptype() {
        return this.maptype;
    }

    public final void setMaptype(int maptype) {
        this.maptype = maptype;
    }

    public final String getStrName() {
        return this.strName;
    }

    public final void setStrName(String strName) {
        this.strName = strName;
    }

    public final Point getTPoint() {
        return this.tPoint;
    }

    public final void setTPoint(Point tPoint) {
        this.tPoint = tPoint;
    }

    public final boolean getBNeedUrl() {
        return this.bNeedUrl;
    }

    public final void setBNeedUrl(boolean bNeedUrl) {
        this.bNeedUrl = bNeedUrl;
    }

    /**
     * Compares the four fields with JceUtil.equals; false for a null argument.
     */
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        CSAnnoSearchReq cSAnnoSearchReq = (CSAnnoSearchReq) obj;
        return JceUtil.equals(this.maptype, cSAnnoSearchReq.maptype) && JceUtil.equals(this.strName, cSAnnoSearchReq.strName) && JceUtil.equals(this.tPoint, cSAnnoSearchReq.tPoint) && JceUtil.equals(this.bNeedUrl, cSAnnoSearchReq.bNeedUrl);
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
     * Shallow copy, so the clone and the original share one Point object.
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
     * maptype and bNeedUrl are primitives and always written. The name and point go out only when
     * non-null.
     */
    public final void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.maptype, 0);
        if (this.strName != null) {
            jceOutputStream.write(this.strName, 1);
        }
        if (this.tPoint != null) {
            jceOutputStream.write((JceStruct) this.tPoint, 2);
        }
        jceOutputStream.write(this.bNeedUrl, 3);
    }

    static Point cache_tPoint;

    public final void readFrom(JceInputStream jceInputStream) {
        // Read as required, so a stream lacking tag 0 fails here instead of defaulting to 0.
        this.maptype = jceInputStream.read(this.maptype, 0, true);
        this.strName = jceInputStream.readString(1, false);
        if (cache_tPoint == null) {
            cache_tPoint = new Point();
        }
        // Yields null when tag 2 is absent, otherwise a newly decoded Point.
        this.tPoint = (Point) jceInputStream.read((JceStruct) cache_tPoint, 2, false);
        // An absent tag 3 leaves bNeedUrl at its current value, false for a new instance.
        this.bNeedUrl = jceInputStream.read(this.bNeedUrl, 3, false);
    }

    public final void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.maptype, "maptype");
        jceDisplayer.display(this.strName, "strName");
        jceDisplayer.display((JceStruct) this.tPoint, "tPoint");
        jceDisplayer.display(this.bNeedUrl, "bNeedUrl");
    }

    /**
     * Separators follow every value except bNeedUrl, the last one.
     */
    public final void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.maptype, true);
        jceDisplayer.displaySimple(this.strName, true);
        jceDisplayer.displaySimple((JceStruct) this.tPoint, true);
        jceDisplayer.displaySimple(this.bNeedUrl, false);
    }
}
