/*
 * Models a bus query record of ten fields as a Jce struct that converts to and from the tagged
 * binary stream. writeTo writes the fields under tags 0 to 9 in declaration order, and readFrom
 * reads the same tags in the same order, so a field's tag must stay the same in both for messages
 * to round-trip. The numeric fields are always written. The back link and the three strings are
 * written only when non-null. A static BackLink created on the first readFrom, and shared by all
 * instances, tells the stream which struct type to decode for tag 0.
 */
package com.tencent.map.ama.protocol.poiquery;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class BusQuery extends JceStruct implements Cloneable {
    public BackLink backlink = null;
    /**
     * Numeric fields start at 0, and readFrom uses the current value as the fallback when a tag is
     * absent.
     */
    public int bus_ccode = 0;
    public String bus_cname = "";
    public short bus_type = 0;
    public short hint = 0;
    public short nonstop = 0;
    public String query = "";
    public short rnum = 0;
    public int total = 0;
    public String what_query = "";

    public BusQuery() {
    }

    /**
     * Stores each argument as given, without checks or copies, so a null string here is later
     * skipped by writeTo.
     */
    public BusQuery(BackLink backlink, int bus_ccode, String bus_cname, short bus_type, short hint, short nonstop, String query, short rnum, int total, String what_query) {
        this.backlink = backlink;
        this.bus_ccode = bus_ccode;
        this.bus_cname = bus_cname;
        this.bus_type = bus_type;
        this.hint = hint;
        this.nonstop = nonstop;
        this.query = query;
        this.rnum = rnum;
        this.total = total;
        this.what_query = what_query;
    }

    public final String className() {
        return "poiquery.BusQuery";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.poiquery.BusQuery";
    }

    public final BackLink getBacklink() {
        return this.backlink;
    }

    public final void setBacklink(BackLink backlink) {
        this.backlink = backlink;
    }

    public final int getBus_ccode() {
        return this.bus_ccode;
    }

    public final void setBus_ccode(int bus_ccode) {
        this.bus_ccode = bus_ccode;
    }

    public final String getBus_cname() {
        return this.bus_cname;
    }

    public final void setBus_cname(String bus_cname) {
        this.bus_cname = bus_cname;
    }

    public final short getBus_type() {
        return this.bus_type;
    }

    public final void setBus_type(short bus_type) {
        this.bus_type = bus_type;
    }

    public final short getHint() {
        return this.hint;
    }

    public final void setHint(short hint) {
        this.hint = hint;
    }

    public final short getNonstop() {
        return this.nonstop;
    }

    public final void setNonstop(short nonstop) {
        this.nonstop = nonstop;
    }

    public final String getQuery() {
        return this.query;
    }

    public final void setQuery(String query) {
        this.query = query;
    }

    public final short getRnum() {
        return this.rnum;
    }

    public final void setRnum(short rnum) {
        this.rnum = rnum;
    }

    public final int getTotal() {
        return this.total;
    }

    public final void setTotal(int total) {
        this.total = total;
    }

    public final String getWhat_query() {
        return this.what_query;
    }

    public final void setWhat_query(String what_query) {
        this.what_query = what_query;
    }

    /**
     * Checks the ten fields in tag order through JceUtil.equals and stops at the first mismatch. A
     * null argument returns false.
     */
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        BusQuery busQuery = (BusQuery) obj;
        return JceUtil.equals(this.backlink, busQuery.backlink) && JceUtil.equals(this.bus_ccode, busQuery.bus_ccode) && JceUtil.equals(this.bus_cname, busQuery.bus_cname) && JceUtil.equals(this.bus_type, busQuery.bus_type) && JceUtil.equals(this.hint, busQuery.hint) && JceUtil.equals(this.nonstop, busQuery.nonstop) && JceUtil.equals(this.query, busQuery.query) && JceUtil.equals(this.rnum, busQuery.rnum) && JceUtil.equals(this.total, busQuery.total) && JceUtil.equals(this.what_query, busQuery.what_query);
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
     * Shallow copy: the clone and the original share one BackLink object, while the primitives are
     * copied.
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
     * Primitives have no null state and are written every time, even when 0. Only the object
     * fields are guarded.
     */
    public final void writeTo(JceOutputStream jceOutputStream) {
        if (this.backlink != null) {
            jceOutputStream.write((JceStruct) this.backlink, 0);
        }
        jceOutputStream.write(this.bus_ccode, 1);
        if (this.bus_cname != null) {
            jceOutputStream.write(this.bus_cname, 2);
        }
        jceOutputStream.write(this.bus_type, 3);
        jceOutputStream.write(this.hint, 4);
        jceOutputStream.write(this.nonstop, 5);
        if (this.query != null) {
            jceOutputStream.write(this.query, 6);
        }
        jceOutputStream.write(this.rnum, 7);
        jceOutputStream.write(this.total, 8);
        if (this.what_query != null) {
            jceOutputStream.write(this.what_query, 9);
        }
    }

    /**
     * Prototype for tag 0, built lazily and reused by every BusQuery that decodes.
     */
    static BackLink cache_backlink;

    /**
     * Numeric reads pass the field's current value as the default. A fresh instance therefore
     * keeps 0 for an absent tag, while an instance reused for a second read keeps its previous
     * value, for example total stays 42. Absent string tags set the field to null.
     */
    public final void readFrom(JceInputStream jceInputStream) {
        if (cache_backlink == null) {
            cache_backlink = new BackLink();
        }
        // An absent tag 0 sets backlink to null; a present one yields a new BackLink, not the
        // shared prototype.
        this.backlink = (BackLink) jceInputStream.read((JceStruct) cache_backlink, 0, false);
        this.bus_ccode = jceInputStream.read(this.bus_ccode, 1, false);
        this.bus_cname = jceInputStream.readString(2, false);
        this.bus_type = jceInputStream.read(this.bus_type, 3, false);
        this.hint = jceInputStream.read(this.hint, 4, false);
        this.nonstop = jceInputStream.read(this.nonstop, 5, false);
        this.query = jceInputStream.readString(6, false);
        this.rnum = jceInputStream.read(this.rnum, 7, false);
        this.total = jceInputStream.read(this.total, 8, false);
        this.what_query = jceInputStream.readString(9, false);
    }

    /**
     * Writes one labelled entry per field at indent level i, in the same order as the tags.
     */
    public final void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display((JceStruct) this.backlink, "backlink");
        jceDisplayer.display(this.bus_ccode, "bus_ccode");
        jceDisplayer.display(this.bus_cname, "bus_cname");
        jceDisplayer.display(this.bus_type, "bus_type");
        jceDisplayer.display(this.hint, "hint");
        jceDisplayer.display(this.nonstop, "nonstop");
        jceDisplayer.display(this.query, "query");
        jceDisplayer.display(this.rnum, "rnum");
        jceDisplayer.display(this.total, "total");
        jceDisplayer.display(this.what_query, "what_query");
    }

    /**
     * The final field passes false, so no separator follows the last value.
     */
    public final void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple((JceStruct) this.backlink, true);
        jceDisplayer.displaySimple(this.bus_ccode, true);
        jceDisplayer.displaySimple(this.bus_cname, true);
        jceDisplayer.displaySimple(this.bus_type, true);
        jceDisplayer.displaySimple(this.hint, true);
        jceDisplayer.displaySimple(this.nonstop, true);
        jceDisplayer.displaySimple(this.query, true);
        jceDisplayer.displaySimple(this.rnum, true);
        jceDisplayer.displaySimple(this.total, true);
        jceDisplayer.displaySimple(this.what_query, false);
    }
}
