/*
 * JCE request struct holding a HeaderInfo, a city name and a latitude/longitude pair at tags 0 to
 * 3. writeTo writes all four fields every time. readFrom marks the header and city as required and
 * reads the two coordinates with the required flag set to false.
 */
package com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSGetRegionByCityReq extends JceStruct implements Cloneable {

	/**
	 * Template for the header type at tag 0; it is created on the first readFrom and shared by all
	 * instances.
	 */
	static HeaderInfo headerTemplate;

    public CSGetRegionByCityReq() {

    }
    /**
     * Stores all four values; the header is kept by reference.
     */
    public CSGetRegionByCityReq(HeaderInfo header, String sCity, float fLatitude, float fLongitude) {
        this.header = header;
        this.sCity = sCity;
        this.fLatitude = fLatitude;
        this.fLongitude = fLongitude;
    }

    public String className() {
        return "maptuangouprotocol.CSGetRegionByCityReq";
    }

    public String fullClassName() {
        return "com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol.CSGetRegionByCityReq";
    }

    public HeaderInfo header = null;

    public HeaderInfo getHeader() {
        return header;
    }

    public void setHeader(HeaderInfo header) {
        this.header = header;
    }

    /**
     * Defaults to empty and is written at tag 1.
     */
    public String sCity = "";

    public String getSCity() {
        return sCity;
    }

    public void setSCity(String sCity) {
        this.sCity = sCity;
    }

    /**
     * Coordinates default to 0, and they are the only tags read as optional.
     */
    public float fLatitude = (float) 0.00;

    public float getFLatitude() {
        return fLatitude;
    }

    public void setFLatitude(float fLatitude) {
        this.fLatitude = fLatitude;
    }

    public float fLongitude = (float) 0.00;

    public float getFLongitude() {
        return fLongitude;
    }

    public void setFLongitude(float fLongitude) {
        this.fLongitude = fLongitude;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // Equal when the header, city and both coordinates match through JceUtil.equals.
        CSGetRegionByCityReq t = (CSGetRegionByCityReq) o;
        return (
        JceUtil.equals(this.header, t.header) &&
        JceUtil.equals(this.sCity, t.sCity) &&
        JceUtil.equals(this.fLatitude, t.fLatitude) &&
        JceUtil.equals(this.fLongitude, t.fLongitude));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Shallow copy, so the clone shares the same HeaderInfo object.
     */
    public Object clone() {
        Object o = null;
        try {
            o = (CSGetRegionByCityReq) super.clone();
        }
        catch (CloneNotSupportedException ex) {
            assert (false);
        }
        return o;
    }

    /**
     * Writes tags 0 to 3 in field order, matching the order readFrom uses.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.header, 0);
        _os.write(this.sCity, 1);
        _os.write(this.fLatitude, 2);
        _os.write(this.fLongitude, 3);
    }

    public void readFrom(JceInputStream _is) {
		if (null == headerTemplate) {
			headerTemplate = new HeaderInfo();
		}
		this.header = (HeaderInfo) _is.read(headerTemplate, 0, true);

        // The city is required on read, while the coordinates after it are read with false.
        this.sCity = _is.readString(1, true);
        this.fLatitude = _is.read(this.fLatitude, 2, false);
        this.fLongitude = _is.read(this.fLongitude, 3, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _bp = new JceDisplayer(_os, _level);
        _bp.display(this.header, "header");
        _bp.display(this.sCity, "sCity");
        _bp.display(this.fLatitude, "fLatitude");
        _bp.display(this.fLongitude, "fLongitude");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _bp = new JceDisplayer(_os, _level);
        _bp.displaySimple(this.header, true);
        _bp.displaySimple(this.sCity, true);
        _bp.displaySimple(this.fLatitude, true);
        // The flag is true on each field but the last one, fLongitude.
        _bp.displaySimple(this.fLongitude, false);
    }

}
