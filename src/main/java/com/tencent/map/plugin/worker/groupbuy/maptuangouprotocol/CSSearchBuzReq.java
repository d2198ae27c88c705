/*
 * Holds the parameters of a search request and serializes them as JCE tags 0 through 9: header,
 * type, position, city, region, category, sort, page size and page number. The constructor's
 * argument order, equals, writeTo, readFrom and both display methods all walk the fields in that
 * same tag order; keep it when adding a field. Only the header and iType are read as required, and
 * every other tag is optional on input. A static HeaderInfo is created on the first read and
 * reused for tag 0 on every later read.
 */
package com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSSearchBuzReq extends JceStruct implements Cloneable {
    public float fLatitude = 0.0f;
    public float fLongitude = 0.0f;
    public HeaderInfo header = null;
    /**
     * Defaults of 10, 1 and 1 apply to a no-argument instance. They also stay in place after a
     * readFrom whose input lacks tags 7 to 9, because readFrom passes each field's current value
     * in with its tag.
     */
    public int iLimit = 10;
    public int iPage = 1;
    public int iSort = 1;
    /**
     * Goes out at tag 1 and is the only scalar read back as required.
     */
    public int iType = 0;
    /**
     * The three strings start empty rather than null, so a fresh instance still writes tags 4 to
     * 6. A string set to null later is left out of the output.
     */
    public String sCategory = "";
    public String sCity = "";
    public String sRegion = "";
    public CSSearchBuzReq() {
    }

    /**
     * Arguments follow the wire tag order 0 to 9, not the order in which the fields are declared
     * above.
     */
    public CSSearchBuzReq(HeaderInfo header, int iType, float fLatitude, float fLongitude, String sCity, String sRegion, String sCategory, int iSort, int iLimit, int iPage) {
        this.header = header;
        this.iType = iType;
        this.fLatitude = fLatitude;
        this.fLongitude = fLongitude;
        this.sCity = sCity;
        this.sRegion = sRegion;
        this.sCategory = sCategory;
        this.iSort = iSort;
        this.iLimit = iLimit;
        this.iPage = iPage;
    }

    public String fullClassName() {
        return "com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol.CSSearchBuzReq";
    }

    public String className() {
        return "maptuangouprotocol.CSSearchBuzReq";
    }

    public HeaderInfo getHeader() {
        return this.header;
    }

    public void setHeader(HeaderInfo header) {
        this.header = header;
    }

    public int getIType() {
        return this.iType;
    }

    public void setIType(int iType) {
        this.iType = iType;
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

    public String getSCity() {
        return this.sCity;
    }

    public void setSCity(String sCity) {
        this.sCity = sCity;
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
        if (o == null) {
            return false;
        }
        boolean result = true;
        CSSearchBuzReq cSSearchBuzReq = (CSSearchBuzReq) o;
        // Compares all ten fields in tag order through JceUtil.equals, and the first mismatch
        // stops the chain. For example, two requests that differ only in iPage, 1 against 2, leave
        // result false.
        if (!(JceUtil.equals(this.header, cSSearchBuzReq.header) && JceUtil.equals(this.iType, cSSearchBuzReq.iType) && JceUtil.equals(this.fLatitude, cSSearchBuzReq.fLatitude) && JceUtil.equals(this.fLongitude, cSSearchBuzReq.fLongitude) && JceUtil.equals(this.sCity, cSSearchBuzReq.sCity) && JceUtil.equals(this.sRegion, cSSearchBuzReq.sRegion) && JceUtil.equals(this.sCategory, cSSearchBuzReq.sCategory) && JceUtil.equals(this.iSort, cSSearchBuzReq.iSort) && JceUtil.equals(this.iLimit, cSSearchBuzReq.iLimit) && JceUtil.equals(this.iPage, cSSearchBuzReq.iPage))) {
            result = false;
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
        // Tags go out in ascending order 0 to 9, and these numbers must stay in step with readFrom
        // and with the schema the receiving side decodes.
        jceOutputStream.write((JceStruct) this.header, 0);
        jceOutputStream.write(this.iType, 1);
        jceOutputStream.write(this.fLatitude, 2);
        jceOutputStream.write(this.fLongitude, 3);
        // Each string tag is written only when its field is non-null. The reader then sees the tag
        // as absent rather than as an empty value.
        if (this.sCity != null) {
            jceOutputStream.write(this.sCity, 4);
        }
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
     * Static and created lazily on the first readFrom, so all instances of this class share this
     * one HeaderInfo.
     */
    static HeaderInfo cache_header = null;

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_header == null) {
            cache_header = new HeaderInfo();
        }
        // Tags 0 and 1 pass true as required, while tags 2 to 9 pass false. A message carrying
        // only tags 0 and 1 therefore still decodes, and the numeric fields keep the values passed
        // in.
        this.header = (HeaderInfo) jceInputStream.read((JceStruct) cache_header, 0, true);
        this.iType = jceInputStream.read(this.iType, 1, true);
        this.fLatitude = jceInputStream.read(this.fLatitude, 2, false);
        this.fLongitude = jceInputStream.read(this.fLongitude, 3, false);
        // readString is given no fallback value, so each string field is overwritten by whatever
        // the call returns for its tag instead of keeping the old value.
        this.sCity = jceInputStream.readString(4, false);
        this.sRegion = jceInputStream.readString(5, false);
        this.sCategory = jceInputStream.readString(6, false);
        this.iSort = jceInputStream.read(this.iSort, 7, false);
        this.iLimit = jceInputStream.read(this.iLimit, 8, false);
        this.iPage = jceInputStream.read(this.iPage, 9, false);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display((JceStruct) this.header, "header");
        jceDisplayer.display(this.iType, "iType");
        jceDisplayer.display(this.fLatitude, "fLatitude");
        jceDisplayer.display(this.fLongitude, "fLongitude");
        jceDisplayer.display(this.sCity, "sCity");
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
        jceDisplayer.displaySimple(this.iType, true);
        jceDisplayer.displaySimple(this.fLatitude, true);
        jceDisplayer.displaySimple(this.fLongitude, true);
        jceDisplayer.displaySimple(this.sCity, true);
        jceDisplayer.displaySimple(this.sRegion, true);
        jceDisplayer.displaySimple(this.sCategory, true);
        jceDisplayer.displaySimple(this.iSort, true);
        jceDisplayer.displaySimple(this.iLimit, true);
        jceDisplayer.displaySimple(this.iPage, false);
    }
}
