/*
 * Carries one fee entry, an int amount and four strings, and maps it to and from JCE tags 0 to 4
 * in constructor-parameter order. writeTo and readFrom pair each field with the same tag. display
 * and displaySimple render the five fields in that order, as labelled or bare text. The int is
 * always encoded, while each string is encoded only when non-null.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Fee extends JceStruct implements Cloneable {
    /**
     * Stored under tag 0. Unlike the string fields it cannot be null, so it appears in every
     * encoded Fee, as 0 when never set.
     */
    public int fee = 0;
    public String name = "";
    public String start_fee = "";
    public String time = "";
    public String unit_fee = "";

    public Fee() {
    }

    public Fee(int _fee, String _name, String _start_fee, String _time, String _unit_fee) {
        this.fee = _fee;
        this.name = _name;
        this.start_fee = _start_fee;
        this.time = _time;
        this.unit_fee = _unit_fee;
    }

    public String className() {
        return "routesearch.Fee";
    }

    public String fullClassName() {
        return "com.tencent.map.ama.protocol.routesearch.Fee";
    }

    public int getFee() {
        return this.fee;
    }

    public void setFee(int _fee) {
        this.fee = _fee;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String _name) {
        this.name = _name;
    }

    public String getStart_fee() {
        return this.start_fee;
    }

    public void setStart_fee(String _start_fee) {
        this.start_fee = _start_fee;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String _time) {
        this.time = _time;
    }

    public String getUnit_fee() {
        return this.unit_fee;
    }

    public void setUnit_fee(String _unit_fee) {
        this.unit_fee = _unit_fee;
    }

    public boolean equals(Object o) {
        boolean z = false;
        if (o == null) {
            return false;
        }
        Fee other = (Fee) o;
        if (JceUtil.equals(this.fee, other.fee) && JceUtil.equals(this.name, other.name) && JceUtil.equals(this.start_fee, other.start_fee) && JceUtil.equals(this.time, other.time) && JceUtil.equals(this.unit_fee, other.unit_fee)) {
            z = true;
        }
        return z;
    }

    public int hashCode() {
        int result = 0;
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    /**
     * The tag order 0 to 4 here must stay identical to readFrom. A Fee built with a null name
     * writes only tags 0, 2, 3 and 4.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.fee, 0);
        if (this.name != null) {
            _os.write(this.name, 1);
        }
        if (this.start_fee != null) {
            _os.write(this.start_fee, 2);
        }
        if (this.time != null) {
            _os.write(this.time, 3);
        }
        if (this.unit_fee != null) {
            _os.write(this.unit_fee, 4);
        }
    }

    public void readFrom(JceInputStream _is) {
        // The current fee is passed as the fallback the stream returns when tag 0 is absent, so
        // decoding into a fresh Fee yields 0 for a missing amount.
        this.fee = _is.read(this.fee, 0, false);
        // The strings are read as optional, so a message lacking any of tags 1 to 4 still decodes
        // without error.
        this.name = _is.readString(1, false);
        this.start_fee = _is.readString(2, false);
        this.time = _is.readString(3, false);
        this.unit_fee = _is.readString(4, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.fee, "fee");
        _ds.display(this.name, "name");
        _ds.display(this.start_fee, "start_fee");
        _ds.display(this.time, "time");
        _ds.display(this.unit_fee, "unit_fee");
    }

    /**
     * Only unit_fee passes false, which ends the output without a trailing separator.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.fee, true);
        _ds.displaySimple(this.name, true);
        _ds.displaySimple(this.start_fee, true);
        _ds.displaySimple(this.time, true);
        _ds.displaySimple(this.unit_fee, false);
    }
}
