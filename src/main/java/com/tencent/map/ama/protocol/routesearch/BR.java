/*
 * Holds two strings and an optional Point, and converts them to and from the JCE tagged binary
 * format, where arrow, pattern and point use tags 0, 1 and 2. writeTo and readFrom must use the
 * same tag numbers, because the decoder matches fields by tag and not by position. display and
 * displaySimple render the same three fields into a StringBuilder: the first with field names, the
 * second as bare values.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.Point;

public final class BR extends JceStruct implements Cloneable {
    /**
     * A template Point shared by every BR instance. readFrom creates it on first use and hands it
     * to the stream when decoding tag 2.
     */
    static Point cache_point;
    public String arrow = "";
    public String pattern = "";
    public Point point = null;

    public BR() {
    }

    public BR(String _arrow, String _pattern, Point _point) {
        this.arrow = _arrow;
        this.pattern = _pattern;
        this.point = _point;
    }

    public String className() {
        return "routesearch.BR";
    }

    public String fullClassName() {
        return "com.tencent.map.ama.protocol.routesearch.BR";
    }

    public String getArrow() {
        return this.arrow;
    }

    public void setArrow(String _arrow) {
        this.arrow = _arrow;
    }

    public String getPattern() {
        return this.pattern;
    }

    public void setPattern(String _pattern) {
        this.pattern = _pattern;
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
        BR other = (BR) o;
        if (JceUtil.equals(this.arrow, other.arrow) && JceUtil.equals(this.pattern, other.pattern) && JceUtil.equals(this.point, other.point)) {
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
     * A null field is left out of the output, so a BR with a null arrow encodes only tags 1 and 2,
     * and a reader finds tag 0 absent.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.arrow != null) {
            _os.write(this.arrow, 0);
        }
        if (this.pattern != null) {
            _os.write(this.pattern, 1);
        }
        if (this.point != null) {
            _os.write((JceStruct) this.point, 2);
        }
    }

    /**
     * All three tags are read with required set to false, so a message missing any of them still
     * decodes instead of failing.
     */
    public void readFrom(JceInputStream _is) {
        this.arrow = _is.readString(0, false);
        this.pattern = _is.readString(1, false);
        if (cache_point == null) {
            cache_point = new Point();
        }
        this.point = (Point) _is.read((JceStruct) cache_point, 2, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.arrow, "arrow");
        _ds.display(this.pattern, "pattern");
        _ds.display((JceStruct) this.point, "point");
    }

    /**
     * Each value is followed by a separator except the last, so arrow and pattern pass true and
     * point passes false.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.arrow, true);
        _ds.displaySimple(this.pattern, true);
        _ds.displaySimple((JceStruct) this.point, false);
    }
}
