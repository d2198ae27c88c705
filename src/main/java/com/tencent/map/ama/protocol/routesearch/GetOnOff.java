/*
 * Groups a name with an optional Exit and an optional Point, and maps them to JCE tags 0, 1 and 2.
 * Both nested structs are encoded through their own JceStruct serialization. readFrom decodes them
 * using class-wide template instances that it builds on first use. display and displaySimple print
 * the three fields in tag order.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.Point;

public final class GetOnOff extends JceStruct implements Cloneable {
    /**
     * Template instances shared by all GetOnOff objects and handed to the stream when decoding
     * tags 1 and 2. They are created lazily in readFrom rather than when the class loads.
     */
    static Exit cache_exit;
    static Point cache_point;
    public Exit exit = null;
    public String name = "";
    public Point point = null;

    public GetOnOff() {
    }

    public GetOnOff(String _name, Exit _exit, Point _point) {
        this.name = _name;
        this.exit = _exit;
        this.point = _point;
    }

    public String className() {
        return "routesearch.GetOnOff";
    }

    public String fullClassName() {
        return "com.tencent.map.ama.protocol.routesearch.GetOnOff";
    }

    public String getName() {
        return this.name;
    }

    public void setName(String _name) {
        this.name = _name;
    }

    public Exit getExit() {
        return this.exit;
    }

    public void setExit(Exit _exit) {
        this.exit = _exit;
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
        GetOnOff other = (GetOnOff) o;
        if (JceUtil.equals(this.name, other.name) && JceUtil.equals(this.exit, other.exit) && JceUtil.equals(this.point, other.point)) {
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
     * Only non-null fields are written. With exit unset the output holds tags 0 and 2, and
     * readFrom still accepts it because tag 1 is optional.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.name != null) {
            _os.write(this.name, 0);
        }
        if (this.exit != null) {
            _os.write((JceStruct) this.exit, 1);
        }
        if (this.point != null) {
            _os.write((JceStruct) this.point, 2);
        }
    }

    /**
     * Each field is read in tag order with required set to false, so a missing exit or point does
     * not abort decoding.
     */
    public void readFrom(JceInputStream _is) {
        this.name = _is.readString(0, false);
        if (cache_exit == null) {
            cache_exit = new Exit();
        }
        this.exit = (Exit) _is.read((JceStruct) cache_exit, 1, false);
        if (cache_point == null) {
            cache_point = new Point();
        }
        this.point = (Point) _is.read((JceStruct) cache_point, 2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.name, "name");
        _ds.display((JceStruct) this.exit, "exit");
        _ds.display((JceStruct) this.point, "point");
    }

    /**
     * The separator flag is true for name and exit and false for the final point.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.name, true);
        _ds.displaySimple((JceStruct) this.exit, true);
        _ds.displaySimple((JceStruct) this.point, false);
    }
}
