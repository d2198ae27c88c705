/*
 * Holds a feedback request and converts it to and from the JCE tagged binary format. The request
 * has an embedded POI plus six strings. writeTo emits each field under a fixed tag from 0 to 6,
 * and readFrom reads the same tags back. Tags 0 to 3 are read as required and 4 to 6 as optional,
 * so both methods, and any peer decoding this struct, must keep that numbering. display and
 * displaySimple render the fields in tag order, and equals compares all seven fields through
 * JceUtil.
 */
package com.tencent.map.plugin.worker.feedback.poicorrectionprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.POI;

public final class CSPOIOtherReq extends JceStruct implements Cloneable {
    /**
     * Fields default to empty strings and a null POI, so a no-argument instance has no poiInfo
     * until one is set or decoded.
     */
    public String strIMEI = "";
    public String strDeviceType = "";
    public POI poiInfo = null;
    public String strDescription = "";
    public String strUserId = "";
    public String strContact = "";
    public String strVersion = "";

    public CSPOIOtherReq() {
    }

    public CSPOIOtherReq(String strIMEI, String strDeviceType, POI poiInfo, String strDescription,
                         String strUserId, String strContact, String strVersion) {
        this.strIMEI = strIMEI;
        this.strDeviceType = strDeviceType;
        this.poiInfo = poiInfo;
        this.strDescription = strDescription;
        this.strUserId = strUserId;
        this.strContact = strContact;
        this.strVersion = strVersion;
    }

    public String className() {
        return "poicorrectionprotocol.CSPOIOtherReq";
    }

    public String fullClassName() {
        return "com.tencent.map.plugin.worker.feedback.poicorrectionprotocol.CSPOIOtherReq";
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

    public String getStrDescription() {
        return this.strDescription;
    }

    public void setStrDescription(String strDescription) {
        this.strDescription = strDescription;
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
     * Compares all seven fields via JceUtil. A null argument gives false, while a non-null
     * argument of another class fails the cast with ClassCastException.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        CSPOIOtherReq req = (CSPOIOtherReq) obj;
        return JceUtil.equals(this.strIMEI, req.strIMEI) && JceUtil.equals(this.strDeviceType, req.strDeviceType)
                && JceUtil.equals(this.poiInfo, req.poiInfo) && JceUtil.equals(this.strDescription, req.strDescription)
                && JceUtil.equals(this.strUserId, req.strUserId) && JceUtil.equals(this.strContact, req.strContact)
                && JceUtil.equals(this.strVersion, req.strVersion);
    }

    /**
     * Each call builds and catches an exception, prints its stack trace and returns 0, so every
     * instance has the same hash code.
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
     * Delegates to super.clone(). If that throws CloneNotSupportedException, the assert fires only
     * when assertions are enabled; otherwise null is returned.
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
     * Tags 0 to 3 are written unconditionally, matching the required reads in readFrom. The
     * remaining strings are skipped when null, so a request with strUserId null has no tag 4 on
     * the wire but still writes tags 5 and 6.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.strIMEI, 0);
        jceOutputStream.write(this.strDeviceType, 1);
        jceOutputStream.write((JceStruct) this.poiInfo, 2);
        jceOutputStream.write(this.strDescription, 3);
        if (this.strUserId != null) {
            jceOutputStream.write(this.strUserId, 4);
        }
        if (this.strContact != null) {
            jceOutputStream.write(this.strContact, 5);
        }
        if (this.strVersion != null) {
            jceOutputStream.write(this.strVersion, 6);
        }
    }

    /**
     * Template POI handed to the stream so it knows which struct type to decode at tag 2. It is
     * created lazily on the first readFrom and shared by every instance of this class.
     */
    static POI cache_poiInfo;

    /**
     * Reads tags in the order writeTo wrote them; the number argument is the tag and the boolean
     * marks it required. Tags 0 to 3 must be present, while 4 to 6 may be absent.
     */
    public void readFrom(JceInputStream jceInputStream) {
        this.strIMEI = jceInputStream.readString(0, true);
        this.strDeviceType = jceInputStream.readString(1, true);
        if (cache_poiInfo == null) {
            cache_poiInfo = new POI();
        }
        this.poiInfo = (POI) jceInputStream.read((JceStruct) cache_poiInfo, 2, true);
        this.strDescription = jceInputStream.readString(3, true);
        this.strUserId = jceInputStream.readString(4, false);
        this.strContact = jceInputStream.readString(5, false);
        this.strVersion = jceInputStream.readString(6, false);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.strIMEI, "strIMEI");
        jceDisplayer.display(this.strDeviceType, "strDeviceType");
        jceDisplayer.display((JceStruct) this.poiInfo, "poiInfo");
        jceDisplayer.display(this.strDescription, "strDescription");
        jceDisplayer.display(this.strUserId, "strUserId");
        jceDisplayer.display(this.strContact, "strContact");
        jceDisplayer.display(this.strVersion, "strVersion");
    }

    /**
     * The boolean asks for a separator after each value, which is why only the last field passes
     * false.
     */
    public void displaySimple(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.displaySimple(this.strIMEI, true);
        jceDisplayer.displaySimple(this.strDeviceType, true);
        jceDisplayer.displaySimple((JceStruct) this.poiInfo, true);
        jceDisplayer.displaySimple(this.strDescription, true);
        jceDisplayer.displaySimple(this.strUserId, true);
        jceDisplayer.displaySimple(this.strContact, true);
        jceDisplayer.displaySimple(this.strVersion, false);
    }
}
