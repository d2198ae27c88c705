/*
 * Holds one saved route (its id, start and end POI, push time and date, a push flag, a creation
 * time and a route type) and converts it to and from the JCE tagged binary format. writeTo emits
 * each field under a fixed tag from 0 to 7, and readFrom reads the same tags back, so the two must
 * keep the same tag-to-field mapping for a round trip to work. The two static POI templates are
 * shared by every instance and created lazily on the first read. display and displaySimple render
 * the same fields in the same order as text.
 */
package com.tencent.map.plugin.worker.privatetraffic.trafficprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.map.ama.protocol.common.POI;

public final class RouteInfo extends JceStruct implements Cloneable {

    // Prototype instances that tell JceInputStream which struct type to read
    static POI fromPoiTemplate;
    static POI toPoiTemplate;

    /**
     * String fields start as empty strings rather than null, so a freshly built instance writes
     * tags 0, 3 and 4, while the POI fields start null and stay out of the output until set.
     */
    public String strRouteId = "";

    public POI stFromPoi = null;

    public POI stToPoi = null;

    public String strPushTime = "";

    public String strPushDate = "";

    public byte bNeedPushFlag = 0;

    public long lCreateTime = 0L;

    public long uiRouteType = 0L;

    public String className() {
        return "trafficprotocol.RouteInfo";
    }

    public String fullClassName() {
        return "com.tencent.map.plugin.worker.privatetraffic.trafficprotocol.RouteInfo";
    }

    public RouteInfo() {
    }

    /**
     * Stores each argument as given, so a null string or POI passed here is kept and later left
     * out by writeTo.
     */
    public RouteInfo(String strRouteId, POI stFromPoi, POI stToPoi, String strPushTime, String strPushDate,
                     byte bNeedPushFlag, long lCreateTime, long uiRouteType) {
        this.strRouteId = strRouteId;
        this.stFromPoi = stFromPoi;
        this.stToPoi = stToPoi;
        this.strPushTime = strPushTime;
        this.strPushDate = strPushDate;
        this.bNeedPushFlag = bNeedPushFlag;
        this.lCreateTime = lCreateTime;
        this.uiRouteType = uiRouteType;
    }

    public String getStrRouteId() {
        return strRouteId;
    }

    public void setStrRouteId(String strRouteId) {
        this.strRouteId = strRouteId;
    }

    public POI getStFromPoi() {
        return stFromPoi;
    }

    public void setStFromPoi(POI stFromPoi) {
        this.stFromPoi = stFromPoi;
    }

    public POI getStToPoi() {
        return stToPoi;
    }

    public void setStToPoi(POI stToPoi) {
        this.stToPoi = stToPoi;
    }

    public String getStrPushTime() {
        return strPushTime;
    }

    public void setStrPushTime(String strPushTime) {
        this.strPushTime = strPushTime;
    }

    public String getStrPushDate() {
        return strPushDate;
    }

    public void setStrPushDate(String strPushDate) {
        this.strPushDate = strPushDate;
    }

    public byte getBNeedPushFlag() {
        return bNeedPushFlag;
    }

    public void setBNeedPushFlag(byte bNeedPushFlag) {
        this.bNeedPushFlag = bNeedPushFlag;
    }

    public long getLCreateTime() {
        return lCreateTime;
    }

    public void setLCreateTime(long lCreateTime) {
        this.lCreateTime = lCreateTime;
    }

    public long getUiRouteType() {
        return uiRouteType;
    }

    public void setUiRouteType(long uiRouteType) {
        this.uiRouteType = uiRouteType;
    }

    /**
     * Two instances are equal when all eight fields match under JceUtil.equals, checked in tag
     * order; a null argument is unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        RouteInfo t = (RouteInfo) o;
        return (JceUtil.equals(this.strRouteId, t.strRouteId)
                && JceUtil.equals(this.stFromPoi, t.stFromPoi)
                && JceUtil.equals(this.stToPoi, t.stToPoi)
                && JceUtil.equals(this.strPushTime, t.strPushTime)
                && JceUtil.equals(this.strPushDate, t.strPushDate)
                && JceUtil.equals(this.bNeedPushFlag, t.bNeedPushFlag)
                && JceUtil.equals(this.lCreateTime, t.lCreateTime)
                && JceUtil.equals(this.uiRouteType, t.uiRouteType));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Uses Object.clone, so the copy is shallow: both instances share the same POI objects, and a
     * change to a POI through one is visible through the other.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // Reference fields are written only when non-null, so a missing route id or POI leaves its
        // tag absent from the stream instead of encoding a null.
        if (this.strRouteId != null) {
            _os.write(this.strRouteId, 0);
        }
        if (this.stFromPoi != null) {
            _os.write(this.stFromPoi, 1);
        }
        if (this.stToPoi != null) {
            _os.write(this.stToPoi, 2);
        }
        if (this.strPushTime != null) {
            _os.write(this.strPushTime, 3);
        }
        if (this.strPushDate != null) {
            _os.write(this.strPushDate, 4);
        }
        // Primitive fields have no null state and are always written, so tags 5 to 7 appear in
        // every encoding.
        _os.write(this.bNeedPushFlag, 5);
        _os.write(this.lCreateTime, 6);
        _os.write(this.uiRouteType, 7);
    }

    public void readFrom(JceInputStream _is) {
        this.strRouteId = _is.readString(0, false);
        // The template only tells the stream to decode tag 1 as a POI; the decoded value is
        // returned and cast, so one shared instance serves every read.
        if (fromPoiTemplate == null) {
            fromPoiTemplate = new POI();
        }
        this.stFromPoi = (POI) _is.read(fromPoiTemplate, 1, false);
        if (toPoiTemplate == null) {
            toPoiTemplate = new POI();
        }
        this.stToPoi = (POI) _is.read(toPoiTemplate, 2, false);
        this.strPushTime = _is.readString(3, false);
        this.strPushDate = _is.readString(4, false);
        // Each primitive read passes the field's current value as the fallback used when the tag
        // is absent, so a new instance keeps its default 0.
        this.bNeedPushFlag = _is.read(this.bNeedPushFlag, 5, false);
        this.lCreateTime = _is.read(this.lCreateTime, 6, false);
        this.uiRouteType = _is.read(this.uiRouteType, 7, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer jDisplayer = new JceDisplayer(_os, _level);
        jDisplayer.display(this.strRouteId, "strRouteId");
        jDisplayer.display(this.stFromPoi, "stFromPoi");
        jDisplayer.display(this.stToPoi, "stToPoi");
        jDisplayer.display(this.strPushTime, "strPushTime");
        jDisplayer.display(this.strPushDate, "strPushDate");
        jDisplayer.display(this.bNeedPushFlag, "bNeedPushFlag");
        jDisplayer.display(this.lCreateTime, "lCreateTime");
        jDisplayer.display(this.uiRouteType, "uiRouteType");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer jDisplayer = new JceDisplayer(_os, _level);
        // true asks for a separator after the value; the last field passes false so the output
        // does not end with one.
        jDisplayer.displaySimple(this.strRouteId, true);
        jDisplayer.displaySimple(this.stFromPoi, true);
        jDisplayer.displaySimple(this.stToPoi, true);
        jDisplayer.displaySimple(this.strPushTime, true);
        jDisplayer.displaySimple(this.strPushDate, true);
        jDisplayer.displaySimple(this.bNeedPushFlag, true);
        jDisplayer.displaySimple(this.lCreateTime, true);
        jDisplayer.displaySimple(this.uiRouteType, false);
    }
}
