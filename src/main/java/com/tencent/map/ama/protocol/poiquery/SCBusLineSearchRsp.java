/*
 * Carries the reply to a single bus line search as a JCE struct under tags 0 to 4: an error
 * number, an error message, optional Info, a BusLine and a URL string. writeTo emits each field
 * under its tag and readFrom reads them back under the same tags, so both must change together.
 * Only tag 0, the error number, is required on decode. The message, unlike in the stop and
 * annotation replies here, is optional and is skipped on write when null.
 */
package com.tencent.map.ama.protocol.poiquery;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SCBusLineSearchRsp extends JceStruct implements Cloneable {
	public short shErrNo = 0;

	public String strErrMsg = "";

	public Info tInfo = null;

	public BusLine line = null;

	public String strUrl = "";

	public SCBusLineSearchRsp() {
	}

	public SCBusLineSearchRsp(short shErrNo, String strErrMsg, Info tInfo,
			BusLine line, String strUrl) {
		this.shErrNo = shErrNo;
		this.strErrMsg = strErrMsg;
		this.tInfo = tInfo;
		this.line = line;
		this.strUrl = strUrl;
	}

	public final short getShErrNo() {
		return shErrNo;
	}

	public final void setShErrNo(short shErrNo) {
		this.shErrNo = shErrNo;
	}

	public final String getStrErrMsg() {
		return strErrMsg;
	}

	public final void setStrErrMsg(String strErrMsg) {
		this.strErrMsg = strErrMsg;
	}

	public final Info getTInfo() {
		return tInfo;
	}

	public final void setTInfo(Info tInfo) {
		this.tInfo = tInfo;
	}

	public final BusLine getLine() {
		return line;
	}

	public final void setLine(BusLine line) {
		this.line = line;
	}

	public final String getStrUrl() {
		return strUrl;
	}

	public final void setStrUrl(String strUrl) {
		this.strUrl = strUrl;
	}

	public final boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		SCBusLineSearchRsp t = (SCBusLineSearchRsp) o;
		return (JceUtil.equals(this.shErrNo, t.shErrNo))
				&& (JceUtil.equals(this.strErrMsg, t.strErrMsg))
				&& (JceUtil.equals(this.tInfo, t.tInfo))
				&& (JceUtil.equals(this.line, t.line))
				&& (JceUtil.equals(this.strUrl, t.strUrl));
	}

	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public final java.lang.Object clone() {
		java.lang.Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	/**
	 * Only shErrNo is written unconditionally and each reference field is omitted when null, so a
	 * reply holding just an error number encodes as tag 0 alone.
	 */
	public final void writeTo(JceOutputStream _os) {
		_os.write(this.shErrNo, 0);
		if (null != this.strErrMsg) {
			_os.write(this.strErrMsg, 1);
		}
		if (null != this.tInfo) {
			_os.write(this.tInfo, 2);
		}
		if (null != this.line) {
			_os.write(this.line, 3);
		}
		if (null != this.strUrl) {
			_os.write(this.strUrl, 4);
		}
	}

	/**
	 * Shared prototypes built on the first decode. They tell the stream which struct type to read
	 * for tags 2 and 3, and they are held by the class rather than by any one instance.
	 */
	static Info cache_tInfo;
	static BusLine cache_line;

	/**
	 * Only tag 0 is required here, so a stream holding just the error number still decodes.
	 * strErrMsg is read with an optional readString, which takes no fallback value, unlike the
	 * short read above it.
	 */
	public final void readFrom(JceInputStream _is) {
		this.shErrNo = (short) _is.read(this.shErrNo, 0, true);
		this.strErrMsg = _is.readString(1, false);
		if (null == cache_tInfo) {
			cache_tInfo = new Info();
		}
		this.tInfo = (Info) _is.read(cache_tInfo, 2, false);
		if (null == cache_line) {
			cache_line = new BusLine();
		}
		this.line = (BusLine) _is.read(cache_line, 3, false);
		this.strUrl = _is.readString(4, false);
	}

	public final void display(java.lang.StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.shErrNo, "shErrNo");
		_ds.display(this.strErrMsg, "strErrMsg");
		_ds.display(this.tInfo, "tInfo");
		_ds.display(this.line, "line");
		_ds.display(this.strUrl, "strUrl");
	}

	public final void displaySimple(java.lang.StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.shErrNo, true);
		_ds.displaySimple(this.strErrMsg, true);
		_ds.displaySimple(this.tInfo, true);
		_ds.displaySimple(this.line, true);
		_ds.displaySimple(this.strUrl, false);
	}

	public final String className() {
		return "poiquery.SCBusLineSearchRsp";
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.poiquery.SCBusLineSearchRsp";
	}
}
