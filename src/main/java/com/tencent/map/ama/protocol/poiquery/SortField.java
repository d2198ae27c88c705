/*
 * Holds two strings, stype at tag 0 and desc at tag 1, and converts them to and from JCE binary
 * form. Both tags are optional when writing and when reading, and the display methods print the
 * fields in tag order.
 */
package com.tencent.map.ama.protocol.poiquery;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SortField extends JceStruct implements Cloneable {
    public String stype = "";
    public String desc = "";

    public SortField() {
    }

    public SortField(String stype, String desc) {
        this.stype = stype;
        this.desc = desc;
    }

    public final String className() {
        return "poiquery.SortField";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.poiquery.SortField";
    }

    public final String getStype() {
        return this.stype;
    }

    public final void setStype(String stype) {
        this.stype = stype;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Compares stype and desc pairwise through JceUtil.equals. A null argument gives false.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        SortField t = (SortField) o;
        return JceUtil.equals(this.stype, t.stype) && JceUtil.equals(this.desc, t.desc);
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
     * A null string is left out entirely, so an instance whose stype was set to null writes only
     * tag 1. Both fields start as empty strings, so a default-built instance writes both tags.
     */
    @Override
    public final void writeTo(JceOutputStream _os) {
        if (this.stype != null) {
            _os.write(this.stype, 0);
        }
        if (this.desc != null) {
            _os.write(this.desc, 1);
        }
    }

    /**
     * Both tags are read with false, so input carrying neither tag is accepted. Each field then
     * takes whatever the stream returns for its tag.
     */
    @Override
    public final void readFrom(JceInputStream _is) {
        this.stype = _is.readString(0, false);
        this.desc = _is.readString(1, false);
    }

    @Override
    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.stype, "stype");
        _ds.display(this.desc, "desc");
    }

    /**
     * desc, the last field, is the only one passed false. A field added after it must take over
     * that false.
     */
    @Override
    public final void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.stype, true);
        _ds.displaySimple(this.desc, false);
    }
}
