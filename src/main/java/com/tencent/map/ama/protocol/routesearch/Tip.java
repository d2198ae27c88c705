/*
 * Holds one route tip record and converts it to and from the Jce tagged binary format, with ten
 * fields carried under tags 0 to 9. writeTo and readFrom must stay in step: each field uses the
 * same tag in both, and every tag is optional on read, so a stream missing a tag still decodes.
 * Reference fields that are null are left out on write rather than encoded. display and
 * displaySimple render the same ten fields in tag order, and equals compares all ten field by
 * field.
 */
package com.tencent.map.ama.protocol.routesearch;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.Point;

public final class Tip extends JceStruct implements Cloneable {
    public int len;
    public int coor_num = 0;
    public int type = 0;
    public int tips_type = 0;
    public int coor_start = 0;
    public int next_sapa_dist = 0;
    public Point point = null;
    public String name = "";
    public int speed = 0;
    public String view_url = "";

    public Tip() {
        this.len = 0;
    }

    public final String className() {
        return "routesearch.Tip";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.routesearch.Tip";
    }

    /**
     * Parameters follow wire-tag order, from tips_type at tag 0 through view_url at tag 9, not
     * field declaration order, so positional calls must use that order; the Point and strings are
     * stored as given, not copied.
     */
    public Tip(int tips_type, Point point, String name, int coor_start, int coor_num, int type, int speed, int next_sapa_dist, int len, String view_url) {
        this.len = 0;
        this.tips_type = tips_type;
        this.point = point;
        this.name = name;
        this.coor_start = coor_start;
        this.coor_num = coor_num;
        this.type = type;
        this.speed = speed;
        this.next_sapa_dist = next_sapa_dist;
        this.len = len;
        this.view_url = view_url;
    }

    public final int getTips_type() {
        return this.tips_type;
    }

    public final void setTips_type(int tips_type) {
        this.tips_type = tips_type;
    }

    public final Point getPoint() {
        return this.point;
    }

    public final void setPoint(Point point) {
        this.point = point;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final int getCoor_start() {
        return this.coor_start;
    }

    public final void setCoor_start(int coor_start) {
        this.coor_start = coor_start;
    }

    public final int getCoor_num() {
        return this.coor_num;
    }

    public final void setCoor_num(int coor_num) {
        this.coor_num = coor_num;
    }

    public final int getType() {
        return this.type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final int getSpeed() {
        return this.speed;
    }

    public final void setSpeed(int speed) {
        this.speed = speed;
    }

    public final int getNext_sapa_dist() {
        return this.next_sapa_dist;
    }

    public final void setNext_sapa_dist(int next_sapa_dist) {
        this.next_sapa_dist = next_sapa_dist;
    }

    public final int getLen() {
        return this.len;
    }

    public final void setLen(int len) {
        this.len = len;
    }

    public final String getView_url() {
        return this.view_url;
    }

    public final void setView_url(String view_url) {
        this.view_url = view_url;
    }

    /**
     * Returns true only when all ten fields match under JceUtil.equals, including the nested point
     * and both strings; a null argument gives false.
     */
    public final boolean equals(Object obj) {
        if (obj != null) {
            Tip tip = (Tip) obj;
            if (!JceUtil.equals(this.tips_type, tip.tips_type) || !JceUtil.equals(this.point, tip.point) || !JceUtil.equals(this.name, tip.name) || !JceUtil.equals(this.coor_start, tip.coor_start) || !JceUtil.equals(this.coor_num, tip.coor_num) || !JceUtil.equals(this.type, tip.type) || !JceUtil.equals(this.speed, tip.speed) || !JceUtil.equals(this.next_sapa_dist, tip.next_sapa_dist) || !JceUtil.equals(this.len, tip.len)) {
                return false;
            }
            if (!JceUtil.equals(this.view_url, tip.view_url)) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Always returns 0: it throws an exception only to catch it, print its stack trace and fall
     * through to the constant, so every instance shares one hash value.
     */
    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Copies via super.clone() without cloning point here; if CloneNotSupportedException is
     * raised, the assert fires only when assertions are enabled, and null is returned otherwise.
     */
    public final Object clone() {
        Object obj = null;
        try {
            obj=super.clone();
        } catch (CloneNotSupportedException e) {
            assert (false);
        }
        return obj;
    }

    /**
     * The int fields are written under their tags unconditionally, while point, name and view_url
     * are written only when non-null, so a null reference leaves its tag absent from the output.
     */
    public final void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.tips_type, 0);
        if (this.point != null) {
            jceOutputStream.write(this.point, 1);
        }
        if (this.name != null) {
            jceOutputStream.write(this.name, 2);
        }
        jceOutputStream.write(this.coor_start, 3);
        jceOutputStream.write(this.coor_num, 4);
        jceOutputStream.write(this.type, 5);
        jceOutputStream.write(this.speed, 6);
        jceOutputStream.write(this.next_sapa_dist, 7);
        jceOutputStream.write(this.len, 8);
        if (this.view_url != null) {
            jceOutputStream.write(this.view_url, 9);
        }
    }

    /**
     * Template handed to the stream when reading tag 1 so it knows which struct type to decode; it
     * is static, created lazily on the first readFrom, and shared by all Tip instances.
     */
    static Point cache_point;

    /**
     * Every tag is read with required set to false, and for the int fields the current value is
     * passed in as the fallback, so a tag absent from the stream leaves that field unchanged, for
     * example a fresh Tip keeps speed 0.
     */
    public final void readFrom(JceInputStream jceInputStream) {
        this.tips_type = jceInputStream.read(this.tips_type, 0, false);
        if (cache_point == null) {
            cache_point = new Point();
        }
        this.point = (Point) jceInputStream.read(cache_point, 1, false);
        this.name = jceInputStream.readString(2, false);
        this.coor_start = jceInputStream.read(this.coor_start, 3, false);
        this.coor_num = jceInputStream.read(this.coor_num, 4, false);
        this.type = jceInputStream.read(this.type, 5, false);
        this.speed = jceInputStream.read(this.speed, 6, false);
        this.next_sapa_dist = jceInputStream.read(this.next_sapa_dist, 7, false);
        this.len = jceInputStream.read(this.len, 8, false);
        this.view_url = jceInputStream.readString(9, false);
    }

    public final void display(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.display(this.tips_type, "tips_type");
        jceDisplayer.display(this.point, "point");
        jceDisplayer.display(this.name, "name");
        jceDisplayer.display(this.coor_start, "coor_start");
        jceDisplayer.display(this.coor_num, "coor_num");
        jceDisplayer.display(this.type, "type");
        jceDisplayer.display(this.speed, "speed");
        jceDisplayer.display(this.next_sapa_dist, "next_sapa_dist");
        jceDisplayer.display(this.len, "len");
        jceDisplayer.display(this.view_url, "view_url");
    }

    /**
     * Values are emitted without labels; the flag is true for every field except view_url, so no
     * separator follows the last value.
     */
    public final void displaySimple(StringBuilder stringBuilder, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, level);
        jceDisplayer.displaySimple(this.tips_type, true);
        jceDisplayer.displaySimple(this.point, true);
        jceDisplayer.displaySimple(this.name, true);
        jceDisplayer.displaySimple(this.coor_start, true);
        jceDisplayer.displaySimple(this.coor_num, true);
        jceDisplayer.displaySimple(this.type, true);
        jceDisplayer.displaySimple(this.speed, true);
        jceDisplayer.displaySimple(this.next_sapa_dist, true);
        jceDisplayer.displaySimple(this.len, true);
        jceDisplayer.displaySimple(this.view_url, false);
    }
}
