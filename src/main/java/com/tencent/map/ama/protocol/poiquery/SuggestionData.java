/*
 * Describes one suggestion entry as a JCE struct: an adcode, several text fields, a Point
 * position, two numeric type values, an id string and a City. readFrom decodes tags 0 to 11 in
 * ascending order, and writeTo writes the same tags in the same order, so a field's tag must
 * change in both places at once. The nested Point and City fields are decoded through static
 * prototypes that are created on first use and shared by all instances. display and displaySimple
 * render the same twelve fields as text.
 */
package com.tencent.map.ama.protocol.poiquery;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.Point;

public final class SuggestionData extends JceStruct implements Cloneable {
    /**
     * Prototype used only by readFrom to tell the stream that tag 11 holds a City. It is created
     * on the first decode and reused afterwards.
     */
    static City cache_stCity;
    /**
     * Same role for the Point at tag 6.
     */
    static Point cache_stPos;
    public String strAddr;
    public String strClasses;
    public String strFullName;
    public String strName;
    public String strPlace;
    public String strShow;
    public String strUid;
    public City stCity;
    public Point stPos;
    public long uiAdcode;
    public long uiType;
    public long uiTypeCode;

    public final String className() {
        return "poiquery.SuggestionData";
    }

    public final String fullClassName() {
        return "com.tencent.map.ama.protocol.poiquery.SuggestionData";
    }

    /**
     * Numeric fields start at 0 and strings at "", so writeTo emits them. stPos and stCity start
     * null and are left out of the output until they are set.
     */
    public SuggestionData() {
        this.uiAdcode = 0;
        this.strAddr = "";
        this.strClasses = "";
        this.strFullName = "";
        this.strName = "";
        this.strPlace = "";
        this.stPos = null;
        this.strShow = "";
        this.uiType = 0;
        this.uiTypeCode = 0;
        this.strUid = "";
        this.stCity = null;
    }

    /**
     * Stores each argument as given, with no null checks. A null string or struct passed here
     * makes writeTo skip that tag.
     */
    public SuggestionData(long uiAdcode, String strAddr, String strClasses, String strFullName, String strName, String strPlace, Point stPos, String strShow, long uiType, long uiTypeCode, String strUid, City stCity) {
        this.uiAdcode = uiAdcode;
        this.strAddr = strAddr;
        this.strClasses = strClasses;
        this.strFullName = strFullName;
        this.strName = strName;
        this.strPlace = strPlace;
        this.stPos = stPos;
        this.strShow = strShow;
        this.uiType = uiType;
        this.uiTypeCode = uiTypeCode;
        this.strUid = strUid;
        this.stCity = stCity;
    }

    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        SuggestionData suggestionData = (SuggestionData) obj;
        // All twelve fields, the long fields included, must match through JceUtil.equals for two
        // entries to compare equal.
        if (!(JceUtil.equals(this.uiAdcode, suggestionData.uiAdcode) && JceUtil.equals(this.strAddr, suggestionData.strAddr) && JceUtil.equals(this.strClasses, suggestionData.strClasses) && JceUtil.equals(this.strFullName, suggestionData.strFullName) && JceUtil.equals(this.strName, suggestionData.strName) && JceUtil.equals(this.strPlace, suggestionData.strPlace) && JceUtil.equals(this.stPos, suggestionData.stPos) && JceUtil.equals(this.strShow, suggestionData.strShow) && JceUtil.equals(this.uiType, suggestionData.uiType) && JceUtil.equals(this.uiTypeCode, suggestionData.uiTypeCode) && JceUtil.equals(this.strUid, suggestionData.strUid) && JceUtil.equals(this.stCity, suggestionData.stCity))) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        try {
            // The exception is thrown and caught immediately, so the method always prints a stack
            // trace and returns 0 whatever the field values.
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public final Object clone() {
        Object obj = null;
        try {
            // Delegates the copy to the superclass. If that throws CloneNotSupportedException, the
            // assert fails only when assertions are enabled; otherwise null is returned.
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return obj;
    }

    public final long getUiAdcode() {
        return this.uiAdcode;
    }

    public final void setUiAdcode(long uiAdcode) {
        this.uiAdcode = uiAdcode;
    }

    public final String getStrAddr() {
        return this.strAddr;
    }

    public final void setStrAddr(String strAddr) {
        this.strAddr = strAddr;
    }

    public final String getStrClasses() {
        return this.strClasses;
    }

    public final void setStrClasses(String strClasses) {
        this.strClasses = strClasses;
    }

    public final String getStrFullName() {
        return this.strFullName;
    }

    public final void setStrFullName(String strFullName) {
        this.strFullName = strFullName;
    }

    public final String getStrName() {
        return this.strName;
    }

    public final void setStrName(String strName) {
        this.strName = strName;
    }

    public final String getStrPlace() {
        return this.strPlace;
    }

    public final void setStrPlace(String strPlace) {
        this.strPlace = strPlace;
    }

    public final Point getStPos() {
        return this.stPos;
    }

    public final void setStPos(Point stPos) {
        this.stPos = stPos;
    }

    public final String getStrShow() {
        return this.strShow;
    }

    public final void setStrShow(String strShow) {
        this.strShow = strShow;
    }

    public final long getUiType() {
        return this.uiType;
    }

    public final void setUiType(long uiType) {
        this.uiType = uiType;
    }

    public final long getUiTypeCode() {
        return this.uiTypeCode;
    }

    public final void setUiTypeCode(long uiTypeCode) {
        this.uiTypeCode = uiTypeCode;
    }

    public final String getStrUid() {
        return this.strUid;
    }

    public final void setStrUid(String strUid) {
        this.strUid = strUid;
    }

    public final City getStCity() {
        return this.stCity;
    }

    public final void setStCity(City stCity) {
        this.stCity = stCity;
    }

    public final void readFrom(JceInputStream jceInputStream) {
        // The current uiAdcode is passed as the value to keep when tag 0 is absent. On an instance
        // built by the default constructor, that fallback is 0.
        this.uiAdcode = jceInputStream.read(this.uiAdcode, 0, false);
        // Text fields are read as optional strings from tags 1 to 5, in the same order that
        // writeTo uses.
        this.strAddr = jceInputStream.readString(1, false);
        this.strClasses = jceInputStream.readString(2, false);
        this.strFullName = jceInputStream.readString(3, false);
        this.strName = jceInputStream.readString(4, false);
        this.strPlace = jceInputStream.readString(5, false);
        // The prototype is allocated on the first decode only and serves as the type template for
        // tag 6.
        if (cache_stPos == null) {
            cache_stPos = new Point();
        }
        this.stPos = (Point) jceInputStream.read(cache_stPos, 6, false);
        this.strShow = jceInputStream.readString(7, false);
        // Same fallback rule as tag 0: uiType and uiTypeCode keep their current values when their
        // tags are missing.
        this.uiType = jceInputStream.read(this.uiType, 8, false);
        this.uiTypeCode = jceInputStream.read(this.uiTypeCode, 9, false);
        this.strUid = jceInputStream.readString(10, false);
        if (cache_stCity == null) {
            cache_stCity = new City();
        }
        // stCity is decoded last, at tag 11, through cache_stCity, matching the write order in
        // writeTo.
        this.stCity = (City) jceInputStream.read(cache_stCity, 11, false);
    }

    public final void writeTo(JceOutputStream jceOutputStream) {
        // Long fields have no null state, so tags 0, 8 and 9 are always written, even when 0. Each
        // object field is written only when it is non-null.
        jceOutputStream.write(this.uiAdcode, 0);
        if (this.strAddr != null) {
            jceOutputStream.write(this.strAddr, 1);
        }
        if (this.strClasses != null) {
            jceOutputStream.write(this.strClasses, 2);
        }
        if (this.strFullName != null) {
            jceOutputStream.write(this.strFullName, 3);
        }
        if (this.strName != null) {
            jceOutputStream.write(this.strName, 4);
        }
        if (this.strPlace != null) {
            jceOutputStream.write(this.strPlace, 5);
        }
        // A null position leaves tag 6 out of the stream altogether.
        if (this.stPos != null) {
            jceOutputStream.write(this.stPos, 6);
        }
        if (this.strShow != null) {
            jceOutputStream.write(this.strShow, 7);
        }
        jceOutputStream.write(this.uiType, 8);
        jceOutputStream.write(this.uiTypeCode, 9);
        if (this.strUid != null) {
            jceOutputStream.write(this.strUid, 10);
        }
        if (this.stCity != null) {
            jceOutputStream.write(this.stCity, 11);
        }
    }

    /**
     * Writes each field under its own name, in tag order, at the indent level i given by the
     * caller.
     */
    public final void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.uiAdcode, "uiAdcode");
        jceDisplayer.display(this.strAddr, "strAddr");
        jceDisplayer.display(this.strClasses, "strClasses");
        jceDisplayer.display(this.strFullName, "strFullName");
        jceDisplayer.display(this.strName, "strName");
        jceDisplayer.display(this.strPlace, "strPlace");
        jceDisplayer.display(this.stPos, "stPos");
        jceDisplayer.display(this.strShow, "strShow");
        jceDisplayer.display(this.uiType, "uiType");
        jceDisplayer.display(this.uiTypeCode, "uiTypeCode");
        jceDisplayer.display(this.strUid, "strUid");
        jceDisplayer.display(this.stCity, "stCity");
    }

    /**
     * Emits values only, without names. The flag is true for every field but stCity, the last one,
     * so no separator follows the final value.
     */
    public final void displaySimple(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.displaySimple(this.uiAdcode, true);
        jceDisplayer.displaySimple(this.strAddr, true);
        jceDisplayer.displaySimple(this.strClasses, true);
        jceDisplayer.displaySimple(this.strFullName, true);
        jceDisplayer.displaySimple(this.strName, true);
        jceDisplayer.displaySimple(this.strPlace, true);
        jceDisplayer.displaySimple(this.stPos, true);
        jceDisplayer.displaySimple(this.strShow, true);
        jceDisplayer.displaySimple(this.uiType, true);
        jceDisplayer.displaySimple(this.uiTypeCode, true);
        jceDisplayer.displaySimple(this.strUid, true);
        jceDisplayer.displaySimple(this.stCity, false);
    }
}
