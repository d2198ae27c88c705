/*
 * Carries the reply to a bus lines search as a JCE struct under tags 0 to 6: an error number and
 * message, optional Info, a list of BriefLine entries, the counts rnum and total, and a URL
 * string. writeTo and readFrom pair each field with the same tag. readFrom relies on static
 * prototypes, including a one-element list, to tell the stream what to decode. Only tag 0 is
 * required. rnum and total are plain ints that are always written, while the list and strings may
 * be absent.
 */
package com.tencent.map.ama.protocol.poiquery;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SCBusLinesSearchRsp extends JceStruct implements Cloneable {
	public short shErrNo = 0;

	public String strErrMsg = "";

	public Info tInfo = null;

	/**
	 * Null after the no-argument constructor, and skipped by writeTo while null.
	 */
	public ArrayList<BriefLine> vBusList = null;

	public int rnum = 0;

	public int total = 0;

	public String strUrl = "";

	public SCBusLinesSearchRsp() {
	}

	public SCBusLinesSearchRsp(short shErrNo, String strErrMsg, Info tInfo,
			ArrayList<BriefLine> vBusList, int rnum, int total, String strUrl) {
		this.shErrNo = shErrNo;
		this.strErrMsg = strErrMsg;
		this.tInfo = tInfo;
		this.vBusList = vBusList;
		this.rnum = rnum;
		this.total = total;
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

	public final ArrayList<BriefLine> getVBusList() {
		return vBusList;
	}

	public final void setVBusList(ArrayList<BriefLine> vBusList) {
		this.vBusList = vBusList;
	}

	public final int getRnum() {
		return rnum;
	}

	public final void setRnum(int rnum) {
		this.rnum = rnum;
	}

	public final int getTotal() {
		return total;
	}

	public final void setTotal(int total) {
		this.total = total;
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
		SCBusLinesSearchRsp t = (SCBusLinesSearchRsp) o;
		return (JceUtil.equals(this.shErrNo, t.shErrNo))
				&& (JceUtil.equals(this.strErrMsg, t.strErrMsg))
				&& (JceUtil.equals(this.tInfo, t.tInfo))
				&& (JceUtil.equals(this.vBusList, t.vBusList))
				&& (JceUtil.equals(this.rnum, t.rnum))
				&& (JceUtil.equals(this.total, t.total))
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
	 * rnum and total at tags 4 and 5 are written even when 0, so output from this method always
	 * contains them. The list at tag 3 is written only when non-null.
	 */
	public final void writeTo(JceOutputStream _os) {
		_os.write(this.shErrNo, 0);
		if (null != this.strErrMsg) {
			_os.write(this.strErrMsg, 1);
		}
		if (null != this.tInfo) {
			_os.write(this.tInfo, 2);
		}
		if (null != this.vBusList) {
			_os.write(this.vBusList, 3);
		}
		_os.write(this.rnum, 4);
		_os.write(this.total, 5);
		if (null != this.strUrl) {
			_os.write(this.strUrl, 6);
		}
	}

	static Info cache_tInfo;
	/**
	 * The list prototype holds one BriefLine so the stream can see the element type to decode,
	 * since an empty prototype list would carry no element type at run time.
	 */
	static ArrayList<BriefLine> cache_vBusList;

	public final void readFrom(JceInputStream _is) {
		this.shErrNo = (short) _is.read(this.shErrNo, 0, true);
		this.strErrMsg = _is.readString(1, false);
		if (null == cache_tInfo) {
			cache_tInfo = new Info();
		}
		this.tInfo = (Info) _is.read(cache_tInfo, 2, false);
		if (null == cache_vBusList) {
			cache_vBusList = new ArrayList<BriefLine>();
			BriefLine line = new BriefLine();
			cache_vBusList.add(line);
		}
		this.vBusList = (ArrayList<BriefLine>) _is.read(cache_vBusList, 3,
				false);
		// rnum and total pass their current values as the fallback, so on a fresh object an absent
		// tag 4 or 5 leaves 0.
		this.rnum = (int) _is.read(this.rnum, 4, false);
		this.total = (int) _is.read(this.total, 5, false);
		this.strUrl = _is.readString(6, false);
	}

	public final void display(java.lang.StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.shErrNo, "shErrNo");
		_ds.display(this.strErrMsg, "strErrMsg");
		_ds.display(this.tInfo, "tInfo");
		_ds.display(this.vBusList, "vBusList");
		_ds.display(this.rnum, "rnum");
		_ds.display(this.total, "total");
		_ds.display(this.strUrl, "strUrl");
	}

	/**
	 * display and displaySimple follow the tag order 0 to 6, and only the last field passes false
	 * so the compact form has no trailing separator.
	 */
	public final void displaySimple(java.lang.StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.shErrNo, true);
		_ds.displaySimple(this.strErrMsg, true);
		_ds.displaySimple(this.tInfo, true);
		_ds.displaySimple(this.vBusList, true);
		_ds.displaySimple(this.rnum, true);
		_ds.displaySimple(this.total, true);
		_ds.displaySimple(this.strUrl, false);
	}

	public final String className() {
		return "poiquery.SCBusLinesSearchRsp";
	}

	public final String fullClassName() {
		return "com.tencent.map.ama.protocol.poiquery.SCBusLinesSearchRsp";
	}
}
