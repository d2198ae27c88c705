/*
 * Carries the reply to an annotation search as a JCE struct under tags 0 to 5: an error number and
 * message, optional Info, FullPOI and BusStop sub-structs, and a URL string. writeTo and readFrom
 * walk the fields in the same tag order. readFrom uses lazily built static prototypes so the
 * stream knows which struct type to decode for tags 2 to 4. Tags 0 and 1 are the only required
 * ones, so a decode needs the error number and message, while every other field may be missing.
 */
package com.tencent.map.ama.protocol.poiquery;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SCAnnoSearchRsp extends JceStruct implements Cloneable {
	public short shErrNo = 0;

	public String strErrMsg = "";

	public Info tInfo = null;

	public FullPOI tQueryPOI = null;

	public BusStop tBusStop = null;

	public String strUrl = "";

	public SCAnnoSearchRsp() {
	}

	public SCAnnoSearchRsp(short shErrNo, String strErrMsg, Info tInfo,
			FullPOI tQueryPOI, BusStop tBusStop, String strUrl) {
		this.shErrNo = shErrNo;
		this.strErrMsg = strErrMsg;
		this.tInfo = tInfo;
		this.tQueryPOI = tQueryPOI;
		this.tBusStop = tBusStop;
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

	public final FullPOI getTQueryPOI() {
		return tQueryPOI;
	}

	public final void setTQueryPOI(FullPOI tQueryPOI) {
		this.tQueryPOI = tQueryPOI;
	}

	public final BusStop getTBusStop() {
		return tBusStop;
	}

	public final void setTBusStop(BusStop tBusStop) {
		this.tBusStop = tBusStop;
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
		SCAnnoSearchRsp t = (SCAnnoSearchRsp) o;
		return (JceUtil.equals(this.shErrNo, t.shErrNo))
				&& (JceUtil.equals(this.strErrMsg, t.strErrMsg))
				&& (JceUtil.equals(this.tInfo, t.tInfo))
				&& (JceUtil.equals(this.tQueryPOI, t.tQueryPOI))
				&& (JceUtil.equals(this.tBusStop, t.tBusStop))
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
	 * shErrNo and strErrMsg are written without a null check, matching the required reads of tags
	 * 0 and 1. The three sub-structs and strUrl are written only when non-null.
	 */
	public final void writeTo(JceOutputStream _os) {
		_os.write(this.shErrNo, 0);
		_os.write(this.strErrMsg, 1);
		if (null != this.tInfo) {
			_os.write(this.tInfo, 2);
		}
		if (null != this.tQueryPOI) {
			_os.write(this.tQueryPOI, 3);
		}
		if (null != this.tBusStop) {
			_os.write(this.tBusStop, 4);
		}
		if (null != this.strUrl) {
			_os.write(this.strUrl, 5);
		}
	}

	/**
	 * Static prototypes shared by every instance. readFrom creates each one on first use and hands
	 * it to the stream to name the struct type for that tag.
	 */
	static Info cache_tInfo;
	static FullPOI cache_tQueryPOI;
	static BusStop cache_tBusStop;

	/**
	 * For example, a reply carrying only tags 0, 1 and 5 decodes with its error fields and strUrl
	 * set, while tInfo, tQueryPOI and tBusStop come from optional reads of absent tags.
	 */
	public final void readFrom(JceInputStream _is) {
		this.shErrNo = (short) _is.read(this.shErrNo, 0, true);
		this.strErrMsg = _is.readString(1, true);
		if (null == cache_tInfo) {
			cache_tInfo = new Info();
		}
		this.tInfo = (Info) _is.read(cache_tInfo, 2, false);
		if (null == cache_tQueryPOI) {
			cache_tQueryPOI = new FullPOI();
		}
		this.tQueryPOI = (FullPOI) _is.read(cache_tQueryPOI, 3, false);
		if (null == cache_tBusStop) {
			cache_tBusStop = new BusStop();
		}
		this.tBusStop = (BusStop) _is.read(cache_tBusStop, 4, false);
		this.strUrl = _is.readString(5, false);
	}

	public final void display(java.lang.StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.shErrNo, "shErrNo");
		_ds.display(this.strErrMsg, "strErrMsg");
		_ds.display(this.tInfo, "tInfo");
		_ds.display(this.tQueryPOI, "tQueryPOI");
		_ds.display(this.tBusStop, "tBusStop");
		_ds.display(this.strUrl, "strUrl");
	}

	/**
	 * The trailing false on strUrl keeps the compact line from ending in a separator.
	 */
	public final void displaySimple(java.lang.StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.shErrNo, true);
		_ds.displaySimple(this.strErrMsg, true);
		_ds.displaySimple(this.tInfo, true);
		_ds.displaySimple(this.tQueryPOI, true);
		_ds.displaySimple(this.tBusStop, true);
		_ds.displaySimple(this.strUrl, false);
	}

	public final String className() {
		return "poiquery.SCAnnoSearchRsp";
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.poiquery.SCAnnoSearchRsp";
	}
}
