/*
 * Holds a short type, an int ccode and two strings, cname and query, as a JCE struct serialized
 * under tags 0 to 3. writeTo always emits the two numbers but only non-null strings, readFrom
 * reads all four tags as optional, and the display methods print the fields in the same order. A
 * default-constructed instance has zeroed numbers and empty, non-null strings, so all four tags
 * get written.
 */
package com.tencent.map.ama.protocol.poiquery;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class BackLink extends JceStruct implements Cloneable {
    public final java.lang.String className() {
        return "poiquery.BackLink";
    }

    public final java.lang.String fullClassName() {
        return "com.tencent.map.ama.protocol.poiquery.BackLink";
    }

    public final short getType() {
        return this.type;
    }

    public final void setType(short type) {
        this.type = type;
    }

    public final int getCcode() {
        return this.ccode;
    }

    public final void setCcode(int ccode) {
        this.ccode = ccode;
    }

    public final java.lang.String getCname() {
        return this.cname;
    }

    public final void setCname(java.lang.String cname) {
        this.cname = cname;
    }

    public final java.lang.String getQuery() {
        return this.query;
    }

    public final void setQuery(java.lang.String query) {
        this.query = query;
    }

    @Override
    public final boolean equals(java.lang.Object obj) {
        if (obj != null) {
            return JceUtil.equals(this.type, ((BackLink) obj).type) && JceUtil.equals(this.ccode, ((BackLink) obj).ccode) && JceUtil.equals(this.cname, ((BackLink) obj).cname) && JceUtil.equals(this.query, ((BackLink) obj).query);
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
        jceOutputStream.write(this.type, 0);
        jceOutputStream.write(this.ccode, 1);
        if (this.cname != null) {
            jceOutputStream.write(this.cname, 2);
        }
        if (this.query != null) {
            jceOutputStream.write(this.query, 3);
        }
    }

    @Override
    public final void readFrom(JceInputStream jceInputStream) {
        this.type = jceInputStream.read(this.type, 0, false);
        this.ccode = jceInputStream.read(this.ccode, 1, false);
        this.cname = jceInputStream.readString(2, false);
        this.query = jceInputStream.readString(3, false);
    }

    @Override
    public final void display(java.lang.StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.type, "type");
        jceDisplayer.display(this.ccode, "ccode");
        jceDisplayer.display(this.cname, "cname");
        jceDisplayer.display(this.query, "query");
    }

    @Override
    public final void displaySimple(java.lang.StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.type, true);
        jceDisplayer.displaySimple(this.ccode, true);
        jceDisplayer.displaySimple(this.cname, true);
        jceDisplayer.displaySimple(this.query, false);
    }

    public BackLink() {
        this.type = 0;
        this.ccode = 0;
        this.cname = "";
        this.query = "";
    }

    /**
     * Arguments are stored as given after the defaults, so passing null for cname or query
     * replaces the empty default and drops that tag from writeTo.
     */
    public BackLink(short type, int ccode, java.lang.String cname, java.lang.String query) {
        this.type = 0;
        this.ccode = 0;
        this.cname = "";
        this.query = "";
        this.type = type;
        this.ccode = ccode;
        this.cname = cname;
        this.query = query;
    }

    public short type;

    public int ccode;

    public java.lang.String cname;

    public java.lang.String query;
}
