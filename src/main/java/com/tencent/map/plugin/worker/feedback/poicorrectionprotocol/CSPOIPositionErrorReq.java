/*
 * Holds a request that pairs an embedded POI with a new longitude, latitude and address, alongside
 * device and user strings, and serializes it under JCE tags 0 to 8. writeTo and readFrom must
 * agree on that numbering. Tags 0 to 2 are required on read, and tags 3 to 8 are optional,
 * including the two float coordinates that writeTo always emits. The static cache_poiInfo template
 * lets readFrom decode tag 2 as a POI, and display and displaySimple print the fields in tag
 * order.
 */
package com.tencent.map.plugin.worker.feedback.poicorrectionprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.POI;

public final class CSPOIPositionErrorReq extends JceStruct implements Cloneable {
    public String strIMEI = "";
    public String strDeviceType = "";
    public POI poiInfo = null;
    /**
     * Coordinates default to 0.0f. readFrom passes the current value as the fallback for optional
     * tags 3 and 4, so a freshly built instance keeps 0.0f when the stream lacks them.
     */
    public float fNewLongitude = 0.0f;
    public float fNewLatitude = 0.0f;
    public String strNewAddr = "";
    public String strUserId = "";
    public String strContact = "";
    public String strVersion = "";

    public CSPOIPositionErrorReq() {
    }

    public CSPOIPositionErrorReq(String strIMEI, String strDeviceType, POI poiInfo, float fNewLongitude,
                                 float fNewLatitude, String strNewAddr, String strUserId, String strContact, String strVersion) {
        this.strIMEI = strIMEI;
        this.strDeviceType = strDeviceType;
        this.poiInfo = poiInfo;
        this.fNewLongitude = fNewLongitude;
        this.fNewLatitude = fNewLatitude;
        this.strNewAddr = strNewAddr;
        this.strUserId = strUserId;
        this.strContact = strContact;
        this.strVersion = strVersion;
    }

    public String className() {
        return "poicorrectionprotocol.CSPOIPositionErrorReq";
    }

    public String fullClassName() {
        return "com.tencent.map.plugin.worker.feedback.poicorrectionprotocol.CSPOIPositionErrorReq";
    }

    public String getStrIMEI() {
        return this.strIMEI;
    }

    public void setStrIMEI(String strIMEI) {
        this.strIMEI = strIMEI;
    }

    public String getStrDeviceType() {
        return this.strDeviceType;
    }

    public void setStrDeviceType(String strDeviceType) {
        this.strDeviceType = strDeviceType;
    }

    public POI getPoiInfo() {
        return this.poiInfo;
    }

    public void setPoiInfo(POI poiInfo) {
        this.poiInfo = poiInfo;
    }

    public float getFNewLongitude() {
        return this.fNewLongitude;
    }

    public void setFNewLongitude(float fNewLongitude) {
        this.fNewLongitude = fNewLongitude;
    }

    public float getFNewLatitude() {
        return this.fNewLatitude;
    }

    public void setFNewLatitude(float fNewLatitude) {
        this.fNewLatitude = fNewLatitude;
    }

    public String getStrNewAddr() {
        return this.strNewAddr;
    }

    public void setStrNewAddr(String strNewAddr) {
        this.strNewAddr = strNewAddr;
    }

    public String getStrUserId() {
        return this.strUserId;
    }

    public void setStrUserId(String strUserId) {
        this.strUserId = strUserId;
    }

    public String getStrContact() {
        return this.strContact;
    }

    public void setStrContact(String strContact) {
        this.strContact = strContact;
    }

    public String getStrVersion() {
        return this.strVersion;
    }

    public void setStrVersion(String strVersion) {
        this.strVersion = strVersion;
    }

    /**
     * Compares all nine fields with JceUtil, floats included. A null argument yields false, and a
     * non-null argument of another class throws ClassCastException at the cast.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        CSPOIPositionErrorReq req = (CSPOIPositionErrorReq) obj;
        return JceUtil.equals(this.strIMEI, req.strIMEI)
                && JceUtil.equals(this.strDeviceType, req.strDeviceType) && JceUtil.equals(
                this.poiInfo, req.poiInfo)
                && JceUtil.equals(this.fNewLongitude, req.fNewLongitude)
                && JceUtil.equals(this.fNewLatitude,
                req.fNewLatitude)
                && JceUtil.equals(this.strNewAddr, req.strNewAddr)
                && JceUtil.equals(this.strUserId, req.strUserId)
                && JceUtil.equals(this.strContact, req.strContact)
                && JceUtil.equals(this.strVersion, req.strVersion);
    }

    /**
     * Each call builds and catches an exception, prints its stack trace and returns 0, so all
     * instances share one hash code.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Delegates to super.clone(). A CloneNotSupportedException trips the assert only with
     * assertions enabled; otherwise the method returns null.
     */
    @Override
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return obj;
    }

    /**
     * Tags 0 to 4 are written without a null check, the floats always. strNewAddr, strUserId,
     * strContact and strVersion are omitted when null. For example, a request whose only null
     * field is strContact leaves out tag 7 and still writes tag 8.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.strIMEI, 0);
        jceOutputStream.write(this.strDeviceType, 1);
        jceOutputStream.write((JceStruct) this.poiInfo, 2);
        jceOutputStream.write(this.fNewLongitude, 3);
        jceOutputStream.write(this.fNewLatitude, 4);
        if (this.strNewAddr != null) {
            jceOutputStream.write(this.strNewAddr, 5);
        }
        if (this.strUserId != null) {
            jceOutputStream.write(this.strUserId, 6);
        }
        if (this.strContact != null) {
            jceOutputStream.write(this.strContact, 7);
        }
        if (this.strVersion != null) {
            jceOutputStream.write(this.strVersion, 8);
        }
    }

    /**
     * Lazily created POI template shared by all instances, used only to tell the stream which
     * struct type tag 2 holds.
     */
    static POI cache_poiInfo;

    /**
     * Mirrors writeTo's tag order. Only tags 0 to 2 are required, so a stream carrying just the
     * two leading strings and the POI still decodes.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.strIMEI = jceInputStream.readString(0, true);
        this.strDeviceType = jceInputStream.readString(1, true);
        if (cache_poiInfo == null) {
            cache_poiInfo = new POI();
        }
        this.poiInfo = (POI) jceInputStream.read((JceStruct) cache_poiInfo,
                2, true);
        this.fNewLongitude = jceInputStream.read(this.fNewLongitude, 3, false);
        this.fNewLatitude = jceInputStream.read(this.fNewLatitude, 4, false);
        this.strNewAddr = jceInputStream.readString(5, false);
        this.strUserId = jceInputStream.readString(6, false);
        this.strContact = jceInputStream.readString(7, false);
        this.strVersion = jceInputStream.readString(8, false);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.strIMEI, "strIMEI");
        jceDisplayer.display(this.strDeviceType, "strDeviceType");
        jceDisplayer.display((JceStruct) this.poiInfo, "poiInfo");
        jceDisplayer.display(this.fNewLongitude, "fNewLongitude");
        jceDisplayer.display(this.fNewLatitude, "fNewLatitude");
        jceDisplayer.display(this.strNewAddr, "strNewAddr");
        jceDisplayer.display(this.strUserId, "strUserId");
        jceDisplayer.display(this.strContact, "strContact");
        jceDisplayer.display(this.strVersion, "strVersion");
    }

    /**
     * Every value except the last requests a trailing separator, hence the final false.
     */
    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.strIMEI, true);
        jceDisplayer.displaySimple(this.strDeviceType, true);
        jceDisplayer.displaySimple((JceStruct) this.poiInfo, true);
        jceDisplayer.displaySimple(this.fNewLongitude, true);
        jceDisplayer.displaySimple(this.fNewLatitude, true);
        jceDisplayer.displaySimple(this.strNewAddr, true);
        jceDisplayer.displaySimple(this.strUserId, true);
        jceDisplayer.displaySimple(this.strContact, true);
        jceDisplayer.displaySimple(this.strVersion, false);
    }
}
