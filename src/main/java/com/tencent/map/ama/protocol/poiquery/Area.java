/*
 * Carries a city code-and-name record plus a Point as a JCE struct that encodes itself to and
 * decodes itself from JCE streams. writeTo emits code_name under tag 0 and point under tag 1,
 * readFrom reads the same tags back as optional fields, and display and displaySimple render the
 * two fields as text. Both fields start null, and a null field is left out of the encoded form.
 */
package com.tencent.map.ama.protocol.poiquery;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.Point;

public final class Area extends JceStruct implements Cloneable {
    public final java.lang.String className() {
        return "poiquery.Area";
    }

    public final java.lang.String fullClassName() {
        return "com.tencent.map.ama.protocol.poiquery.Area";
    }

    public final CityCodeAndName getCode_name() {
        return this.code_name;
    }

    public final void setCode_name(CityCodeAndName cityCodeAndName) {
        this.code_name = cityCodeAndName;
    }

    public final Point getPoint() {
        return this.point;
    }

    public final void setPoint(Point point) {
        this.point = point;
    }

    @Override
    public final boolean equals(java.lang.Object obj) {
        if (obj != null) {
            return JceUtil.equals(this.code_name, ((Area) obj).code_name) && JceUtil.equals(this.point, ((Area) obj).point);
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
        if (this.code_name != null) {
            jceOutputStream.write(this.code_name, 0);
        }
        if (this.point != null) {
            jceOutputStream.write(this.point, 1);
        }
    }

    /**
     * Shared prototypes, created on the first readFrom call and then reused by every instance,
     * that give the stream the struct type to decode for tags 0 and 1.
     */
    static CityCodeAndName cache_code_name;

    static Point cache_point;

    @Override
    public final void readFrom(JceInputStream jceInputStream) {
        if (cache_code_name == null) {
            cache_code_name = new CityCodeAndName();
        }
        this.code_name = (CityCodeAndName) jceInputStream.read(cache_code_name, 0, false);
        if (cache_point == null) {
            cache_point = new Point();
        }
        this.point = (Point) jceInputStream.read(cache_point, 1, false);
    }

    @Override
    public final void display(java.lang.StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.code_name, "code_name");
        jceDisplayer.display(this.point, "point");
    }

    @Override
    public final void displaySimple(java.lang.StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.code_name, true);
        jceDisplayer.displaySimple(this.point, false);
    }

    public Area() {
        this.code_name = null;
        this.point = null;
    }

    /**
     * Defaults are assigned before the arguments; a null argument stays null and is then omitted
     * by writeTo.
     */
    public Area(CityCodeAndName cityCodeAndName, Point point) {
        this.code_name = null;
        this.point = null;
        this.code_name = cityCodeAndName;
        this.point = point;
    }

    public CityCodeAndName code_name;

    public Point point;
}
