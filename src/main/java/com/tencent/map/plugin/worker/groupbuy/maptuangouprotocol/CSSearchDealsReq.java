/*
 * Holds the parameters of a deal search request and serializes them as JCE tags 0 through 9. The
 * layout is close to CSSearchBuzReq, with two differences: tag 1 carries sCity instead of a type
 * field, and tag 4 carries an int radius instead of a string. The constructor's argument order,
 * equals, writeTo, readFrom and both display methods follow the tag order, not the field
 * declaration order. Only the header at tag 0 is read as required. A lazily created static
 * HeaderInfo is reused for every read of that tag.
 */
package com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSSearchDealsReq extends JceStruct implements Cloneable {
    public float fLatitude = 0.0f;
    public float fLongitude = 0.0f;
    public HeaderInfo header = null;
    /**
     * Defaults of 10, 1 and 1 fill a no-argument instance. readFrom keeps them when tags 7 to 9
     * are missing, because each read passes the current field value in with its tag.
     */
    public int iLimit = 10;
    public int iPage = 1;
    public int iSort = 1;
    /**
     * The strings start empty rather than null, so a fresh instance writes tags 1, 5 and 6. A
     * string set to null is skipped by writeTo.
     */
    public String sCategory = "";
    public String sCity = "";
    public String sRegion = "";
    /**
     * An int at tag 4 that defaults to 0. It is written unconditionally and read as optional, so
     * input without tag 4 leaves the current value in place.
     */
    public int radius = 0;
    public CSSearchDealsReq() {
    }

    /**
     * Arguments follow wire tags 0 to 9, so sCity comes second and radius fifth, matching writeTo
     * and readFrom.
     */
    public CSSearchDealsReq(HeaderInfo header, String sCity, float fLatitude, float fLongitude, int radius, String sRegion, String sCategory, int iSort, int iLimit, int iPage) {
        this.header = header;
        this.sCity = sCity;
        this.fLatitude = fLatitude;
        this.fLongitude = fLongitude;
        this.radius = radius;
        this.sRegion = sRegion;
        this.sCategory = sCategory;
        this.iSort = iSort;
        this.iLimit = iLimit;
        this.iPage = iPage;
    }

    public String fullClassName() {
        return "com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol.CSSearchDealsReq";
    }

    public String className() {
        return "maptuangouprotocol.CSSearchDealsReq";
    }

    public HeaderInfo getHeader() {
        return this.header;
    }

    public void setHeader(HeaderInfo header) {
        this.header = header;
    }

    public String getSCity() {
        return this.sCity;
    }

    public void setSCity(String sCity) {
        this.sCity = sCity;
    }

    public float getFLatitude() {
        return this.fLatitude;
    }

    public void setFLatitude(float fLatitude) {
        this.fLatitude = fLatitude;
    }

    public float getFLongitude() {
        return this.fLongitude;
    }

    public void setFLongitude(float fLongitude) {
        this.fLongitude = fLongitude;
    }

    public int getRadius() {
        return this.radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public String getSRegion() {
        return this.sRegion;
    }

    public void setSRegion(String sRegion) {
        this.sRegion = sRegion;
    }

    public String getSCategory() {
        return this.sCategory;
    }

    public void setSCategory(String sCategory) {
        this.sCategory = sCategory;
    }

    public int getISort() {
        return this.iSort;
    }

    public void setISort(int iSort) {
        this.iSort = iSort;
    }

    public int getILimit() {
        return this.iLimit;
    }

    public void setILimit(int iLimit) {
        this.iLimit = iLimit;
    }

    public int getIPage() {
        return this.iPage;
    }

    public void setIPage(int iPage) {
        this.iPage = iPage;
    }

    public boolean equals(Object o) {
        // result starts false. Only the innermost branch sets it true, and that branch is reached
        // only when all ten fields match in tag order. For example, requests that differ only in
        // radius, 0 against 500, fail at the fifth check and return false.
        boolean result = false;
        if (o == null) {
            return false;
        }
        CSSearchDealsReq cSSearchDealsReq = (CSSearchDealsReq) o;
        if (JceUtil.equals(this.header, cSSearchDealsReq.header)) {
            if (JceUtil.equals(this.sCity, cSSearchDealsReq.sCity)) {
                if (JceUtil.equals(this.fLatitude, cSSearchDealsReq.fLatitude)) {
                    if (JceUtil.equals(this.fLongitude, cSSearchDealsReq.fLongitude)) {
                        if (JceUtil.equals(this.radius, cSSearchDealsReq.radius)) {
                            if (JceUtil.equals(this.sRegion, cSSearchDealsReq.sRegion)) {
                                if (JceUtil.equals(this.sCategory, cSSearchDealsReq.sCategory)) {
                                    if (JceUtil.equals(this.iSort, cSSearchDealsReq.iSort)) {
                                        if (JceUtil.equals(this.iLimit, cSSearchDealsReq.iLimit)) {
                                            if (JceUtil.equals(this.iPage, cSSearchDealsReq.iPage)) {
                                                result = true;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Writes tags 0 to 9 in ascending order. These numbers must match readFrom below and the
        // schema on the receiving side.
        jceOutputStream.write((JceStruct) this.header, 0);
        // Unlike CSSearchBuzReq, sCity sits at tag 1 here, and it is written only when non-null.
        if (this.sCity != null) {
            jceOutputStream.write(this.sCity, 1);
        }
        jceOutputStream.write(this.fLatitude, 2);
        jceOutputStream.write(this.fLongitude, 3);
        // radius takes tag 4, the tag CSSearchBuzReq uses for sCity, so the two request types
        // cannot be decoded as each other.
        jceOutputStream.write(this.radius, 4);
        if (this.sRegion != null) {
            jceOutputStream.write(this.sRegion, 5);
        }
        if (this.sCategory != null) {
            jceOutputStream.write(this.sCategory, 6);
        }
        jceOutputStream.write(this.iSort, 7);
        jceOutputStream.write(this.iLimit, 8);
        jceOutputStream.write(this.iPage, 9);
    }

    /**
     * Static, so one HeaderInfo is shared by every instance. It is created on the first readFrom
     * and then reused for tag 0 on each later call.
     */
    static HeaderInfo cache_header = null;

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_header == null) {
            cache_header = new HeaderInfo();
        }
        // Tag 0 is the only required read. Every other tag, including sCity at tag 1, passes false
        // and may be missing from the input.
        this.header = (HeaderInfo) jceInputStream.read((JceStruct) cache_header, 0, true);
        // readString takes no fallback value, so sCity, sRegion and sCategory are replaced by
        // whatever the call returns for their tags rather than keeping the old value.
        this.sCity = jceInputStream.readString(1, false);
        this.fLatitude = jceInputStream.read(this.fLatitude, 2, false);
        this.fLongitude = jceInputStream.read(this.fLongitude, 3, false);
        // An absent tag 4 leaves radius at the value passed in, which is 0 on a fresh instance.
        this.radius = jceInputStream.read(this.radius, 4, false);
        this.sRegion = jceInputStream.readString(5, false);
        this.sCategory = jceInputStream.readString(6, false);
        this.iSort = jceInputStream.read(this.iSort, 7, false);
        this.iLimit = jceInputStream.read(this.iLimit, 8, false);
        this.iPage = jceInputStream.read(this.iPage, 9, false);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display((JceStruct) this.header, "header");
        jceDisplayer.display(this.sCity, "sCity");
        jceDisplayer.display(this.fLatitude, "fLatitude");
        jceDisplayer.display(this.fLongitude, "fLongitude");
        jceDisplayer.display(this.radius, "radius");
        jceDisplayer.display(this.sRegion, "sRegion");
        jceDisplayer.display(this.sCategory, "sCategory");
        jceDisplayer.display(this.iSort, "iSort");
        jceDisplayer.display(this.iLimit, "iLimit");
        jceDisplayer.display(this.iPage, "iPage");
    }

    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        // Every field except the last passes true; only iPage, the final entry, passes false.
        jceDisplayer.displaySimple((JceStruct) this.header, true);
        jceDisplayer.displaySimple(this.sCity, true);
        jceDisplayer.displaySimple(this.fLatitude, true);
        jceDisplayer.displaySimple(this.fLongitude, true);
        jceDisplayer.displaySimple(this.radius, true);
        jceDisplayer.displaySimple(this.sRegion, true);
        jceDisplayer.displaySimple(this.sCategory, true);
        jceDisplayer.displaySimple(this.iSort, true);
        jceDisplayer.displaySimple(this.iLimit, true);
        jceDisplayer.displaySimple(this.iPage, false);
    }
}
