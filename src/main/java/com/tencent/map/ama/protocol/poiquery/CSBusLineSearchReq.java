/*
 * Defines a bus line search request with three fields, serialized under tags 0 to 2. maptype and
 * strBusLineUid are required on read, and bNeedUrl is optional. With no nested struct or list
 * fields, no static decode prototype is needed.
 */
package com.tencent.map.ama.protocol.poiquery;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSBusLineSearchReq extends JceStruct implements Cloneable {
    public int maptype = 0;
    public String strBusLineUid = "";
    public boolean bNeedUrl = false;

    public CSBusLineSearchReq() {
    }

    public CSBusLineSearchReq(int maptype, String strBusLineUid, boolean bNeedUrl) {
        this.maptype = maptype;
        this.strBusLineUid = strBusLineUid;
        this.bNeedUrl = bNeedUrl;
    }

    public final String className() {
        return "poiquery.CSBusLineSearchReq";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.poiquery.CSBusLineSearchReq";
    }

    public final int getMaptype() {
        return this.maptype;
    }

    public final void setMaptype(int maptype) {
        this.maptype = maptype;
    }

    public final String getStrBusLineUid() {
        return this.strBusLineUid;
    }

    public final void setStrBusLineUid(String strBusLineUid) {
        this.strBusLineUid = strBusLineUid;
    }

    public final boolean getBNeedUrl() {
        return this.bNeedUrl;
    }

    public final void setBNeedUrl(boolean bNeedUrl) {
        this.bNeedUrl = bNeedUrl;
    }

    /**
     * Compares the three fields with JceUtil.equals. A null argument returns false.
     */
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        CSBusLineSearchReq cSBusLineSearchReq = (CSBusLineSearchReq) obj;
        return JceUtil.equals(this.maptype, cSBusLineSearchReq.maptype) && JceUtil.equals(this.strBusLineUid, cSBusLineSearchReq.strBusLineUid) && JceUtil.equals(this.bNeedUrl, cSBusLineSearchReq.bNeedUrl);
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
     * Shallow copy; the uid string is shared, which is harmless since strings are immutable.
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
     * All three fields are written unconditionally, and readFrom requires tags 0 and 1. Keep
     * strBusLineUid non-null before calling.
     */
    public final void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.maptype, 0);
        jceOutputStream.write(this.strBusLineUid, 1);
        jceOutputStream.write(this.bNeedUrl, 2);
    }

    public final void readFrom(JceInputStream jceInputStream) {
        this.maptype = jceInputStream.read(this.maptype, 0, true);
        // Required reads: a stream missing tag 0 or tag 1 fails to decode rather than falling
        // back.
        this.strBusLineUid = jceInputStream.readString(1, true);
        // Optional: an absent tag 2 keeps the current flag, false on a new instance.
        this.bNeedUrl = jceInputStream.read(this.bNeedUrl, 2, false);
    }

    public final void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.maptype, "maptype");
        jceDisplayer.display(this.strBusLineUid, "strBusLineUid");
        jceDisplayer.display(this.bNeedUrl, "bNeedUrl");
    }

    public final void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.maptype, true);
        jceDisplayer.displaySimple(this.strBusLineUid, true);
        jceDisplayer.displaySimple(this.bNeedUrl, false);
    }
}
