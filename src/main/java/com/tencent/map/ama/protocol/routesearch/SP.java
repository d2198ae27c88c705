/*
 * Holds a name, an optional Point and an int type, and maps them to JCE tags 0, 1 and 2. The
 * string and the Point are encoded only when non-null, while type is always written. readFrom
 * decodes the Point through a static template shared by all SP objects. display and displaySimple
 * print the three fields in tag order.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.Point;

public final class SP extends JceStruct implements Cloneable {
    /**
     * Built lazily in readFrom on the first decode and reused afterwards as the instance passed
     * for tag 1.
     */
    static Point cache_point;
    public String name = "";
    public Point point = null;
    public int type = 0;

    public SP() {
    }

    public SP(String _name, Point _point, int _type) {
        this.name = _name;
        this.point = _point;
        this.type = _type;
    }

    public String className() {
        return "routesearch.SP";
    }

    public String fullClassName() {
        return "com.tencent.map.ama.protocol.routesearch.SP";
    }

    public String getName() {
        return this.name;
    }

    public void setName(String _name) {
        this.name = _name;
    }

    public Point getPoint() {
        return this.point;
    }

    public void setPoint(Point _point) {
        this.point = _point;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int _type) {
        this.type = _type;
    }

    public boolean equals(Object o) {
        boolean z = false;
        if (o == null) {
            return false;
        }
        SP other = (SP) o;
        if (JceUtil.equals(this.name, other.name) && JceUtil.equals(this.point, other.point) && JceUtil.equals(this.type, other.type)) {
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
     * type is written even when it is 0, so every encoded SP carries tag 2. A null name or point
     * simply drops tag 0 or tag 1.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.name != null) {
            _os.write(this.name, 0);
        }
        if (this.point != null) {
            _os.write((JceStruct) this.point, 1);
        }
        _os.write(this.type, 2);
    }

    public void readFrom(JceInputStream _is) {
        this.name = _is.readString(0, false);
        if (cache_point == null) {
            cache_point = new Point();
        }
        this.point = (Point) _is.read((JceStruct) cache_point, 1, false);
        // The current type is passed as the fallback, so a payload without tag 2 keeps whatever
        // value this SP already held, which is 0 for a new one.
        this.type = _is.read(this.type, 2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.name, "name");
        _ds.display((JceStruct) this.point, "point");
        _ds.display(this.type, "type");
    }

    /**
     * Only the trailing type passes false, closing the output without a separator.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.name, true);
        _ds.displaySimple((JceStruct) this.point, true);
        _ds.displaySimple(this.type, false);
    }
}
