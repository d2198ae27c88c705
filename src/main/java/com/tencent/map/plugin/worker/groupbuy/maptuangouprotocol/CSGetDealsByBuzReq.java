/*
 * JCE request struct that pairs a HeaderInfo at tag 0 with a business id at tag 1. writeTo writes
 * both every time, and readFrom marks both as required.
 */
package com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSGetDealsByBuzReq extends JceStruct implements Cloneable {

	/**
	 * Template for the header type at tag 0; it is created on the first readFrom and shared by all
	 * instances.
	 */
	static HeaderInfo headerTemplate;

    public CSGetDealsByBuzReq() {

    }
    /**
     * Stores the header by reference, together with the business id.
     */
    public CSGetDealsByBuzReq(HeaderInfo header, int iBusiness_id) {
        this.header = header;
        this.iBusiness_id = iBusiness_id;
    }

    public String className() {
        return "maptuangouprotocol.CSGetDealsByBuzReq";
    }

    public String fullClassName() {
        return "com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol.CSGetDealsByBuzReq";
    }

    public HeaderInfo header = null;

    public HeaderInfo getHeader() {
        return header;
    }

    public void setHeader(HeaderInfo header) {
        this.header = header;
    }

    /**
     * Defaults to 0 and is written at tag 1.
     */
    public int iBusiness_id = 0;

    public int getIBusiness_id() {
        return iBusiness_id;
    }

    public void setIBusiness_id(int iBusiness_id) {
        this.iBusiness_id = iBusiness_id;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // Equal when both the header and the business id match through JceUtil.equals.
        CSGetDealsByBuzReq t = (CSGetDealsByBuzReq) o;
        return (
        JceUtil.equals(this.header, t.header) &&
        JceUtil.equals(this.iBusiness_id, t.iBusiness_id));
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
            o = (CSGetDealsByBuzReq) super.clone();
        }
        catch (CloneNotSupportedException ex) {
            assert (false);
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.header, 0);
        _os.write(this.iBusiness_id, 1);
    }

    public void readFrom(JceInputStream _is) {
		if (null == headerTemplate) {
			headerTemplate = new HeaderInfo();
		}
		this.header = (HeaderInfo) _is.read(headerTemplate, 0, true);

        // Read with the required flag set to true, like the header before it.
        this.iBusiness_id = _is.read(this.iBusiness_id, 1, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _bp = new JceDisplayer(_os, _level);
        _bp.display(this.header, "header");
        _bp.display(this.iBusiness_id, "iBusiness_id");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _bp = new JceDisplayer(_os, _level);
        _bp.displaySimple(this.header, true);
        // The flag is true on the header and false on the last field.
        _bp.displaySimple(this.iBusiness_id, false);
    }

}
