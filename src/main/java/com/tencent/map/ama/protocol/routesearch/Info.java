/*
 * Bundles seven int values, two SimplePOIResultInfo structs and a Taxi struct, and converts them
 * to and from JCE tags 0 to 9 in constructor-parameter order. writeTo always emits the seven ints
 * but drops any nested struct that is null. readFrom reads every tag as optional, so the two sides
 * stay compatible when a struct is absent. The three nested types are decoded through static
 * template instances shared across all Info objects. display and displaySimple print every field
 * in tag order.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class Info extends JceStruct implements Cloneable {
    /**
     * Lazily created templates, one for each nested-struct tag: start 4, dest 5, taxi 7. readFrom
     * builds each one once and reuses it for every later decode.
     */
    static SimplePOIResultInfo cache_dest;
    static SimplePOIResultInfo cache_start;
    static Taxi cache_taxi;
    public int count = 0;
    public SimplePOIResultInfo dest = null;
    public int error = 0;
    public int hassub = 0;
    public int cross_city = 0;
    public SimplePOIResultInfo start = null;
    public Taxi taxi = null;
    public int time = 0;
    public int toolong = 0;
    public int type = 0;

    public Info() {
    }

    /**
     * Parameters follow tag order, not field declaration order, so the Nth argument is the field
     * stored under tag N minus one. For example, _time is the seventh argument and goes to tag 6.
     */
    public Info(int _type, int _count, int _error, int _hassub, SimplePOIResultInfo _start, SimplePOIResultInfo _dest, int _time, Taxi _taxi, int _cross_city, int _toolong) {
        this.type = _type;
        this.count = _count;
        this.error = _error;
        this.hassub = _hassub;
        this.start = _start;
        this.dest = _dest;
        this.time = _time;
        this.taxi = _taxi;
        this.cross_city = _cross_city;
        this.toolong = _toolong;
    }

    public String className() {
        return "routesearch.Info";
    }

    public String fullClassName() {
        return "com.tencent.map.ama.protocol.routesearch.Info";
    }

    public int getType() {
        return this.type;
    }

    public void setType(int _type) {
        this.type = _type;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int _count) {
        this.count = _count;
    }

    public int getError() {
        return this.error;
    }

    /**
     * The parameter name differs from the field, but this sets error, which is tag 2.
     */
    public void setError(int _errno) {
        this.error = _errno;
    }

    public int getHassub() {
        return this.hassub;
    }

    public void setHassub(int _hassub) {
        this.hassub = _hassub;
    }

    public SimplePOIResultInfo getStart() {
        return this.start;
    }

    public void setStart(SimplePOIResultInfo _start) {
        this.start = _start;
    }

    public SimplePOIResultInfo getDest() {
        return this.dest;
    }

    public void setDest(SimplePOIResultInfo _dest) {
        this.dest = _dest;
    }

    public int getTime() {
        return this.time;
    }

    public void setTime(int _time) {
        this.time = _time;
    }

    public Taxi getTaxi() {
        return this.taxi;
    }

    public void setTaxi(Taxi _taxi) {
        this.taxi = _taxi;
    }

    public int getCross_city() {
        return this.cross_city;
    }

    public void setCross_city(int _cross_city) {
        this.cross_city = _cross_city;
    }

    public int getToolong() {
        return this.toolong;
    }

    public void setToolong(int _toolong) {
        this.toolong = _toolong;
    }

    public boolean equals(Object o) {
        boolean z = false;
        if (o == null) {
            return false;
        }
        Info other = (Info) o;
        if (JceUtil.equals(this.type, other.type) && JceUtil.equals(this.count, other.count) && JceUtil.equals(this.error, other.error) && JceUtil.equals(this.hassub, other.hassub) && JceUtil.equals(this.start, other.start) && JceUtil.equals(this.dest, other.dest) && JceUtil.equals(this.time, other.time) && JceUtil.equals(this.taxi, other.taxi) && JceUtil.equals(this.cross_city, other.cross_city) && JceUtil.equals(this.toolong, other.toolong)) {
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
     * Ints are written unconditionally and nested structs only when non-null. An Info with no taxi
     * writes tags 0 to 6, 8 and 9, skipping 7.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.type, 0);
        _os.write(this.count, 1);
        _os.write(this.error, 2);
        _os.write(this.hassub, 3);
        if (this.start != null) {
            _os.write((JceStruct) this.start, 4);
        }
        if (this.dest != null) {
            _os.write((JceStruct) this.dest, 5);
        }
        _os.write(this.time, 6);
        if (this.taxi != null) {
            _os.write((JceStruct) this.taxi, 7);
        }
        _os.write(this.cross_city, 8);
        _os.write(this.toolong, 9);
    }

    public void readFrom(JceInputStream _is) {
        // Each int read passes its current value as the fallback for an absent tag, so decoding
        // into a default Info leaves missing ints at 0.
        this.type = _is.read(this.type, 0, false);
        this.count = _is.read(this.count, 1, false);
        this.error = _is.read(this.error, 2, false);
        this.hassub = _is.read(this.hassub, 3, false);
        // The template is created before the read, so the stream always receives a non-null
        // instance for tag 4. The same pattern repeats for tags 5 and 7.
        if (cache_start == null) {
            cache_start = new SimplePOIResultInfo();
        }
        this.start = (SimplePOIResultInfo) _is.read((JceStruct) cache_start, 4, false);
        if (cache_dest == null) {
            cache_dest = new SimplePOIResultInfo();
        }
        this.dest = (SimplePOIResultInfo) _is.read((JceStruct) cache_dest, 5, false);
        // Tag 6 falls between the nested structs, and the reads follow the same ascending tag
        // order as writeTo.
        this.time = _is.read(this.time, 6, false);
        if (cache_taxi == null) {
            cache_taxi = new Taxi();
        }
        this.taxi = (Taxi) _is.read((JceStruct) cache_taxi, 7, false);
        this.cross_city = _is.read(this.cross_city, 8, false);
        this.toolong = _is.read(this.toolong, 9, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.type, "type");
        _ds.display(this.count, "count");
        _ds.display(this.error, "error");
        _ds.display(this.hassub, "hassub");
        _ds.display((JceStruct) this.start, "start");
        _ds.display((JceStruct) this.dest, "dest");
        _ds.display(this.time, "time");
        _ds.display((JceStruct) this.taxi, "taxi");
        _ds.display(this.cross_city, "cross_city");
        _ds.display(this.toolong, "toolong");
    }

    /**
     * Every field except toolong passes true, so the ten values come out separated, with no
     * separator after the last.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.type, true);
        _ds.displaySimple(this.count, true);
        _ds.displaySimple(this.error, true);
        _ds.displaySimple(this.hassub, true);
        _ds.displaySimple((JceStruct) this.start, true);
        _ds.displaySimple((JceStruct) this.dest, true);
        _ds.displaySimple(this.time, true);
        _ds.displaySimple((JceStruct) this.taxi, true);
        _ds.displaySimple(this.cross_city, true);
        _ds.displaySimple(this.toolong, false);
    }
}
