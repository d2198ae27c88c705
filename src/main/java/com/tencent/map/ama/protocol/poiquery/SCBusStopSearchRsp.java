/*
 * Carries the reply to a bus stop search as a JCE struct under tags 0 to 4: an error number and
 * message, optional Info and BusStop sub-structs, and a URL string. writeTo and readFrom use the
 * same tag for each field. readFrom keeps static prototypes of Info and BusStop to name the struct
 * types for tags 2 and 3. Tags 0 and 1 are required on decode, so both the error number and the
 * message must be present in any stream it reads.
 */
package com.tencent.map.ama.protocol.poiquery;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SCBusStopSearchRsp extends JceStruct implements Cloneable {
	public short shErrNo = 0;

	public String strErrMsg = "";

	public Info tInfo = null;

	public BusStop tBusStop = null;

	public String strUrl = "";

	public SCBusStopSearchRsp() {
	}

	public SCBusStopSearchRsp(short shErrNo, String strErrMsg, Info tInfo,
			BusStop tBusStop, String strUrl) {
		this.shErrNo = shErrNo;
		this.strErrMsg = strErrMsg;
		this.tInfo = tInfo;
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
		SCBusStopSearchRsp t = (SCBusStopSearchRsp) o;
		return (JceUtil.equals(this.shErrNo, t.shErrNo))
				&& (JceUtil.equals(this.strErrMsg, t.strErrMsg))
				&& (JceUtil.equals(this.tInfo, t.tInfo))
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
	 * strErrMsg goes out without a null check to match the required read of tag 1. The sub-structs
	 * and strUrl are written only when non-null, so a reply whose tBusStop is null carries no tag
	 * 3.
	 */
	public final void writeTo(JceOutputStream _os) {
		_os.write(this.shErrNo, 0);
		_os.write(this.strErrMsg, 1);
		if (null != this.tInfo) {
			_os.write(this.tInfo, 2);
		}
		if (null != this.tBusStop) {
			_os.write(this.tBusStop, 3);
		}
		if (null != this.strUrl) {
			_os.write(this.strUrl, 4);
		}
	}

	/**
	 * Created once on the first decode and shared by all instances. They serve only as type
	 * prototypes for the reads of tags 2 and 3.
	 */
	static Info cache_tInfo;
	static BusStop cache_tBusStop;

	/**
	 * For example, input with tags 0, 1 and 3 fills shErrNo, strErrMsg and tBusStop, while tInfo
	 * and strUrl come from optional reads of the absent tags 2 and 4.
	 */
	public final void readFrom(JceInputStream _is) {
		this.shErrNo = (short) _is.read(this.shErrNo, 0, true);
		this.strErrMsg = _is.readString(1, true);
		if (null == cache_tInfo) {
			cache_tInfo = new Info();
		}
		this.tInfo = (Info) _is.read(cache_tInfo, 2, false);
		if (null == cache_tBusStop) {
			cache_tBusStop = new BusStop();
		}
		this.tBusStop = (BusStop) _is.read(cache_tBusStop, 3, false);
		this.strUrl = _is.readString(4, false);
	}

	public final void display(java.lang.StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.shErrNo, "shErrNo");
		_ds.display(this.strErrMsg, "strErrMsg");
		_ds.display(this.tInfo, "tInfo");
		_ds.display(this.tBusStop, "tBusStop");
		_ds.display(this.strUrl, "strUrl");
	}

	public final void displaySimple(java.lang.StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.shErrNo, true);
		_ds.displaySimple(this.strErrMsg, true);
		_ds.displaySimple(this.tInfo, true);
		_ds.displaySimple(this.tBusStop, true);
		_ds.displaySimple(this.strUrl, false);
	}

	public final String className() {
		return "poiquery.SCBusStopSearchRsp";
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.poiquery.SCBusStopSearchRsp";
	}
}
