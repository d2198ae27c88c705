/*
 * Pairs a name with an optional Point, converts the pair to and from JCE tags 0 and 1, and prints
 * it through display and displaySimple in the same order. readFrom decodes the Point using a
 * static template shared by all KP objects.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.Point;

public final class KP extends JceStruct implements Cloneable {
    /**
     * Created on the first readFrom call and reused by every later call as the instance passed to
     * the stream for tag 1.
     */
    static Point cache_point;
    public String name = "";
    public Point point = null;

    public KP() {
    }

    public KP(String _kp_name, Point _point) {
        this.name = _kp_name;
        this.point = _point;
    }

    public String className() {
        return "routesearch.KP";
    }

    public String fullClassName() {
        return "com.tencent.map.ama.protocol.routesearch.KP";
    }

    public String getName() {
        return this.name;
    }

    public void setName(String _kp_name) {
        this.name = _kp_name;
    }

    public Point getPoint() {
        return this.point;
    }

    public void setPoint(Point _point) {
        this.point = _point;
    }

    public boolean equals(Object o) {
        boolean z = false;
        if (o == null) {
            return false;
        }
        KP other = (KP) o;
        if (JceUtil.equals(this.name, other.name) && JceUtil.equals(this.point, other.point)) {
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
     * Null fields are omitted, so a KP with only a name encodes just tag 0, which readFrom accepts
     * because both tags are optional.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.name != null) {
            _os.write(this.name, 0);
        }
        if (this.point != null) {
            _os.write((JceStruct) this.point, 1);
        }
    }

    /**
     * The tag numbers here mirror writeTo. Changing them on one side only breaks decoding of
     * messages written by the other.
     */
    public void readFrom(JceInputStream _is) {
        this.name = _is.readString(0, false);
        if (cache_point == null) {
            cache_point = new Point();
        }
        this.point = (Point) _is.read((JceStruct) cache_point, 1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.name, "name");
        _ds.display((JceStruct) this.point, "point");
    }

    /**
     * Passing true after name adds a separator, and false after point ends the output.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.name, true);
        _ds.displaySimple((JceStruct) this.point, false);
    }
}
