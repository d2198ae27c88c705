/*
 * Represents one bus stop as a Jce struct that can be written to and read from the tagged binary
 * stream. The fields are two strings, a short type code, a nested XPInfo struct, and lists of
 * BriefLine and Exit entries, under tags 0 to 5. writeTo emits every non-null field, and readFrom
 * reads the same tags in ascending order, so the two methods must agree on tag numbers. Three
 * static prototypes are created lazily on the first readFrom and shared by all instances. They
 * give the stream the types it needs to decode the nested struct and the list elements.
 */
package com.tencent.map.ama.protocol.poiquery;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Collection;

public final class BusStop extends JceStruct implements Cloneable {
    public String uid = "";
    public String name = "";
    /**
     * A primitive, so it is always written under tag 2, and it keeps its current value if tag 2 is
     * absent on read.
     */
    public short poiType = 0;
    public XPInfo tXPInfo = null;
    public ArrayList<BriefLine> vLines = null;
    public ArrayList<Exit> vExits = null;

    public BusStop() {
    }

    public BusStop(String uid, String name, short poiType, XPInfo tXPInfo, ArrayList<BriefLine> vLines, ArrayList<Exit> vExits) {
        this.uid = uid;
        this.name = name;
        this.poiType = poiType;
        this.tXPInfo = tXPInfo;
        this.vLines = vLines;
        this.vExits = vExits;
    }

    public final String className() {
        return "poiquery.BusStop";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.poiquery.BusStop";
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

    public final short getPoiType() {
        return this.poiType;
    }

    public final void setPoiType(short poiType) {
        this.poiType = poiType;
    }

    public final XPInfo getTXPInfo() {
        return this.tXPInfo;
    }

    public final void setTXPInfo(XPInfo tXPInfo) {
        this.tXPInfo = tXPInfo;
    }

    public final ArrayList<BriefLine> getVLines() {
        return this.vLines;
    }

    public final void setVLines(ArrayList<BriefLine> vLines) {
        this.vLines = vLines;
    }

    public final ArrayList<Exit> getVExits() {
        return this.vExits;
    }

    public final void setVExits(ArrayList<Exit> vExits) {
        this.vExits = vExits;
    }

    /**
     * Field-by-field comparison through JceUtil.equals, so the lists compare element by element. A
     * null argument gives false.
     */
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        BusStop busStop = (BusStop) obj;
        return JceUtil.equals(this.uid, busStop.uid) && JceUtil.equals(this.name, busStop.name) && JceUtil.equals(this.poiType, busStop.poiType) && JceUtil.equals(this.tXPInfo, busStop.tXPInfo) && JceUtil.equals(this.vLines, busStop.vLines) && JceUtil.equals(this.vExits, busStop.vExits);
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
     * Shallow copy: the clone shares the XPInfo and both lists with the source.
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
     * Null object fields are left out of the stream entirely. The uid and name strings start as ""
     * and are therefore written unless cleared to null.
     */
    public final void writeTo(JceOutputStream jceOutputStream) {
        if (this.uid != null) {
            jceOutputStream.write(this.uid, 0);
        }
        if (this.name != null) {
            jceOutputStream.write(this.name, 1);
        }
        jceOutputStream.write(this.poiType, 2);
        if (this.tXPInfo != null) {
            jceOutputStream.write((JceStruct) this.tXPInfo, 3);
        }
        if (this.vLines != null) {
            jceOutputStream.write(this.vLines, 4);
        }
        if (this.vExits != null) {
            jceOutputStream.write(this.vExits, 5);
        }
    }

    /**
     * Shared decode templates, created once and reused by every BusStop.readFrom call.
     */
    static XPInfo cache_tXPInfo;
    static ArrayList<BriefLine> cache_vLines;
    static ArrayList<Exit> cache_vExits;

    /**
     * Every tag is optional. Missing strings, the struct and the lists come back null, while
     * poiType falls back to its current value.
     */
    public final void readFrom(JceInputStream jceInputStream) {
        this.uid = jceInputStream.readString(0, false);
        this.name = jceInputStream.readString(1, false);
        this.poiType = jceInputStream.read(this.poiType, 2, false);
        if (cache_tXPInfo == null) {
            cache_tXPInfo = new XPInfo();
        }
        this.tXPInfo = (XPInfo) jceInputStream.read((JceStruct) cache_tXPInfo, 3, false);
        // One placeholder BriefLine gives the stream the element type for tag 4. The number of
        // elements decoded comes from the stream, not from this list.
        if (cache_vLines == null) {
            cache_vLines = new ArrayList<>();
            BriefLine briefLine = new BriefLine();
            cache_vLines.add(briefLine);
        }
        this.vLines = (ArrayList) jceInputStream.read((Object) cache_vLines, 4, false);
        // Same template scheme for tag 5, with Exit as the element type.
        if (cache_vExits == null) {
            cache_vExits = new ArrayList<>();
            Exit exit = new Exit();
            cache_vExits.add(exit);
        }
        this.vExits = (ArrayList) jceInputStream.read((Object) cache_vExits, 5, false);
    }

    public final void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.uid, "uid");
        jceDisplayer.display(this.name, "name");
        jceDisplayer.display(this.poiType, "poiType");
        jceDisplayer.display((JceStruct) this.tXPInfo, "tXPInfo");
        jceDisplayer.display((Collection) this.vLines, "vLines");
        jceDisplayer.display((Collection) this.vExits, "vExits");
    }

    public final void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.uid, true);
        jceDisplayer.displaySimple(this.name, true);
        jceDisplayer.displaySimple(this.poiType, true);
        jceDisplayer.displaySimple((JceStruct) this.tXPInfo, true);
        jceDisplayer.displaySimple((Collection) this.vLines, true);
        jceDisplayer.displaySimple((Collection) this.vExits, false);
    }
}
