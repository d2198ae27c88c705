/*
 * Wraps an error number, a message and one nested LineInfo in a JCE struct under tags 0, 1 and 2,
 * so a reply can carry a full line together with its stops. writeTo hands the nested line to
 * LineInfo's own encoding. readFrom decodes it through a static prototype LineInfo that is created
 * on first use and shared by all instances.
 */
package com.tencent.map.plugin.worker.tencentbus.bclineprotocol;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SCDriverDefaultLineRsp extends JceStruct implements Cloneable {
	public int iErrNo;
	public String strErrMsg;
	public LineInfo stLine;

	public String className() {
		return "bclineprotocol.SCDriverDefaultLineRsp";
	}
	public String fullClassName() {
		return "com.tencent.map.plugin.worker.tencentbus.bclineprotocol.SCDriverDefaultLineRsp";
	}
	public SCDriverDefaultLineRsp() {
		iErrNo = 0;
		strErrMsg = "";
		// stLine starts null, so a default-constructed reply carries no line and writeTo omits tag
		// 2.
		stLine = null;
	}
	public SCDriverDefaultLineRsp(int iErrNo, String strErrMsg, LineInfo stLine) {
		this.iErrNo = iErrNo;
		this.strErrMsg = strErrMsg;
		this.stLine = stLine;
	}
	public int getIErrNo() {
		return iErrNo;
	}
	public void setIErrNo(int iErrNo) {
		this.iErrNo = iErrNo;
	}
	public String getStrErrMsg() {
		return strErrMsg;
	}
	public void setStrErrMsg(String strErrMsg) {
		this.strErrMsg = strErrMsg;
	}
	public LineInfo getStLine() {
		return stLine;
	}
	public void setStLine(LineInfo stLine) {
		this.stLine = stLine;
	}
	public boolean equals(Object o) {
		if (null == o) return false;
		SCDriverDefaultLineRsp t = (SCDriverDefaultLineRsp) o;
		return (JceUtil.equals(iErrNo, t.iErrNo)
				 && JceUtil.equals(strErrMsg, t.strErrMsg)
				 && JceUtil.equals(stLine, t.stLine));
	}
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
                } catch (Exception ex) {
            		ex.printStackTrace();
		}
		return 0;
	}
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}
	/**
	 * Prototype object passed to the reader for tag 2 so the reader knows to decode a LineInfo;
	 * because it is static, it is built only once.
	 */
	static LineInfo cache_stLine;

	public void writeTo(JceOutputStream _os) {
		_os.write(iErrNo, 0);
		if (null != strErrMsg) {
			_os.write(strErrMsg, 1);
		}
		if (null != stLine) {
			_os.write(stLine, 2);
		}
	}
	/**
	 * The error number keeps its current value if tag 0 is missing, while strErrMsg and stLine are
	 * read as optional tags.
	 */
	public void readFrom(JceInputStream _is) {
		iErrNo = _is.read(iErrNo, 0, false);
		strErrMsg = _is.readString(1, false);
		if (null == cache_stLine) {
			cache_stLine = new LineInfo();
		}
		stLine = (LineInfo) _is.read(cache_stLine, 2, false);
	}
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(iErrNo, "iErrNo");
		_ds.display(strErrMsg, "strErrMsg");
		_ds.display(stLine, "stLine");
	}
	/**
	 * Only stLine, which is printed last, omits the trailing separator.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(iErrNo, true);
		_ds.displaySimple(strErrMsg, true);
		_ds.displaySimple(stLine, false);
	}

}
