/*
 * Packs a Point, two short values and a flag into a JCE struct tagged 0 to 3. writeTo emits the
 * fields by tag, and readFrom restores them in the same ascending tag order. equals, display and
 * displaySimple walk the same four fields. Decoding the nested Point goes through a static
 * prototype shared by every instance of the class.
 */
package com.tencent.map.ama.protocol.poiquery;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.Point;

public final class CSLocalPOISearchReq extends JceStruct implements Cloneable {
    /**
     * Created lazily on the first readFrom and then reused by all instances; it serves as the
     * template handed to the stream when decoding tag 0.
     */
    static Point cache_tPoint = null;
    public boolean bNeedUrl = false;
    public short shEnableXp = 0;
    public short shPois = 0;
    /**
     * Unlike the primitives it defaults to null, so writeTo omits tag 0 until a point is set.
     */
    public Point tPoint = null;

    public final String className() {
        return "poiquery.CSLocalPOISearchReq";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.poiquery.CSLocalPOISearchReq";
    }

    public CSLocalPOISearchReq() {
    }

    /**
     * Parameters follow tag order, from tPoint at tag 0 to bNeedUrl at tag 3.
     */
    public CSLocalPOISearchReq(Point tPoint, short shPois, short shEnableXp, boolean bNeedUrl) {
        this.tPoint = tPoint;
        this.shPois = shPois;
        this.shEnableXp = shEnableXp;
        this.bNeedUrl = bNeedUrl;
    }

    public final Point getTPoint() {
        return this.tPoint;
    }

    public final void setTPoint(Point tPoint) {
        this.tPoint = tPoint;
    }

    public final short getShPois() {
        return this.shPois;
    }

    public final void setShPois(short shPois) {
        this.shPois = shPois;
    }

    public final short getShEnableXp() {
        return this.shEnableXp;
    }

    public final void setShEnableXp(short shEnableXp) {
        this.shEnableXp = shEnableXp;
    }

    public final boolean getBNeedUrl() {
        return this.bNeedUrl;
    }

    public final void setBNeedUrl(boolean bNeedUrl) {
        this.bNeedUrl = bNeedUrl;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Fields are compared in tag order, and the first mismatch returns false, so all four must
        // match for true.
        CSLocalPOISearchReq cSLocalPOISearchReq = (CSLocalPOISearchReq) obj;
        if (!JceUtil.equals(this.tPoint, cSLocalPOISearchReq.tPoint)) {
            return false;
        }
        if (!JceUtil.equals(this.shPois, cSLocalPOISearchReq.shPois)) {
            return false;
        }
        if (!JceUtil.equals(this.shEnableXp, cSLocalPOISearchReq.shEnableXp)) {
            return false;
        }
        if (JceUtil.equals(this.bNeedUrl, cSLocalPOISearchReq.bNeedUrl)) {
            return true;
        }
        return false;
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
        Object obj = null;
        try {
            // Object.clone copies shallowly, so the clone shares the same tPoint object and a
            // change made to that Point through either request shows in both.
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return obj;
    }

    @Override
    public final void writeTo(JceOutputStream jceOutputStream) {
        // Only tPoint can be null, so it alone is guarded; a default request emits tags 1, 2 and 3
        // with 0, 0 and false, and no tag 0.
        if (this.tPoint != null) {
            jceOutputStream.write(this.tPoint, 0);
        }
        jceOutputStream.write(this.shPois, 1);
        jceOutputStream.write(this.shEnableXp, 2);
        jceOutputStream.write(this.bNeedUrl, 3);
    }

    @Override
    public final void readFrom(JceInputStream jceInputStream) {
        // The prototype is built once; later readFrom calls on any instance skip this and reuse
        // it.
        if (cache_tPoint == null) {
            cache_tPoint = new Point();
        }
        this.tPoint = (Point) jceInputStream.read(cache_tPoint, 0, false);
        // Each primitive passes its current value, which is kept when its tag is absent, so a
        // missing tag leaves the field unchanged.
        this.shPois = jceInputStream.read(this.shPois, 1, false);
        this.shEnableXp = jceInputStream.read(this.shEnableXp, 2, false);
        this.bNeedUrl = jceInputStream.read(this.bNeedUrl, 3, false);
    }

    @Override
    public final void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.tPoint, "tPoint");
        jceDisplayer.display(this.shPois, "shPois");
        jceDisplayer.display(this.shEnableXp, "shEnableXp");
        jceDisplayer.display(this.bNeedUrl, "bNeedUrl");
    }

    @Override
    public final void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        // Every field but bNeedUrl passes true to append a separator after it.
        jceDisplayer.displaySimple(this.tPoint, true);
        jceDisplayer.displaySimple(this.shPois, true);
        jceDisplayer.displaySimple(this.shEnableXp, true);
        // Passing false marks the last field, so the output ends without a trailing separator.
        jceDisplayer.displaySimple(this.bNeedUrl, false);
    }
}
