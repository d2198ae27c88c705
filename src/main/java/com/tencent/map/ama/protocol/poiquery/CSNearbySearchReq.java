/*
 * Holds a twelve-field request as a JCE struct with tags 0 through 11. The fields are several
 * strings, a nested Point, byte and short values and a flag. Callers fill it through the
 * constructor or setters. writeTo then emits each field under its tag, skipping null strings and a
 * null point, and readFrom decodes them back in the same ascending tag order. equals, display and
 * displaySimple also walk all twelve fields in tag order, and a static Point prototype shared
 * across instances is used when decoding the nested point.
 */
package com.tencent.map.ama.protocol.poiquery;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.Point;

public final class CSNearbySearchReq extends JceStruct implements Cloneable {
    /**
     * Shared across all instances and created lazily by the first readFrom; it serves as the
     * template passed to the stream for tag 2.
     */
    static Point cache_tPoint = null;
    /**
     * Fields are declared in a different order from their tags; the tag numbers in writeTo and
     * readFrom, not this declaration order, define the wire layout.
     */
    public boolean bNeedUrl = false;
    public byte cResultFold = 0;
    public byte cSt = 0;
    public short maptype = 0;
    public short shPageNum = 0;
    public short shRange = 0;
    public short shResultNum = 0;
    /**
     * Strings default to empty, so they are written unless set to null, while tPoint defaults to
     * null and is omitted until set.
     */
    public String strCity = "";
    public String strExt = "";
    public String strUtfWord = "";
    public String strWord = "";
    public Point tPoint = null;

    public final String className() {
        return "poiquery.CSNearbySearchReq";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.poiquery.CSNearbySearchReq";
    }

    public CSNearbySearchReq() {
    }

    /**
     * Parameters follow tag order rather than declaration order, with cSt at tag 0, strWord at 1,
     * tPoint at 2 and on through strCity at 11. Swapping two arguments of the same type, such as
     * shResultNum and shPageNum, compiles without error.
     */
    public CSNearbySearchReq(byte cSt, String strWord, Point tPoint, short shResultNum, short shPageNum, short shRange, byte cResultFold, short maptype, String strExt, String strUtfWord, boolean bNeedUrl, String strCity) {
        this.cSt = cSt;
        this.strWord = strWord;
        this.tPoint = tPoint;
        this.shResultNum = shResultNum;
        this.shPageNum = shPageNum;
        this.shRange = shRange;
        this.cResultFold = cResultFold;
        this.maptype = maptype;
        this.strExt = strExt;
        this.strUtfWord = strUtfWord;
        this.bNeedUrl = bNeedUrl;
        this.strCity = strCity;
    }

    public final byte getCSt() {
        return this.cSt;
    }

    public final void setCSt(byte cSt) {
        this.cSt = cSt;
    }

    public final String getStrWord() {
        return this.strWord;
    }

    public final void setStrWord(String strWord) {
        this.strWord = strWord;
    }

    public final Point getTPoint() {
        return this.tPoint;
    }

    public final void setTPoint(Point tPoint) {
        this.tPoint = tPoint;
    }

    public final short getShResultNum() {
        return this.shResultNum;
    }

    public final void setShResultNum(short shResultNum) {
        this.shResultNum = shResultNum;
    }

    public final short getShPageNum() {
        return this.shPageNum;
    }

    public final void setShPageNum(short shPageNum) {
        this.shPageNum = shPageNum;
    }

    public final short getShRange() {
        return this.shRange;
    }

    public final void setShRange(short shRange) {
        this.shRange = shRange;
    }

    public final byte getCResultFold() {
        return this.cResultFold;
    }

    public final void setCResultFold(byte cResultFold) {
        this.cResultFold = cResultFold;
    }

    public final short getMaptype() {
        return this.maptype;
    }

    public final void setMaptype(short maptype) {
        this.maptype = maptype;
    }

    public final String getStrExt() {
        return this.strExt;
    }

    public final void setStrExt(String strExt) {
        this.strExt = strExt;
    }

    public final String getStrUtfWord() {
        return this.strUtfWord;
    }

    public final void setStrUtfWord(String strUtfWord) {
        this.strUtfWord = strUtfWord;
    }

    public final boolean getBNeedUrl() {
        return this.bNeedUrl;
    }

    public final void setBNeedUrl(boolean bNeedUrl) {
        this.bNeedUrl = bNeedUrl;
    }

    public final String getStrCity() {
        return this.strCity;
    }

    public final void setStrCity(String strCity) {
        this.strCity = strCity;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Comparison runs in tag order and returns false at the first differing field, so all
        // twelve must match for true.
        CSNearbySearchReq cSNearbySearchReq = (CSNearbySearchReq) obj;
        if (!JceUtil.equals(this.cSt, cSNearbySearchReq.cSt)) {
            return false;
        }
        if (!JceUtil.equals(this.strWord, cSNearbySearchReq.strWord)) {
            return false;
        }
        if (!JceUtil.equals(this.tPoint, cSNearbySearchReq.tPoint)) {
            return false;
        }
        if (!JceUtil.equals(this.shResultNum, cSNearbySearchReq.shResultNum)) {
            return false;
        }
        if (!JceUtil.equals(this.shPageNum, cSNearbySearchReq.shPageNum)) {
            return false;
        }
        if (!JceUtil.equals(this.shRange, cSNearbySearchReq.shRange)) {
            return false;
        }
        if (!JceUtil.equals(this.cResultFold, cSNearbySearchReq.cResultFold)) {
            return false;
        }
        if (!JceUtil.equals(this.maptype, cSNearbySearchReq.maptype)) {
            return false;
        }
        if (!JceUtil.equals(this.strExt, cSNearbySearchReq.strExt)) {
            return false;
        }
        if (!JceUtil.equals(this.strUtfWord, cSNearbySearchReq.strUtfWord)) {
            return false;
        }
        if (!JceUtil.equals(this.bNeedUrl, cSNearbySearchReq.bNeedUrl)) {
            return false;
        }
        if (JceUtil.equals(this.strCity, cSNearbySearchReq.strCity)) {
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
            // Object.clone copies fields shallowly, so a clone shares tPoint with its source,
            // while the strings are immutable and the primitives are copied.
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return obj;
    }

    @Override
    public final void writeTo(JceOutputStream jceOutputStream) {
        // Primitives are written unconditionally, while strWord, tPoint, strExt, strUtfWord and
        // strCity are guarded against null; with strWord null, the stream holds tag 0 followed
        // directly by tag 2.
        jceOutputStream.write(this.cSt, 0);
        if (this.strWord != null) {
            jceOutputStream.write(this.strWord, 1);
        }
        if (this.tPoint != null) {
            jceOutputStream.write(this.tPoint, 2);
        }
        jceOutputStream.write(this.shResultNum, 3);
        jceOutputStream.write(this.shPageNum, 4);
        jceOutputStream.write(this.shRange, 5);
        jceOutputStream.write(this.cResultFold, 6);
        jceOutputStream.write(this.maptype, 7);
        if (this.strExt != null) {
            jceOutputStream.write(this.strExt, 8);
        }
        if (this.strUtfWord != null) {
            jceOutputStream.write(this.strUtfWord, 9);
        }
        // bNeedUrl is written between the guarded strings at tags 9 and 11, so tag 10 is present
        // even when both are null.
        jceOutputStream.write(this.bNeedUrl, 10);
        if (this.strCity != null) {
            jceOutputStream.write(this.strCity, 11);
        }
    }

    @Override
    public final void readFrom(JceInputStream jceInputStream) {
        // Each primitive read passes the field's current value, which is kept when that tag is
        // missing; required is false throughout, so a stream lacking some tags still decodes.
        this.cSt = jceInputStream.read(this.cSt, 0, false);
        this.strWord = jceInputStream.readString(1, false);
        // The prototype is built only once; later calls on any instance skip this step and reuse
        // it.
        if (cache_tPoint == null) {
            cache_tPoint = new Point();
        }
        // The struct read is cast back to Point before it is stored in tPoint.
        this.tPoint = (Point) jceInputStream.read(cache_tPoint, 2, false);
        this.shResultNum = jceInputStream.read(this.shResultNum, 3, false);
        this.shPageNum = jceInputStream.read(this.shPageNum, 4, false);
        this.shRange = jceInputStream.read(this.shRange, 5, false);
        this.cResultFold = jceInputStream.read(this.cResultFold, 6, false);
        this.maptype = jceInputStream.read(this.maptype, 7, false);
        this.strExt = jceInputStream.readString(8, false);
        this.strUtfWord = jceInputStream.readString(9, false);
        this.bNeedUrl = jceInputStream.read(this.bNeedUrl, 10, false);
        // It stays last with tag 11 to match the final write in writeTo.
        this.strCity = jceInputStream.readString(11, false);
    }

    @Override
    public final void display(StringBuilder sb, int i) {
        // Each field is labelled with its name at indent level i, in the same tag order as
        // writeTo.
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.cSt, "cSt");
        jceDisplayer.display(this.strWord, "strWord");
        jceDisplayer.display(this.tPoint, "tPoint");
        jceDisplayer.display(this.shResultNum, "shResultNum");
        jceDisplayer.display(this.shPageNum, "shPageNum");
        jceDisplayer.display(this.shRange, "shRange");
        jceDisplayer.display(this.cResultFold, "cResultFold");
        jceDisplayer.display(this.maptype, "maptype");
        jceDisplayer.display(this.strExt, "strExt");
        jceDisplayer.display(this.strUtfWord, "strUtfWord");
        jceDisplayer.display(this.bNeedUrl, "bNeedUrl");
        jceDisplayer.display(this.strCity, "strCity");
    }

    @Override
    public final void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        // Every field but strCity passes true to append a separator after it.
        jceDisplayer.displaySimple(this.cSt, true);
        jceDisplayer.displaySimple(this.strWord, true);
        jceDisplayer.displaySimple(this.tPoint, true);
        jceDisplayer.displaySimple(this.shResultNum, true);
        jceDisplayer.displaySimple(this.shPageNum, true);
        jceDisplayer.displaySimple(this.shRange, true);
        jceDisplayer.displaySimple(this.cResultFold, true);
        jceDisplayer.displaySimple(this.maptype, true);
        jceDisplayer.displaySimple(this.strExt, true);
        jceDisplayer.displaySimple(this.strUtfWord, true);
        jceDisplayer.displaySimple(this.bNeedUrl, true);
        // strCity passes false, so the output ends without a trailing separator.
        jceDisplayer.displaySimple(this.strCity, false);
    }
}
