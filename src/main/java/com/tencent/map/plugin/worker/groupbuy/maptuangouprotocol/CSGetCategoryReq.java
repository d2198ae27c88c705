/*
 * JCE request struct holding a single HeaderInfo at tag 0, with the same equals, clone and display
 * methods as the other protocol structs in this package.
 */
package com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CSGetCategoryReq extends JceStruct implements Cloneable {

	/**
	 * Template that tells the reader which struct type tag 0 holds; it is created on the first
	 * readFrom and shared by all instances.
	 */
	static HeaderInfo headerTemplate;

    public CSGetCategoryReq() {

    }
    public CSGetCategoryReq(HeaderInfo header) {
        this.header = header;
    }

    public String className() {
        return "maptuangouprotocol.CSGetCategoryReq";
    }

    public String fullClassName() {
        return "com.tencent.map.plugin.worker.groupbuy.maptuangouprotocol.CSGetCategoryReq";
    }

    /**
     * Null until set through the constructor or setHeader; writeTo writes it at tag 0 whatever its
     * value.
     */
    public HeaderInfo header = null;

    public HeaderInfo getHeader() {
        return header;
    }

    public void setHeader(HeaderInfo header) {
        this.header = header;
    }

    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        // Equal when the headers compare equal through JceUtil.equals.
        CSGetCategoryReq t = (CSGetCategoryReq) o;
        return (
        JceUtil.equals(this.header, t.header));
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
            o = (CSGetCategoryReq) super.clone();
        }
        catch (CloneNotSupportedException ex) {
            assert (false);
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.header, 0);
    }

    public void readFrom(JceInputStream _is) {
		if (null == headerTemplate) {
			headerTemplate = new HeaderInfo();
		}
		// The header is read as required, reusing the shared template for its type.
		this.header = (HeaderInfo) _is.read(headerTemplate, 0, true);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _bp = new JceDisplayer(_os, _level);
        _bp.display(this.header, "header");
    }

    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _bp = new JceDisplayer(_os, _level);
        _bp.displaySimple(this.header, false);
    }

}
