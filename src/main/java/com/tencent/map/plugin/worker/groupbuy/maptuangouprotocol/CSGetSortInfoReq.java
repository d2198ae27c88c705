/*
 * Carries a single nested HeaderInfo as tag 0 of a JCE message and has no other fields. writeTo
 * and readFrom use the same tag, so an instance written on one side can be rebuilt on the other.
 * display and displaySimple print that one field for logging.
 */
package com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSGetSortInfoReq extends JceStruct implements Cloneable {
    /**
     * Null until it is set through the constructor or setHeader; readFrom replaces it with the
     * value read from tag 0.
     */
    public HeaderInfo header = null;

    public CSGetSortInfoReq() {
    }

    public CSGetSortInfoReq(HeaderInfo header) {
        this.header = header;
    }

    public String fullClassName() {
        return "com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol.CSGetSortInfoReq";
    }

    public String className() {
        return "maptuangouprotocol.CSGetSortInfoReq";
    }

    public HeaderInfo getHeader() {
        return this.header;
    }

    public void setHeader(HeaderInfo header) {
        this.header = header;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        return JceUtil.equals(this.header, ((CSGetSortInfoReq) o).header);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write((JceStruct) this.header, 0);
    }

    /**
     * Static, so one HeaderInfo is shared by every instance of this class. It is created on the
     * first readFrom call and then handed to the stream for tag 0 on every later call.
     */
    static HeaderInfo cache_header = null;

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_header == null) {
            cache_header = new HeaderInfo();
        }
        // Passing true marks tag 0 as required, and the returned object becomes this instance's
        // header.
        this.header = (HeaderInfo) jceInputStream.read((JceStruct) cache_header, 0, true);
    }

    public void display(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).display((JceStruct) this.header, "header");
    }

    public void displaySimple(StringBuilder sb, int i) {
        new JceDisplayer(sb, i).displaySimple((JceStruct) this.header, false);
    }
}
